/*
 * Opens the list host with two fixed tabs when no caller passed its own. It builds a WrapInfo
 * holding two "zhuye" Tags whose URLs end in the session id, and it puts that WrapInfo into this
 * intent's extras before the inherited onCreate runs.
 */
package cn.com.zennerio.market;

import android.os.Bundle;

import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.StringUtil;

import java.util.ArrayList;

/**
 * 我的赞, the row 赞 of the older message centre: the likes the member got and gave, as two tabs
 * of the list host (the same pages the drawer's 赞 opens in WrapContentActivity).
 */
public class MyZan extends WrapContentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data supplied by the caller is left untouched. The tabs are built only when "data" is
        // missing.
        if (getIntent().getExtras() == null || getIntent().getExtras().getSerializable("data") == null) {
            // A null session becomes "", so each URL ends with nothing rather than the text
            // "null".
            String session = StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
            ArrayList<Tag> tags = new ArrayList<Tag>();
            Tag got = new Tag();
            got.setName("收到的赞");
            got.setType("zhuye");
            got.setUrl(SJLYURLS.getInstance().getPeopleZanMe() + session);
            tags.add(got);
            Tag gave = new Tag();
            gave.setName("发出的赞");
            gave.setType("zhuye");
            gave.setUrl(SJLYURLS.getInstance().getiZanPeople() + session);
            tags.add(gave);
            WrapInfo info = new WrapInfo();
            info.setName("我的赞");
            info.setTags(tags);
            Bundle extras = new Bundle();
            extras.putSerializable("data", info);
            getIntent().putExtras(extras);
        }
        super.onCreate(savedInstanceState);
    }
}
