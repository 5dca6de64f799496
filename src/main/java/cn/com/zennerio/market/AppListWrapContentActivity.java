/*
 * Prepares the pages before the parent builds them. Each Tag of the intent's WrapInfo that has a
 * URL but no bundle gets one, and the changed WrapInfo goes back into the intent before
 * super.onCreate, so the bundles are there when the parent sets up. Afterwards the head and the
 * fab are filled from the AppListBean. The fab's state lives in the bean's Item, which the network
 * callback flips only when the server reports success. The event handler runs after the parent's
 * own handling and only rewrites the last tab's title.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.UploadResult;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * An app collection (应用集): the tabbed host of its apps and its comments (the Tags of the
 * WrapInfo under "data"), under a head with the collection's title, author and description from
 * the WrapInfo's AppListBean. The two Community pages are told which of them they are
 * (isAppListDetailApp / isAppListDetailComment); the comments page reports its count to receiver
 * 1019 (message 45), which goes into the title of its tab. The fab shows whether I collected the
 * collection (the isFav of the bean's item) and collects it or takes it out; a guest goes to log in.
 */
public class AppListWrapContentActivity extends WrapContentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WrapInfo info = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            info = (WrapInfo) extras.getSerializable("data");
        }
        if (info != null && info.getTags() != null) {
            ArrayList<Tag> tags = info.getTags();
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);
                // A tag that already has a bundle keeps it unchanged, and a tag with no URL gets
                // none here.
                if (tag.getBundle() != null || tag.getUrl() == null) {
                    continue;
                }
                Bundle bundle = new Bundle();
                // Only the tag at the WrapInfo's index gets quickrun true: for index 2 and three
                // tags, the flags are false, false, true.
                bundle.putBoolean("quickrun", i == info.getIndex());
                bundle.putString("url", tag.getUrl());
                bundle.putString("title", tag.getName());
                bundle.putBoolean("isAppListDetail", true);
                // The path in the URL marks a page as the apps page or the comments page; a URL
                // containing neither path sets both flags to false.
                bundle.putBoolean("isAppListDetailApp", tag.getUrl().contains("/yyj_applist.jsp"));
                bundle.putBoolean("isAppListDetailComment", tag.getUrl().contains("/yyj_comment.jsp"));
                tag.setBundle(bundle);
            }
            // Written back into the intent so that the parent's onCreate, which runs next, sees
            // the tags with their bundles.
            extras.putSerializable("data", info);
            getIntent().putExtras(extras);
        }
        super.onCreate(savedInstanceState);
        AppListBean bean = info == null ? null : info.getmAppListBean();
        // Stops here when the parent finished the screen during its onCreate, or when the intent
        // carried no WrapInfo or no bean; the head then stays as the layout has it.
        if (isFinishing() || bean == null) {
            return;
        }
        findViewById(R.id.applist_head).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.applist_title)).setText(bean.getAppListTitle());
        ((TextView) findViewById(R.id.applist_subtitle)).setText(bean.getAppListSubTitle());
        ((TextView) findViewById(R.id.applist_comment)).setText(bean.getComment());
        showFav(bean);
    }

    private void showFav(final AppListBean bean) {
        // A bean without an Item gets a new one, which later clicks toggle; the new Item is not
        // stored back on the bean.
        final Item item = bean.getItem() == null ? new Item() : bean.getItem();
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageResource(item.isFav() ? R.mipmap.action_favorited : R.mipmap.action_favorite);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SjlyUserInfo.getInstance().isLogined()) {
                    startActivity(new Intent(AppListWrapContentActivity.this, LoginActivity.class));
                    return;
                }
                // The URL is chosen from the state shown now: a collected collection is taken out,
                // any other is added.
                String url = item.isFav() ? SJLYURLS.getInstance().getDeleteMyFav() : SJLYURLS.getInstance().getAddAppListFav();
                // The session id is appended directly after the base URL, followed by the
                // collection's item id as the id parameter.
                OkHttpUtils.get().url(url + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + bean.getItemid()).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                JUtils.Toast(getResources().getString(R.string.network_error));
                            }

                            @Override
                            public void onResponse(String response) {
                                UploadResult result = new UploadResult();
                                result.parseResult(response);
                                // The Item and the icon change only on a result the server
                                // confirms. In every case the server's text is shown.
                                if (result.isResult()) {
                                    item.setFav(!item.isFav());
                                    fab.setImageResource(item.isFav() ? R.mipmap.action_favorited : R.mipmap.action_favorite);
                                }
                                JUtils.Toast(result.getText());
                            }
                        });
            }
        });
    }

    @Override
    public void onEventMainThread(EventItem mEventItem) {
        super.onEventMainThread(mEventItem);
        // Every event goes to the parent first; only a comment count addressed to this screen, and
        // carrying a value, changes the tab.
        if (mEventItem.getReceiveObject() != EventItem.APPLIST_WRAP_OBJECT
                || mEventItem.getMessageType() != EventItem.GET_APP_LIST_COMMENT || mEventItem.getOb() == null) {
            return;
        }
        // The comments are the last tab; its title gets the count, as "评论(3)".
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // With no tab layout, or a layout with no tabs, nothing changes.
        TabLayout.Tab tab = tabs == null || tabs.getTabCount() == 0 ? null : tabs.getTabAt(tabs.getTabCount() - 1);
        if (tab != null && tab.getText() != null) {
            String title = tab.getText().toString();
            // Any earlier count is cut off first, so a repeated event replaces it: 评论(3) followed
            // by a count of 5 becomes 评论(5), not 评论(3)(5).
            if (title.contains("(")) {
                title = title.substring(0, title.indexOf("("));
            }
            tab.setText(title + "(" + mEventItem.getOb() + ")");
        }
    }
}
