package cn.com.zennerio.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppUpdateActivity;
import cn.com.zennerio.market.EditInfo;
import cn.com.zennerio.market.FileManager;
import cn.com.zennerio.market.FriendChat;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.SettingAc;
import cn.com.zennerio.market.UninstallActivity;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * This fragment shows a member profile and opens the related screens. Each click builds a WrapInfo
 * of tabs and passes it to WrapContentActivity under the key "data".
 */
public class FindFragment extends BaseFragment{
    /**
     * This holder is separate from the adapter's own ViewHolder of the same name, which shadows it
     * inside the adapter.
     */
    class ViewHolder{
        TextView titleView,subtitleView;
        LinearLayout container;

    }
    /**
     * Grid adapter holding full-size and small image URL lists. Both lists are set together
     * through setUrlsAndSmallUrls.
     */
    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private ArrayList<String> mUrls,mSmallUrls;

        @Override
        public RecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Inflate the custom layout
            View contactView =
                    mInflater.inflate(R.layout.square_relativelayout_imageview, viewGroup,false);
            // Return a new holder instance
            ViewHolder viewHolder = new ViewHolder(contactView);
            return viewHolder;
        }
        /**
         * The lists are kept by reference, not copied, so later changes by the caller show up
         * here.
         */
        public void setUrlsAndSmallUrls(ArrayList<String> urls,ArrayList<String> smallUrls){
            mUrls = urls;
            mSmallUrls = smallUrls;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;

            ViewGroup rootView;
            TextView gifLabel;//动图标识
            TextView addText;//添加按钮
            public ViewHolder(View v) {
                super(v);

                // This id comes from the library's R class, not the app's, so the inflated layout
                // must declare that library id or iconView is null.
                iconView = (SimpleDraweeView)v.findViewById(qiu.niorgai.R.id.icon);

                // itemView is the same view as v, because it is passed to super just above.
                rootView = (ViewGroup)itemView.findViewById(R.id.rootView);
                gifLabel = (TextView)v.findViewById(R.id.text_gif);
                addText = (TextView)v.findViewById(R.id.text_add);
            }
        }
    }
    /**
     * The first item describes the member whose profile is shown.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    private final int tag;
    private final int list;
    private RecycleAdapter adapter;
    /**
     * One listener serves every clickable view and routes the click by view id.
     */
    class MyOnclickListener  implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids with no case are ignored.
            switch (v.getId()) {
                case R.id.background:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case R.id.head:
                case R.id.member_name:
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), EditInfo.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.installed_area:
                    startActivity(new Intent(getActivity(), UninstallActivity.class));
                    break;
                case R.id.update_area:
                    startActivity(new Intent(getActivity(), AppUpdateActivity.class));
                    break;
                case R.id.apk_area:
                    startActivity(new Intent(getActivity(), FileManager.class));
                    break;
                case R.id.collection:
                    // These four locals are declared once and share the whole switch scope, so the
                    // download_record and message cases reuse them by assignment only. Removing or
                    // reordering this case would stop those cases compiling.
                    Intent intent1;WrapInfo info;ArrayList<Tag> tags;Tag tag;
                    // Every profile action below reads items.get(0), so items must hold at least
                    // one entry before any click arrives, or the call throws. Comparing its member
                    // id to the logged-in id decides whether the page shows the user's own data or
                    // another member's.
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();
                        //应用集
                        tag = new Tag();
                        // Tags are added in display order, so the order of tags.add calls is the
                        // tab order.
                        tag.setName("应用集");
                        tag.setType("appList");
                        tag.setAppListCollectedPage(true);
                        // Own collections only append the session id. The server picks the user
                        // from the session, so no member id is sent.
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedAppList()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("乐图");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("应用");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionApp() + SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("评论");
                        tag.setType("zhuye");
                        // The suffix picks which collection the shared endpoint returns. Review
                        // and discuss use the same base URL.
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()+ SjlyUserInfo.getInstance().getJsessionID()+"&t=reivew");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("发现");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()+ SjlyUserInfo.getInstance().getJsessionID()+"&t=discuss");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("专题");
                        tag.setType("list");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionSpecial() + SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("攻略");
                        tag.setType("article");
                        // Article tabs share one endpoint. The type is game or soft, and the phone
                        // serial is appended after it.
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&sn="+ AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("教程");
                        tag.setType("article");
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&sn="+AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName("我的收藏");
                    }else{
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();
                        //应用集
                        tag = new Tag();
                        tag.setName("应用集");
                        tag.setType("appList");
                        tag.setAppListCollectedPage(false);
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedAppList()+
                                SjlyUserInfo.getInstance().getJsessionID() +
                                "&userid="+items.get(0).getMemberID());
                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("乐图");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu()+"&member="+items.get(0).getMemberID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("应用");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getRelativeCollection()+SjlyUserInfo.getInstance().getJsessionID()+"&id="+items.get(0).getMemberID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("评论");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getHisFav()+ SjlyUserInfo.getInstance().getJsessionID()+"&id="+items.get(0).getMemberID()+"&t=review");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("发现");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getHisFav()+ SjlyUserInfo.getInstance().getJsessionID()+"&id="+items.get(0).getMemberID()+"&t=discuss");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("专题");
                        tag.setType("list");
                        tag.setUrl(SJLYURLS.getInstance().getHisCollectionSpecial()+items.get(0).getMemberID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("攻略");
                        tag.setType("article");
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&userid="+items.get(0).getMemberID()+"&sn="
                                +AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("教程");
                        tag.setType("article");
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&userid="+items.get(0).getMemberID()+"&sn="
                                +AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName(items.get(0).getNickName()+"的收藏");

                    }
                    // WrapInfo goes in as a Serializable, so it and every Tag it holds must stay
                    // serializable.
                    Bundle mBundle2 = new Bundle(); //创建Bundle对象
                    mBundle2.putSerializable("data",info );
                    intent1.putExtras(mBundle2);
                    startActivity(intent1);
                    break;
                case R.id.download_record:
                    // The own-downloads URL ends with the session id. For another member, only the
                    // member id is appended.
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();

                        tag = new Tag();
                        // There is a single tab, so it gets an empty name.
                        tag.setName("");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getDownloadRecord()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName("我的下载");
                    }else{
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();

                        tag = new Tag();
                        tag.setName("");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getWatchHisDownloadRecord()+ items.get(0).getMemberID());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName(items.get(0).getNickName()+"的下载");
                    }
                    Bundle mBundle3 = new Bundle(); //创建Bundle对象
                    mBundle3.putSerializable("data",info );
                    intent1.putExtras(mBundle3);
                    startActivity(intent1);
                    break;
                case R.id.trend:
                    // All trend tabs use this member id, even when it is the current user's own.
                    String memberID = items.get(0).getMemberID();
                    Intent intent_trend = new Intent(getActivity(),WrapContentActivity.class);
                    WrapInfo info_trend = new WrapInfo();
                    ArrayList<Tag> tags_trend = new ArrayList<Tag>();
                    Tag tag_trend;
                    //所有动态
                    tag_trend = new Tag();
                    tag_trend.setName("全部");
                    tag_trend.setType("zhuye");
                    tag_trend.setUrl(SJLYURLS.getInstance().getMemberReview()+ SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID);
                    tags_trend.add(tag_trend);

                    tag_trend = new Tag();
                    tag_trend.setName("发现");
                    tag_trend.setType("zhuye");
                    tag_trend.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID+"&t=discuss");
                    tags_trend.add(tag_trend);
                    //应用集
                    tag_trend = new Tag();
                    tag_trend.setName("应用集");
                    tag_trend.setType("appList");
                    tag_trend.setUrl(SJLYURLS.getInstance().getHisAppList()+ SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID);
                    tags_trend.add(tag_trend);

                    tag_trend = new Tag();
                    tag_trend.setName("乐图");
                    tag_trend.setType("zhuye");
                    // This URL starts its query with "member=" and no "&", so the base URL must
                    // already end ready for a parameter.
                    tag_trend.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "member="+memberID);
                    tags_trend.add(tag_trend);

                    tag_trend = new Tag();
                    tag_trend.setName("评论");
                    tag_trend.setType("zhuye");
                    tag_trend.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID+"&t=review");
                    tags_trend.add(tag_trend);

                    // The private tab is added only on the user's own profile, so it is always
                    // last. Other members get five tabs.
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){//我的动态
                        tag_trend = new Tag();
                        tag_trend.setName("私有");
                        tag_trend.setType("zhuye");
                        tag_trend.setUrl(SJLYURLS.getInstance().getMyFaxian()+ SjlyUserInfo.getInstance().getJsessionID() + "&thread=private");
                        tags_trend.add(tag_trend);
                    }
                    info_trend.setTags(tags_trend);
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){//我的动态
                        info_trend.setName("我的动态");
                    }else{
                        info_trend.setName(items.get(0).getNickName()+"的动态");
                    }
                    Bundle trend_bundle = new Bundle(); //创建Bundle对象
                    trend_bundle.putSerializable("data",info_trend );
                    intent_trend.putExtras(trend_bundle);
                    startActivity(intent_trend);
                    break;
                case R.id.add:
                    // Adding a friend needs a session, so a logged-out user goes to login first.
                    // The "comefrom" extra tells LoginActivity where the request started.
                    if(!SjlyUserInfo.getInstance().isLogined()){
                        Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
                        loginActivity.putExtra("comefrom", "memberinfo");
                        startActivity(loginActivity);
                        return;
                    }
                    // If this member is already a friend, the same button opens chat instead of
                    // sending a request.
                    if(items.get(0).isFriend()){
                        Intent chatIntent = new Intent(getActivity(), FriendChat.class);
                        chatIntent.putExtra("id",items.get(0).getMemberID());
                        chatIntent.putExtra("name",items.get(0).getMemberName());
                        chatIntent.putExtra("nickname",items.get(0).getNickName());
                        startActivity(chatIntent);
                        return;
                    }
                    // A null session id becomes an empty string, so "null" never lands in the URL.
                    String addFriendsUrl = SJLYURLS.getInstance().getAddFriend()+items.get(0).getMemberID()+"&jsessionid="+ StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
                    OkHttpUtils.get().url(addFriendsUrl).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast("网络错误");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Any reply containing "success" counts as accepted. The item is then
                            // marked as a friend and the list redraws, so the button changes to
                            // chat.
                            if(response.contains("success")){
                                items.get(0).setFriend(true);
                                // The adapter may not exist yet when the reply arrives, so it is
                                // checked before refreshing.
                                if(adapter != null) adapter.notifyDataSetChanged();
                            }else{
                                StringUtil.CutStringDoSomething(response,"<info>","</info>");
                                // On failure, the reply text itself is shown in the toast.
                                JUtils.Toast(response);
                            }
                        }
                    });
                    break;
                case R.id.message:
                    Intent intent = new Intent(getActivity(),WrapContentActivity.class);
                    // Messages are always the logged-in user's, so no member id is read and items
                    // may stay unused here.
                    info = new WrapInfo();
                    tags = new ArrayList<Tag>();
                    //My Message start
                    tag = new Tag();
                    tag.setName("提到我的");
                    tag.setType("zhuye");
                    tag.setUrl(SJLYURLS.getInstance().getMentionMe() + SjlyUserInfo.getInstance().getJsessionID());
                    tags.add(tag);

                    // setTags is called again after each add with the same list, so only the final
                    // list matters.
                    info.setTags(tags);


                    tag = new Tag();
                    tag.setName("收到的赞");
                    tag.setType("zhuye");
                    tag.setUrl(SJLYURLS.getInstance().getPeopleZanMe() + SjlyUserInfo.getInstance().getJsessionID());
                    tags.add(tag);

                    info.setTags(tags);

                    tag = new Tag();
                    tag.setName("私信");
                    tag.setType("private_message");
                    tag.setUrl(SJLYURLS.getInstance().getMyMessage()+ SjlyUserInfo.getInstance().getJsessionID());
                    tags.add(tag);
                    //My Message end

                    info.setTags(tags);

                    info.setName("我的消息");
                    // Index 0 opens the first tab, "提到我的".
                    info.setIndex(0);

                    Bundle mBundle = new Bundle(); //创建Bundle对象
                    mBundle.putSerializable("data",info );
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    break;
                case R.id.friend:
                    Intent intent2;WrapInfo info2;ArrayList<Tag> tags2;Tag tag2;
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){
                        intent2 = new Intent(getActivity(),WrapContentActivity.class);
                        info2 = new WrapInfo();
                        tags2 = new ArrayList<Tag>();

                        tag2 = new Tag();
                        tag2.setName("我关注的");
                        tag2.setType("friend");
                        // Delete is enabled only on the user's own following and fan lists.
                        tag2.setDel(true);
                        tag2.setUrl(SJLYURLS.getInstance().getMyConcern()+ SjlyUserInfo.getInstance().getJsessionID() );

                        tags2.add(tag2);

                        tag2 = new Tag();
                        tag2.setName("我的粉丝");
                        tag2.setDel(true);
                        tag2.setType("friend");
                        tag2.setUrl(SJLYURLS.getInstance().getConcernMe()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags2.add(tag2);

                        info2.setTags(tags2);
                        info2.setName("我的粉丝");
                        // Index 1 opens the second tab, the fans list, in both branches. This
                        // matches the page name.
                        info2.setIndex(1);
                    }else{
                        intent2 = new Intent(getActivity(),WrapContentActivity.class);
                        info2 = new WrapInfo();
                        tags2 = new ArrayList<Tag>();

                        tag2 = new Tag();
                        tag2.setName("他关注的");
                        tag2.setType("friend");
                        tag2.setUrl(SJLYURLS.getInstance().getHisConcern()+SjlyUserInfo.getInstance().getJsessionID() + "&mmid="+items.get(0).getMemberID());

                        tags2.add(tag2);

                        tag2 = new Tag();
                        tag2.setName("他的粉丝");
                        tag2.setType("friend");
                        tag2.setUrl(SJLYURLS.getInstance().getHisFans()+ SjlyUserInfo.getInstance().getJsessionID()+ "&mmid="+items.get(0).getMemberID());

                        tags2.add(tag2);

                        info2.setTags(tags2);
                        info2.setName(items.get(0).getNickName()+"的粉丝");
                        info2.setIndex(1);

                    }
                    // mBundle2 is declared in the collection case and only reassigned here. Each
                    // case is reached alone, so this case must assign it before use and cannot
                    // read a value left from that case.
                    mBundle2 = new Bundle(); //创建Bundle对象
                    mBundle2.putSerializable("data",info2 );
                    intent2.putExtras(mBundle2);
                    startActivity(intent2);
                    break;
                case R.id.back:
                    // This closes the whole host activity, not only the fragment.
                    getActivity().finish();
                    break;
                case R.id.setting:
                    startActivity(new Intent(getActivity(),SettingAc.class));
                    break;
                case R.id.backgroud:
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        // From API 23, storage needs a runtime permission. The dialog opens only
                        // when verifyStoragePermissions reports it is already granted. Older
                        // versions open it directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (verifyStoragePermissions(2000)) {
                                showDialog();
                            }
                        } else {
                            showDialog();
                        }
                    } else {
                        // Changing the background needs a login, so a logged-out user is sent to
                        // login instead.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }

        }
    }
}
