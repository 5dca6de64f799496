package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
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
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;

import okhttp3.Call;

public class Community extends BaseFragment {

    private RecycleAdapter adapter;
    String currentKey;
    private final int tag;
    private final int list;
    /**
     * Index 0 holds the member shown on this page; the click handler reads it for the id, names
     * and friend state.
     */
    private ArrayList<Item> items = new ArrayList<>();

    /**
     * Handles every clickable view on the community profile page and picks the action by view id.
     * Most cases build a WrapInfo whose tags become the tabs of WrapContentActivity, each tag
     * pairing a tab name, a page type and the URL for that tab.
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.update_area:
                    Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                    startActivity(intent);
                    break;
                case R.id.installed_area:
                    Intent received = new Intent(getActivity(), UninstallActivity.class);
                    startActivity(received);
                    break;
                case R.id.apk_area:
                    Intent apkmanage = new Intent(getActivity(), FileManager.class);
                    startActivity(apkmanage);//打开文件管理器
                    break;
                case R.id.back:
                    getActivity().finish();
                    break;
                case R.id.backgroud:
                    // Changing the background requires a logged-in user, and on API 23 and above
                    // also requires storage permission. The dialog opens only when
                    // verifyStoragePermissions reports the permission is already held; otherwise
                    // nothing happens on this click.
                    if (!SjlyUserInfo.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 2000 identifies this permission request, so the result
                            // callback must check the same value.
                            if (verifyStoragePermissions(2000)) {
                                showDialog();
                            }
                        } else {
                            showDialog();
                        }
                    }
                    break;
                case R.id.head:
                case R.id.member_name:
                    if (!SjlyUserInfo.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(getActivity(), EditInfo.class));
                    break;
                case R.id.setting:
                    startActivity(new Intent(getActivity(), SettingAc.class));
                    break;
                case R.id.message:
                    Intent intent1 = new Intent(getActivity(), WrapContentActivity.class);
                    WrapInfo wrapInfo = new WrapInfo();
                    ArrayList<Tag> bars = new ArrayList<>();
                    Tag tagObj = new Tag();
                    tagObj.setName("提到我的");
                    tagObj.setType("community");
                    tagObj.setUrl(SJLYURLS.getInstance().getMentionMe() + SjlyUserInfo.getInstance().getJsessionID());
                    bars.add(tagObj);
                    // setTags is called before the list is complete and again below; both calls
                    // pass the same list object.
                    wrapInfo.setTags(bars);
                    Tag tag1 = new Tag();
                    tag1.setName("收到的赞");
                    tag1.setType("community");
                    tag1.setUrl(SJLYURLS.getInstance().getPeopleZanMe() + SjlyUserInfo.getInstance().getJsessionID());
                    bars.add(tag1);
                    Tag tag2 = new Tag();
                    tag2.setName("私信");
                    tag2.setType("private_message");
                    tag2.setUrl(SJLYURLS.getInstance().getMyMessage() + SjlyUserInfo.getInstance().getJsessionID());
                    bars.add(tag2);
                    wrapInfo.setTags(bars);
                    wrapInfo.setName("我的消息");
                    // Index 0 selects "提到我的" as the first tab shown; the tab order in bars fixes
                    // which page each index opens.
                    wrapInfo.setIndex(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.collection:
                    WrapInfo wrapInfo1;
                    // Every profile-specific case reads items.get(0) as the profile being shown,
                    // so items must hold that member's entry before these views can be clicked; an
                    // empty list throws IndexOutOfBoundsException here.
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo1 = new WrapInfo();
                        ArrayList<Tag> bars1 = new ArrayList<>();
                        Tag col_app_album = new Tag();
                        col_app_album.setName("应用集");
                        col_app_album.setType("appList");
                        // This flag marks the collected-app-list tab as the user's own; the other
                        // member's version sets it false.
                        col_app_album.setAppListCollectedPage(true);
                        col_app_album.setUrl(SJLYURLS.getInstance().getMyCollectedAppList() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(col_app_album);
                        Tag myCollectedLeTu = new Tag();
                        myCollectedLeTu.setName("乐图");
                        myCollectedLeTu.setType("community");
                        myCollectedLeTu.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(myCollectedLeTu);
                        Tag collection = new Tag();
                        collection.setName("应用");
                        collection.setType("app");
                        collection.setUrl(SJLYURLS.getInstance().getMyCollectionApp() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(collection);
                        Tag review = new Tag();
                        review.setName("评论");
                        review.setType("community");
                        // The "评论" and "发现" tabs share one endpoint and differ only in the t
                        // parameter.
                        review.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity() + SjlyUserInfo.getInstance().getJsessionID() + "&t=reivew");
                        bars1.add(review);
                        Tag myCollectedFaxian = new Tag();
                        myCollectedFaxian.setName("发现");
                        myCollectedFaxian.setType("community");
                        myCollectedFaxian.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss");
                        bars1.add(myCollectedFaxian);
                        Tag myCollectedSpecial = new Tag();
                        myCollectedSpecial.setName("专题");
                        myCollectedSpecial.setType("list");
                        myCollectedSpecial.setUrl(SJLYURLS.getInstance().getMyCollectionSpecial() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(myCollectedSpecial);
                        Tag myCollectedGL = new Tag();
                        myCollectedGL.setName("攻略");
                        myCollectedGL.setType("article");
                        // The "攻略" and "教程" tabs share one endpoint and differ only in type, game
                        // or soft; the device serial is also added to both.
                        myCollectedGL.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(myCollectedGL);
                        Tag myCollectedJC = new Tag();
                        myCollectedJC.setName("教程");
                        myCollectedJC.setType("article");
                        myCollectedJC.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(myCollectedJC);
                        wrapInfo1.setTags(bars1);
                        wrapInfo1.setName("我的收藏");
                    } else {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo1 = new WrapInfo();
                        ArrayList<Tag> bars1 = new ArrayList<>();
                        Tag user_col_app_album = new Tag();
                        user_col_app_album.setName("应用集");
                        user_col_app_album.setAppListCollectedPage(false);
                        user_col_app_album.setType("appList");
                        user_col_app_album.setUrl(SJLYURLS.getInstance().getMyCollectedAppList() + SjlyUserInfo.getInstance().getJsessionID() + "&userid=" + items.get(0).getMemberID());
                        bars1.add(user_col_app_album);
                        Tag user_collect_leTu = new Tag();
                        user_collect_leTu.setName("乐图");
                        user_collect_leTu.setType("community");
                        // This URL carries no jsessionid, only the member id.
                        user_collect_leTu.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu() + "&member=" + items.get(0).getMemberID());
                        bars1.add(user_collect_leTu);
                        Tag user_collection = new Tag();
                        user_collection.setName("应用");
                        user_collection.setType("app");
                        user_collection.setUrl(SJLYURLS.getInstance().getRelativeCollection() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(0).getMemberID());
                        bars1.add(user_collection);
                        Tag user_collected_review = new Tag();
                        user_collected_review.setName("评论");
                        user_collected_review.setType("community");
                        user_collected_review.setUrl(SJLYURLS.getInstance().getHisFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(0).getMemberID() + "&t=review");
                        bars1.add(user_collected_review);
                        Tag hisCollectedFaxian = new Tag();
                        hisCollectedFaxian.setName("发现");
                        hisCollectedFaxian.setType("community");
                        hisCollectedFaxian.setUrl(SJLYURLS.getInstance().getHisFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(0).getMemberID() + "&t=discuss");
                        bars1.add(hisCollectedFaxian);
                        Tag hisCollectedSpecial = new Tag();
                        hisCollectedSpecial.setName("专题");
                        hisCollectedSpecial.setType("list");
                        // The member id is appended directly to getHisCollectionSpecial, so that
                        // URL must already end with its id parameter name.
                        hisCollectedSpecial.setUrl(SJLYURLS.getInstance().getHisCollectionSpecial() + items.get(0).getMemberID());
                        bars1.add(hisCollectedSpecial);
                        Tag hisCollectedGL = new Tag();
                        hisCollectedGL.setName("攻略");
                        hisCollectedGL.setType("article");
                        hisCollectedGL.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&userid=" + items.get(0).getMemberID() + "&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(hisCollectedGL);
                        Tag myCollectedJC = new Tag();
                        myCollectedJC.setName("教程");
                        myCollectedJC.setType("article");
                        myCollectedJC.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&userid=" + items.get(0).getMemberID() + "&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(myCollectedJC);
                        wrapInfo1.setTags(bars1);
                        wrapInfo1.setName(items.get(0).getNickName() + "的收藏");
                    }
                    // The bundle declared in the message case is reused here, so each case that
                    // reaches this point assigns a fresh Bundle before putting its WrapInfo under
                    // the "data" key that WrapContentActivity reads.
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.trend:
                    // The member id is read once for the shared tabs, while the own-profile checks
                    // below still read items.get(0) directly.
                    String memberID = items.get(0).getMemberID();
                    intent1 = new Intent(getActivity(), WrapContentActivity.class);
                    wrapInfo1 = new WrapInfo();
                    ArrayList<Tag> bars1 = new ArrayList<>();
                    Tag trendOne = new Tag();
                    trendOne.setName("全部");
                    trendOne.setType("community");
                    trendOne.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID);
                    bars1.add(trendOne);
                    Tag trendTwo = new Tag();
                    trendTwo.setName("发现");
                    trendTwo.setType("community");
                    trendTwo.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID + "&t=discuss");
                    bars1.add(trendTwo);
                    Tag my_appList = new Tag();
                    my_appList.setName("应用集");
                    my_appList.setType("appList");
                    my_appList.setUrl(SJLYURLS.getInstance().getHisAppList() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID);
                    bars1.add(my_appList);
                    Tag myLeTu = new Tag();
                    myLeTu.setName("乐图");
                    myLeTu.setType("community");
                    // getLeTuUrl is joined with "member=" and no leading "&", so that URL must
                    // already end ready for a parameter.
                    myLeTu.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "member=" + memberID);
                    bars1.add(myLeTu);
                    Tag myfaxian = new Tag();
                    myfaxian.setName("评论");
                    myfaxian.setType("community");
                    myfaxian.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID + "&t=review");
                    bars1.add(myfaxian);
                    // The "私有" tab is appended only on the user's own profile, so it is always the
                    // last tab and never appears when viewing someone else.
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        Tag privateTag = new Tag();
                        privateTag.setName("私有");
                        privateTag.setType("community");
                        privateTag.setUrl(SJLYURLS.getInstance().getMyFaxian() + SjlyUserInfo.getInstance().getJsessionID() + "&thread=private");
                        bars1.add(privateTag);
                    }
                    wrapInfo1.setTags(bars1);
                    // The title repeats the same own-profile check as the tab list above, so both
                    // must keep the same condition or the title and tabs will disagree.
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        wrapInfo1.setName("我的动态");
                    } else {
                        wrapInfo1.setName(items.get(0).getNickName() + "的动态");
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.friend:
                    WrapInfo wrapInfo2;
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo2 = new WrapInfo();
                        ArrayList<Tag> bars2 = new ArrayList<>();
                        Tag optionOne = new Tag();
                        optionOne.setName("我关注的");
                        optionOne.setType("friend");
                        // Delete is enabled only on the user's own follow and fan lists; the other
                        // member's version leaves it unset.
                        optionOne.setDel(true);
                        optionOne.setUrl(SJLYURLS.getInstance().getMyConcern() + SjlyUserInfo.getInstance().getJsessionID());
                        bars2.add(optionOne);
                        Tag optionTwo = new Tag();
                        optionTwo.setName("我的粉丝");
                        optionTwo.setDel(true);
                        optionTwo.setType("friend");
                        optionTwo.setUrl(SJLYURLS.getInstance().getConcernMe() + SjlyUserInfo.getInstance().getJsessionID());
                        bars2.add(optionTwo);
                        wrapInfo2.setTags(bars2);
                        wrapInfo2.setName("我的粉丝");
                        // Index 1 opens on the fans tab, which matches the title "我的粉丝" rather
                        // than the first tab.
                        wrapInfo2.setIndex(1);
                    } else {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo2 = new WrapInfo();
                        ArrayList<Tag> tags = new ArrayList<>();
                        Tag optionOne = new Tag();
                        optionOne.setName("他关注的");
                        optionOne.setType("friend");
                        optionOne.setUrl(SJLYURLS.getInstance().getHisConcern() + SjlyUserInfo.getInstance().getJsessionID() + "&mmid=" + items.get(0).getMemberID());
                        tags.add(optionOne);
                        Tag optionTwo = new Tag();
                        optionTwo.setName("他的粉丝");
                        optionTwo.setType("friend");
                        optionTwo.setUrl(SJLYURLS.getInstance().getHisFans() + SjlyUserInfo.getInstance().getJsessionID() + "&mmid=" + items.get(0).getMemberID());
                        tags.add(optionTwo);
                        wrapInfo2.setTags(tags);
                        wrapInfo2.setName(items.get(0).getNickName() + "的粉丝");
                        // Index 1 opens on "他的粉丝", matching the title built from the nickname.
                        wrapInfo2.setIndex(1);
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo2);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.download_record:
                    WrapInfo wrapInfo3;
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo3 = new WrapInfo();
                        ArrayList<Tag> tagArrayList = new ArrayList<>();
                        Tag downloadTag = new Tag();
                        // The single tab gets an empty name because the page has only one tab and
                        // the title comes from WrapInfo.
                        downloadTag.setName("");
                        downloadTag.setType("app");
                        downloadTag.setUrl(SJLYURLS.getInstance().getDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID());
                        tagArrayList.add(downloadTag);
                        wrapInfo3.setTags(tagArrayList);
                        wrapInfo3.setName("我的下载");
                    } else {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo3 = new WrapInfo();
                        ArrayList<Tag> tagArrayList = new ArrayList<>();
                        Tag downloadTag = new Tag();
                        downloadTag.setName("");
                        downloadTag.setType("app");
                        // Viewing another member's downloads sends only their id and no session
                        // id.
                        downloadTag.setUrl(SJLYURLS.getInstance().getWatchHisDownloadRecord() + items.get(0).getMemberID());
                        tagArrayList.add(downloadTag);
                        wrapInfo3.setTags(tagArrayList);
                        wrapInfo3.setName(items.get(0).getNickName() + "的下载");
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo3);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;

                case R.id.add:
                    if (!SjlyUserInfo.getInstance().isLogined()) {
                        Intent toLogin = new Intent(getActivity(), LoginActivity.class);
                        // The "comefrom" extra tells the login screen the request started from a
                        // member profile.
                        toLogin.putExtra("comefrom", "memberinfo");
                        startActivity(toLogin);
                        return;
                    }
                    // Both branches end the handler themselves, with return for chat and break
                    // after the request is queued, so control never falls into the next case.
                    if (items.get(0).isFriend()) {//跳转到聊天界面
                        Intent toChat = new Intent(getActivity(), FriendChat.class);
                        toChat.putExtra("id", items.get(0).getMemberID());
                        toChat.putExtra("name", items.get(0).getMemberName());
                        toChat.putExtra("nickname", items.get(0).getNickName());
                        startActivity(toChat);
                        return;
                    } else {
                        // The jsessionid is passed through getEmptyStringIfNull so a missing
                        // session adds an empty parameter rather than the text "null" to the
                        // query.
                        String url = SJLYURLS.getInstance().getAddFriend() + items.get(0).getMemberID() + "&jsessionid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
                        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                JUtils.Toast("网络错误");
                            }

                            @Override
                            public void onResponse(String response) {
                                // Any response containing "success" counts as success. The local
                                // item is then marked as a friend, so the next click on this view
                                // opens the chat instead of sending another request.
                                if (response.contains("success")) {
                                    items.get(0).setFriend(true);
                                    // The response can arrive after the adapter was cleared or
                                    // never set, so the refresh is skipped when it is null.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                    JUtils.Toast(response);
                                }
                            }
                        });
                        break;
                    }
                // This id is spelled differently from R.id.backgroud above, so each opens its own
                // branch: this one always goes straight to login.
                case R.id.background:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows one tag label per WrapInfo, using each entry's name as the text.
     */
    public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list is held by reference, so changes made by the caller appear after
         * notifyDataSetChanged.
         */
        private ArrayList<WrapInfo> wrapInfos;

        public class InnerOneViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView tagText;

            public InnerOneViewHolder(View itemView) {
                super(itemView);
                tagText = (AppCompatTextView) itemView.findViewById(R.id.tag);
            }
        }

        public TagAdapter(ArrayList<WrapInfo> wrapInfos) {
            this.wrapInfos = wrapInfos;
        }

        @Override
        public int getItemCount() {
            // The row count follows the held list, and an empty list shows no rows.
            return wrapInfos.size();
        }


        /**
         * setSupportBackgroundTintList is a restricted support-library API, and the annotation
         * suppresses the lint error for it.
         */
        @SuppressLint("RestrictedApi")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // This cast relies on onCreateViewHolder being the only source of holders, and it
            // always returns InnerOneViewHolder.
            InnerOneViewHolder holder_inner = (InnerOneViewHolder) holder;
            holder_inner.tagText.setText(wrapInfos.get(position).getName());
            // The tint comes from the current skin's press-state list on every bind, so recycled
            // rows take up a skin change when they rebind.
            holder_inner.tagText.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot set to false keeps the layout params from
            // R.layout.tag while RecyclerView adds the view itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag, parent, false);
            return new InnerOneViewHolder(inflate);
        }
    }

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
    }
}
