package cn.com.zennerio.fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.ClickArea;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.MemberInfo;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppUpdateActivity;
import cn.com.zennerio.market.ChoseApk;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.DownloadInfo;
import cn.com.zennerio.market.FileManager;
import cn.com.zennerio.market.LeTuDetailActivity;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.UninstallActivity;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.market.ZanPeople;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.SpannableUtils;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import widget.RestricSpeedPopup;

public class FindFragment extends BaseFragment {

    private RecycleAdapter adapter;
    String pendingUrl; //点赞请求地址
    private String currentMemberNickName;
    String appIconCache; //已显示的应用图标地址
    String headIconCache; //已显示的头像地址
    String faxianImageCache; //已显示的图片地址
    String faxianImageSaved;
    String appId;
    private boolean isAppListDetail;
    private boolean isLeTuDetail;
    private boolean isManage;
    private String lastSelecteUrlName;
    private MyOnclickListener listener;
    private AdvancedRecyclerView mRootView;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private String panduanwenzhang;
    private RecyclerView recyclerView;
    private String title;
    private ArrayList<Item> items = new ArrayList<Item>();
    private String firstUrl = "";
    private final int theme;
    private final int tag;
    private final int list;
    private final int text;
    private ArrayList<Item> lePicTags;
    LinkedHashMap<Integer, GradientDrawable> drawableMap;
    ArrayList<ClickArea> clickAreaList;
    String tempText;

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
    }

    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class RecommComment_Holder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView titleName;

            public RecommComment_Holder(View view) {
                super(view);
                goodImage = (ImageView) view.findViewById(R.id.good_img);
                titleName = (TextView) view.findViewById(R.id.biaoto_name);
            }
        }

        public class QQ_SQHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView contentText;
            TextView nameText;
            TextView actionButton;
            TextView lineText;
            View rootView;
            TextView percentText;
            ProgressBar progressBar;

            public QQ_SQHolder(View view) {
                super(view);
                iconView = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) view.findViewById(R.id.content1);
                nameText = (TextView) view.findViewById(R.id.name);
                actionButton = (TextView) view.findViewById(R.id.button);
                lineText = (TextView) view.findViewById(R.id.line);
                rootView = view.findViewById(R.id.root);
                percentText = (TextView) view.findViewById(R.id.baifenbi);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar_sy);
            }
        }

        public class QQHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView contentText;
            TextView nameText;
            TextView actionButton;
            TextView dividerLine;
            View rootView;
            LinearLayout qqGroupLayout;

            public QQHolder(View view) {
                super(view);
                iconImage = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) view.findViewById(R.id.content1);
                nameText = (TextView) view.findViewById(R.id.name);
                actionButton = (TextView) view.findViewById(R.id.button);
                dividerLine = (TextView) view.findViewById(R.id.line);
                rootView = view.findViewById(R.id.root);
                qqGroupLayout = (LinearLayout) view.findViewById(R.id.QQqun);
            }
        }

        public class LableHolder extends RecyclerView.ViewHolder {
            TextView moreText;
            TextView titleText;
            View rootView;
            TextView dividerLine;
            TextView addMoreApkText;

            public LableHolder(View view) {
                super(view);
                moreText = (TextView) view.findViewById(R.id.more);
                titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                rootView = view.findViewById(R.id.root);
                dividerLine = (TextView) view.findViewById(R.id.line);
                addMoreApkText = (TextView) view.findViewById(R.id.add_more_apk);
            }
        }

        public class TextHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            View rootView;

            public TextHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                rootView = view.findViewById(R.id.root);
            }
        }

        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView sortIcon;
            TextView titleText;
            View rootView;

            public SortHolder(View view) {
                super(view);
                sortIcon = (ImageView) view.findViewById(R.id.sort);
                titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                rootView = view.findViewById(R.id.root);
            }
        }

        class GoodViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView headIcon;
            TextView userName;
            TextView newMessageText;
            TextView descriptionText;
            TextView contentText;
            TextView iconStateOval;
            TextView iconStateWrap;
            View rootView;
            TextView dividerLine;

            public GoodViewHolder(View view) {
                super(view);
                headIcon = (SimpleDraweeView) view.findViewById(R.id.head_icon);
                userName = (TextView) view.findViewById(R.id.user);
                newMessageText = (TextView) view.findViewById(R.id.new_message);
                descriptionText = (TextView) view.findViewById(R.id.description);
                contentText = (TextView) view.findViewById(R.id.content);
                iconStateOval = (TextView) view.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) view.findViewById(R.id.icon_state_wrap);
                rootView = view.findViewById(R.id.root);
                dividerLine = (TextView) view.findViewById(R.id.line);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (FindFragment.this.items == null)
                return;
            // Binding stops here for an empty list or a negative position, so nothing below has to
            // handle either case.
            if (FindFragment.this.items.size() == 0 || position < 0 || position > FindFragment.this.items.size())
                return;

            // The local name shadows the fragment's list; inside this method "items" is the single
            // row being bound and "FindFragment.this.items" is the whole list.
            final Item items = FindFragment.this.items.get(position);
            if (items == null) {
                return;
            }

            // A fresh pool is made on every bind and handed to whichever nested lists this row
            // sets up, so those nested lists share a pool within one row only.
            final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            int strokeColor = SkinManager.getManager().getTextColorContainColor();
            int fillColor = SkinManager.getManager().getTextColorContainColor();
            // One rounded, stroked background is built per bind and applied to the action button
            // in the 1017 and 1018 rows; the 1018 case recolours this same instance when its state
            // is 2.
            final GradientDrawable gd = new GradientDrawable();// 按钮背景
            gd.setColor(fillColor);
            // The corner radius and stroke width are in raw pixels, not dp.
            gd.setCornerRadius(10);
            gd.setStroke(1, strokeColor);

            // The view type picks which holder class the row is cast to, so every case label must
            // match the holder that onCreateViewHolder builds for that type, or the cast throws.
            switch (getItemViewType(position)) {
                //个人信息holder
                case 1000: {
                    // Profile header row: follower, favourite, activity and download counters plus
                    // the member's head image and background.
                    final ThreeViewHolder threeViewHolder = (ThreeViewHolder) holder;

                    // getSpaceIfZero formats each counter before it is appended to its fixed
                    // label.
                    threeViewHolder.friendText.setText("粉丝" + getSpaceIfZero(items.getConcernCount()));
                    threeViewHolder.collectionText.setText("收藏" + getSpaceIfZero(items.getFavcount()));
                    threeViewHolder.trendText.setText("动态" + getSpaceIfZero(items.getReviewcount()));
                    threeViewHolder.downloadRecordText.setText("下载" + getSpaceIfZero(items.getDownloadCount()));
                    threeViewHolder.memberNameText.setText(items.getNickName());
                    threeViewHolder.memberSignatureText.setText(items.getSignature());
                    // Member type 1 shows the editor badge and type 2 shows the verified badge;
                    // any other value hides both pairs of views.
                    if (items.getmembertype() == 1) {
                        threeViewHolder.memberRenzhenText.setVisibility(View.VISIBLE);
                        threeViewHolder.xiaobianImage.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberRenzhenText.setVisibility(View.GONE);
                        threeViewHolder.xiaobianImage.setVisibility(View.GONE);
                    }
                    if (items.getmembertype() == 2) {
                        threeViewHolder.memberJiavRenzhenText.setVisibility(View.VISIBLE);
                        threeViewHolder.jiavImage.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberJiavRenzhenText.setVisibility(View.GONE);
                        threeViewHolder.jiavImage.setVisibility(View.GONE);
                    }

                    // A one-character state is drawn in the oval badge and longer text in the
                    // wrapping badge, so only one of the two is ever visible at a time.
                    if (!TextUtils.isEmpty(items.getIconState())) {
                        if (items.getIconState().length() == 1) {
                            threeViewHolder.iconStateOvalText.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrapText.setVisibility(View.GONE);
                            threeViewHolder.iconStateOvalText.setText(items.getIconState());
                        } else {
                            threeViewHolder.iconStateOvalText.setVisibility(View.GONE);
                            threeViewHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrapText.setText(items.getIconState());
                        }
                    } else {
                        threeViewHolder.iconStateOvalText.setVisibility(View.GONE);
                        threeViewHolder.iconStateWrapText.setVisibility(View.GONE);
                    }
                    // When the profile belongs to the signed-in user, the add-friend text is
                    // hidden but the menu button still opens the same popup menu.
                    if (SjlyUserInfo.getInstance().getId() != null &&
                            SjlyUserInfo.getInstance().getId().equals(items.getMemberID())) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenuImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, items);
                            }
                        });
                    } else {
                        threeViewHolder.addText.setVisibility(View.VISIBLE);
                        threeViewHolder.addMenuImage.setVisibility(View.VISIBLE);

                        // A guest always sees "+好友"; the private-message label appears only for a
                        // signed-in user who is already a friend of this member.
                        if (SjlyUserInfo.getInstance().isLogined()) {
                            if (items.isFriend()) {
                                threeViewHolder.addText.setText("私信");
                            } else {
                                threeViewHolder.addText.setText("+好友");
                            }
                        } else {
                            threeViewHolder.addText.setText("+好友");
                        }
                        threeViewHolder.addMenuImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, items);
                            }
                        });
                    }

                    // Manage mode hides the friend, menu and back controls even after the branches
                    // above have made them visible, so this check has to run after them.
                    if (isManage) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenuImage.setVisibility(View.GONE);
                        threeViewHolder.backImage.setVisibility(View.GONE);
                    }

                    // With icons turned off in settings, a bundled placeholder chosen by light or
                    // dark theme replaces the remote head image.
                    if (SettingItem.getInstance().isShowIcon()) {
                        threeViewHolder.headView.setImageURI(Uri.parse(items.getHeadIcon()));
                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            threeViewHolder.headView
                                    .setImageURI(Uri.parse("res:///2130837618"));
                        } else {
                            threeViewHolder.headView.setImageURI(Uri.parse("res:///2130837619"));
                        }
                    }
                    threeViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the head opens the full-screen viewer with a one-element
                            // list; that same list is passed as the large, size and small image
                            // extras.
                            if (items != null && items.getHeadIcon() != null) {
                                ArrayList<String> pic = new ArrayList<String>();
                                pic.add(items.getHeadIcon());
                                Intent intent = new Intent(getActivity(),
                                        MaxImageViewpager.class);
                                intent.putExtra("index", 0);
                                intent.putExtra("pic", pic);
                                intent.putExtra("picsize", pic);
                                intent.putExtra("smallpic", pic);
                                startActivity(intent);
                            } else {
                                JUtils.Toast("图片错误");
                            }

                        }
                    });
                    threeViewHolder.backgroundView.setBackgroundColor(SkinManager
                            .getManager().getColor());
                    // An explicit background URL wins; otherwise the background is derived from
                    // the head icon, and with neither the view keeps only the skin colour set just
                    // above.
                    if (StringUtil.getEmptyStringIfNull(items.getBackground()).length() > 0) {
                        threeViewHolder.backgroundView.setImageURI(Uri
                                .parse(items.getBackground()));
                        setBackGround(items.getBackground(), threeViewHolder);
                    } else if (StringUtil.getEmptyStringIfNull(items.getHeadIcon()).length() > 0) {
                        setBackGround(threeViewHolder, items.getHeadIcon());
                    }
                    // The click listener is created once for the whole fragment, so these views
                    // are wired only on the first bind that finds it null.
                    if (listener == null) {
                        listener = new MyOnclickListener();
                        threeViewHolder.backImage.setOnClickListener(listener);
                        threeViewHolder.addText.setOnClickListener(listener);
                        threeViewHolder.collectionText.setOnClickListener(listener);
                        threeViewHolder.trendText.setOnClickListener(listener);
                        threeViewHolder.friendText.setOnClickListener(listener);
                        threeViewHolder.downloadRecordText.setOnClickListener(listener);
                    }
                    break;
                }

                // Feed post row: author, text, replies, images, shared app, likes and the download
                // or view button.
                case 1001: {
                    final OneViewHolder oneViewHolder = (OneViewHolder) holder;

                    //item背景色
                    oneViewHolder.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                    oneViewHolder.rootView.setBackgroundResource(SkinManager
                            .getManager().getRootDrawableRes());
                    oneViewHolder.xiangtongImage.setColorFilter(SkinManager.getManager().getTabColor());
                    // The activity theme is switched before the popup is built so the popup menu
                    // takes the light or dark style.
                    oneViewHolder.xiangtongImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            try {
                                final FragmentActivity activity = getActivity();
                                if (AppConfig.getInstance().isLight()) {
                                    activity.setTheme(R.style.AppThemeBaseNoOverflowLight);
                                } else {
                                    activity.setTheme(R.style.AppThemeBaseNoOverflowDark);
                                }
                                PopupMenu popupMenu = new PopupMenu(activity, v);
                                popupMenu.getMenuInflater().inflate(
                                        R.menu.apppopmenu, popupMenu.getMenu());
                                popupMenu
                                        .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                switch (item.getItemId()) {
                                                    case R.id.seek:
                                                        try {
                                                            Intent intent = new Intent(
                                                                    getActivity(),
                                                                    WrapContentActivity.class);
                                                            WrapInfo wrapInfo = new WrapInfo();
                                                            ArrayList<Tag> tags = new ArrayList<Tag>();
                                                            Tag tag = new Tag();
                                                            tag.setName("发现");
                                                            tag.setType("faxian");
                                                            // The search URL is built from the list entry at
                                                            // this position, adding its review id and app
                                                            // package to the session id.
                                                            tag.setUrl(SJLYURLS.getInstance().xtpackagename()
                                                                    + SjlyUserInfo.getInstance()
                                                                    .getJsessionID()
                                                                    + "&reviewid="
                                                                    + FindFragment.this.items.get(position).getID()
                                                                    + "&package="
                                                                    + FindFragment.this.items.get(position).getAppPackagename());
                                                            tags.add(tag);
                                                            wrapInfo.setTags(tags);
                                                            wrapInfo.setName("同包名发现");
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("data", wrapInfo);
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            JUtils.Toast("错误：" + e);
                                                        }

                                                        break;
                                                }
                                                // Returning false lets the popup menu continue its
                                                // own default handling after the search activity is
                                                // started.
                                                return false;
                                            }
                                        });
                                popupMenu.show();

                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });
                    // The spacer under the row is shown only for the last entry in the list.
                    if (FindFragment.this.items != null && FindFragment.this.items.size() == position + 1) {
                        oneViewHolder.linbgLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        oneViewHolder.linbgLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.linbgLayout.setVisibility(View.GONE);
                    }

                    //评论列表
                    if (items.getReplyCount() > 0 && FindFragment.this.items.get(position).getFindItemInfo() != null
                            && FindFragment.this.items.get(position).getFindItemInfo().size() > 0) {
                        oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                        LinearLayoutManager t1 = new LinearLayoutManager(getActivity());
                        // Auto-measure lets the nested list take the height of its own content
                        // inside the outer row.
                        t1.setAutoMeasureEnabled(true);
                        t1.setOrientation(LinearLayoutManager.VERTICAL);
                        oneViewHolder.recyclerView.setBackgroundResource(SkinManager.getManager().getfindDrawableRes());
                        oneViewHolder.recyclerView.setLayoutManager(t1);
                        oneViewHolder.recyclerView.setHasFixedSize(true);
                        // Nested scrolling is off so the outer list handles all scroll gestures.
                        oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                        oneViewHolder.recyclerView.setRecycledViewPool(recycledViewPool);
                        oneViewHolder.recyclerView.setAdapter(new Recyadapter(FindFragment.this.items.get(position).getFindItemInfo(), position));
                    } else {
                        oneViewHolder.recyclerView.setVisibility(View.GONE);

                    }

                    oneViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendContentOrJumpDetail(items);
                        }
                    });

                    oneViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // A long press on the first row passes an extra true flag to
                            // showDialog; all other rows use the plain call.
                            if (position == 0) {
                                showDialog(position, true);
                            } else {
                                showDialog(position);
                            }

                            return true;
                        }
                    });

                    oneViewHolder.shareLayout.setBackgroundResource(SkinManager.getManager().getappDrawableRes());

                    // INVISIBLE rather than GONE keeps the space of the new-message marker, so the
                    // layout does not shift when it appears.
                    if (items != null && items.isNewMessage()) {
                        oneViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.newMessageText.setVisibility(View.INVISIBLE);

                    }

                    //应用分享
                    if (items.getisShared() == 1) {
                        oneViewHolder.shareLayout.setVisibility(View.VISIBLE);
                        final Uri uri = Uri
                                .parse("res:///2130903135");
                        oneViewHolder.shareIcon.setImageURI(uri);

                        try {

                            if (items != null && items.getshareInfo() != null) {

                                oneViewHolder.shareInfoText.setText(items.getshareInfo());

                                try {
                                    // Link choice: with exactly one click area its text is used as
                                    // the URL; with several, each one that starts with "http" or
                                    // contains ".com" or ".cn" overwrites the previous, so the
                                    // last match wins; with none the fixed market home page is
                                    // used.
                                    if (Tools.getClickAreas(items.getshareInfo(), 0).size() == 1) {

                                        oneViewHolder.shareInfoUrlText.setText(
                                                Tools.getClickAreas(items.getshareInfo(), 0).get(0).getSubContent() + "");
                                    } else if (Tools.getClickAreas(items.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(items.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".com") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".cn")) {
                                                oneViewHolder.shareInfoUrlText.setText(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent() + "");
                                            }
                                        }
                                    } else {
                                        oneViewHolder.shareInfoUrlText.setText("http://m.market.example");
                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }

                            oneViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    // The card click repeats the same link choice at tap time so
                                    // the opened page matches the URL text shown on the card.
                                    if (Tools.getClickAreas(items.getshareInfo(), 0).size() == 1) {

                                        intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(0).getSubContent() + "");
                                    } else if (Tools.getClickAreas(items.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(items.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".com") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".cn")) {
                                                intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent() + "");
                                            }
                                        }
                                    } else {
                                        intent.putExtra("url", "http://m.market.example");
                                    }
                                    // "from"="down" is the mode extra passed to the web page
                                    // activity.
                                    intent.putExtra("from", "down");
                                    startActivity(intent);

                                }

                            });
                            // The share button opens the same page as tapping the share card.
                            oneViewHolder.shareButtonText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    if (Tools.getClickAreas(items.getshareInfo(), 0).size() == 1) {

                                        intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(0).getSubContent() + "");
                                    } else if (Tools.getClickAreas(items.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(items.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".com") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".cn")) {
                                                intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent() + "");
                                            }
                                        }
                                    } else {
                                        intent.putExtra("url", "http://m.market.example");
                                    }
                                    intent.putExtra("from", "down");
                                    startActivity(intent);

                                }

                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        oneViewHolder.shareLayout.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(items.getIconState())) {
                        oneViewHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                        oneViewHolder.iconStateWrapText.setText(items.getIconState());
                    } else {
                        oneViewHolder.iconStateWrapText.setVisibility(View.GONE);
                    }
                    // With icons enabled and an icon URL present, the real avatar is shown and a
                    // tap opens the member page.
                    if (!TextUtils.isEmpty(items.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        final Uri head = Uri.parse(items.getIcon());
                        oneViewHolder.headIconView.setImageURI(head);
                        oneViewHolder.headIconView.setVisibility(View.VISIBLE);
                        oneViewHolder.headIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // An empty icon URL is treated as a temporary member with no
                                // profile, so a toast is shown instead of opening a page.
                                if (TextUtils.isEmpty(items.getIcon())) {
                                    JUtils.Toast("该用户为临时会员没有个人资料");
                                } else {
                                    Tools.watchMember(getActivity(), items.getNickName(), items
                                            .getMemberID(), currentMemberNickName);

                                }
                            }
                        });


                    } else {


                        // With icons off, the avatar is loaded only if its URL is already in the
                        // saved comma-joined "headicon" list; otherwise a themed placeholder is
                        // shown.
                        headIconCache = SettingUtil.getString(getActivity(), "headicon", null);
                        final Uri head;
                        if (headIconCache != null && items.getIcon() != null &&
                                headIconCache.contains(items.getIcon())) {
                            head = Uri.parse(items.getIcon());
                            oneViewHolder.headIconView.setImageURI(head);
                            oneViewHolder.headIconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight()) {
                                oneViewHolder.headIconView
                                        .setImageURI(Uri.parse("res:///2130837618"));
                            } else {
                                oneViewHolder.headIconView.setImageURI(Uri
                                        .parse("res:///2130837619"));
                            }

                            oneViewHolder.headIconView.setVisibility(View.VISIBLE);
                        }

                        oneViewHolder.headIconView
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // First tap on a placeholder loads the real avatar and
                                        // appends its URL plus a comma to the saved list; once the
                                        // URL is listed, a tap opens the member page.
                                        if (headIconCache != null && (items.getIcon() == null
                                                || headIconCache.contains(items.getIcon()))) {
                                            if (TextUtils.isEmpty(items.getIcon())) {
                                                JUtils.Toast("该用户为临时会员没有个人资料");
                                            } else {
                                                Tools.watchMember(getActivity(), items.getNickName(), items
                                                        .getMemberID(), currentMemberNickName);

                                            }

                                        } else {
                                            Uri head = Uri.parse(items.getIcon());

                                            oneViewHolder.headIconView.setImageURI(head);

                                            // The list is matched later with contains(), so any
                                            // stored URL that contains this one as a substring
                                            // also counts as already seen.
                                            headIconCache += items.getIcon()
                                                    + ",";
                                            try {

                                                SettingUtil.putString(getActivity(), "headicon", headIconCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }

                    oneViewHolder.userText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (TextUtils.isEmpty(items.getIcon())) {
                                JUtils.Toast("该用户为临时会员没有个人资料");
                            } else {
                                Tools.watchMember(getActivity(), items.getNickName(), items
                                        .getMemberID(), currentMemberNickName);

                            }
                        }
                    });

                    oneViewHolder.rtenzhenImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (TextUtils.isEmpty(items.getIcon())) {
                                JUtils.Toast("该用户为临时会员没有个人资料");
                            } else {
                                Tools.watchMember(getActivity(), items.getNickName(), items
                                        .getMemberID(), currentMemberNickName);

                            }
                        }
                    });
                    // Member type 1 gets the editor badge and 2 the verified badge; other values
                    // hide the badge view.
                    if (items.getmembertype() == 1) {
                        oneViewHolder.rtenzhenImage.setVisibility(View.VISIBLE);
                        oneViewHolder.rtenzhenImage.setImageResource(R.mipmap.bianji);
                    } else if (items.getmembertype() == 2) {
                        oneViewHolder.rtenzhenImage.setVisibility(View.VISIBLE);
                        oneViewHolder.rtenzhenImage.setImageResource(R.mipmap.jiavrenzhen);
                    } else {
                        oneViewHolder.rtenzhenImage.setVisibility(View.GONE);
                    }

                    oneViewHolder.userText.setText(items.getNickName());


                    // A phone model string needs more than one character to be shown; otherwise
                    // the model row and its icon are hidden.
                    if (items != null && items.getPhone() != null && items.getPhone().length() > 1) {
                        oneViewHolder.phoneText.setText(items.getPhone());
                        oneViewHolder.shoujiImage.setVisibility(View.VISIBLE);
                        oneViewHolder.phoneText.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.phoneText.setText("未知型号");
                        oneViewHolder.shoujiImage.setVisibility(View.GONE);
                        oneViewHolder.phoneText.setVisibility(View.GONE);
                    }
                    try {
                        oneViewHolder.buttonText.setTextColor(SkinManager
                                .getManager().getTextColorContainColor());
                        oneViewHolder.shareButtonText.setTextColor(SkinManager
                                .getManager().getTextColorContainColor());
                        oneViewHolder.buttonText.setBackgroundDrawable(SkinManager
                                .getManager().gradualradio());
                        oneViewHolder.shareButtonText.setBackgroundDrawable(SkinManager
                                .getManager().gradualradio());
                        System.gc();

                    } catch (Exception e) {
                        e.toString();
                    }

                    //下载
                    if (items.getApkURL() != null
                            && items.getApkURL().length() > 3) {

                        oneViewHolder.buttonText.setVisibility(View.VISIBLE);
                        // Review state 1 is still being indexed and 2 was rejected; other values
                        // show the plain install label.
                        if (items.getshoulusq() == 1) {
                            oneViewHolder.buttonText.setText("收录中");
                        } else if (items.getshoulusq() == 2) {
                            oneViewHolder.buttonText.setText("审核未通过");
                        } else {
                            oneViewHolder.buttonText.setText("安装");
                        }

                        oneViewHolder.buttonText
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // State 1 still opens the download page but warns that the
                                        // file is not yet indexed; state 2 only shows the
                                        // rejection reason.
                                        if (items.getshoulusq() == 1) {
                                            Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                            intent.putExtra("id", items.getAppId());
                                            startActivity(intent);
                                            JUtils.Toast("还未正式收录，请谨慎下载，小心病毒");
                                        } else if (items.getshoulusq() == 2) {
                                            JUtils.Toast("理由：" + items
                                                    .getCause());
                                        } else {
                                            Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                            intent.putExtra("id", items.getAppId());
                                            startActivity(intent);
                                        }
                                    }
                                });
                    } else {
                        oneViewHolder.buttonText.setText("查看");
                        oneViewHolder.buttonText
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Without an APK the button shows the app lookup popup,
                                        // keyed by package name when it has more than one
                                        // character, otherwise by id; when neither qualifies,
                                        // appId keeps its previous value.
                                        if (items != null && items.getPackageName() != null && items.getPackageName().length() > 1) {
                                            appId = items.getPackageName();
                                        } else if (items != null && items.getID() != null && items.getID().length() > 1) {
                                            appId = items.getID();
                                        }
                                        otherpopupwindow();
                                    }
                                });
                    }


                    // A positive reply count replaces the "回复" label with the number.
                    if (items.getReplyCount() > 0) {
                        oneViewHolder.messageText.setText(items.getReplyCount()
                                + "");
                    } else {
                        oneViewHolder.messageText.setText("回复");

                    }

                    final ArrayList<ClickArea> clickAreas = FindFragment.this.items.get(position).getClickAreas();

                    final String m = FindFragment.this.items.get(position).getContent();

                    //展开收起
                    if (!items.isDetail()) {
                        // The line count is only known after layout, so the check is posted to run
                        // once the text view has been laid out.
                        oneViewHolder.contentText.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = oneViewHolder.contentText.getLineCount();
                                if (items.ischakan() == 4) {

                                    oneViewHolder.genduoText.setVisibility(View.GONE);
                                    oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                }

                                if (items.ischakan() == 2) {

                                    // 500 lines is used as the effective "no limit" for expanded
                                    // text.
                                    oneViewHolder.contentText.setMaxLines(500);
                                    oneViewHolder.genduoText.setVisibility(View.GONE);
                                    oneViewHolder.shoukaiText.setVisibility(View.VISIBLE);
                                } else if (items.ischakan() == 3) {

                                    oneViewHolder.contentText.setMaxLines(7);
                                    oneViewHolder.genduoText.setVisibility(View.VISIBLE);
                                    oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                } else if (items.ischakan() == 1) {
                                    // First measure: text of 7 lines or fewer is marked 4 with no
                                    // toggle; longer text is marked 3 and clipped to 7 lines with
                                    // the "more" link shown.
                                    if (lineCount <= 7) {

                                        items.setchakan(4);
                                        oneViewHolder.genduoText.setVisibility(View.GONE);
                                        oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                    } else {
                                        items.setchakan(3);
                                        oneViewHolder.contentText.setMaxLines(7);
                                        oneViewHolder.genduoText.setVisibility(View.VISIBLE);
                                        oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                    }
                                }

                            }
                        });
                    } else {
                        oneViewHolder.contentText.setMaxLines(500);
                        oneViewHolder.genduoText.setVisibility(View.GONE);
                        oneViewHolder.shoukaiText.setVisibility(View.GONE);
                    }
                    oneViewHolder.genduoText.setTextColor(SkinManager
                            .getManager().getnightColor());
                    oneViewHolder.genduoText
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Tapping "more" stores state 2 on the item so the row stays
                                    // expanded when it is bound again.
                                    items.setchakan(2);
                                    oneViewHolder.contentText.setMaxLines(500);
                                    oneViewHolder.genduoText.setVisibility(View.GONE);
                                    oneViewHolder.shoukaiText.setVisibility(View.VISIBLE);
                                }
                            });
                    oneViewHolder.shoukaiText
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Tapping "collapse" stores state 3 so the row stays at 7
                                    // lines when it is bound again.
                                    items.setchakan(3);
                                    oneViewHolder.contentText.setMaxLines(7);
                                    oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                    oneViewHolder.genduoText.setVisibility(View.VISIBLE);
                                }
                            });

                    // Text is set after the line-count check was posted; the posted runnable runs
                    // after layout, by which time this content is in place.
                    SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.contentText, m, clickAreas);


                    //集主
                    if (FindFragment.this.items.get(position).getSharecount() > 0) {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                    }
                    oneViewHolder.faxianYyjLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sendContentOrJumpDetail(items);

                        }
                    });

                    //屏蔽内容
                    if (items.getshielding() > 0) {
                        oneViewHolder.contentText.setVisibility(View.GONE);
                        oneViewHolder.extraLayout.setVisibility(View.GONE);
                        oneViewHolder.recyclerViewToo.setVisibility(View.GONE);
                        oneViewHolder.messageArea.setVisibility(View.GONE);
                        oneViewHolder.goodArea.setVisibility(View.GONE);
                        oneViewHolder.timeText.setVisibility(View.GONE);

                    } else {
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);
                        oneViewHolder.extraLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.recyclerViewToo.setVisibility(View.VISIBLE);
                        oneViewHolder.messageArea.setVisibility(View.VISIBLE);
                        oneViewHolder.goodArea.setVisibility(View.VISIBLE);
                        oneViewHolder.timeText.setVisibility(View.VISIBLE);

                    }

                    if (items.getSupportCount() > 0) {
                        oneViewHolder.goodText.setText(items.getSupportCount()
                                + "");
                    } else {
                        oneViewHolder.goodText.setText("赞");

                    }

                    // Liked state picks the filled or empty heart icon.
                    if (items.isdzFav()) {
                        oneViewHolder.goodIcon
                                .setImageDrawable(getResources().getDrawable(
                                        R.mipmap.find_like_sel));
                    } else {
                        oneViewHolder.goodIcon
                                .setImageDrawable(getResources().getDrawable(
                                        R.mipmap.find_like_nor));
                    }
                    // Long press on the like area opens the list of users who liked, only when
                    // there is at least one like.
                    oneViewHolder.goodArea
                            .setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (items != null && items.getSupportCount() > 0) {
                                        Intent intent = new Intent(getActivity(),
                                                ZanPeople.class);
                                        intent.putExtra("url", SJLYURLS.getInstance()
                                                .getZanPeople()
                                                + SjlyUserInfo
                                                .getInstance()
                                                .getJsessionID()
                                                + "&type="
                                                + items.getContentType()
                                                + "&id="
                                                + items.getID());
                                        startActivity(intent);
                                    }
                                    return true;
                                }
                            });

                    oneViewHolder.goodArea
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {

                                        String url = null;
                                        try {
                                            // The like toggles locally first: count and icon
                                            // change at once, and the server reply then overwrites
                                            // the count.
                                            if (items.isdzFav()) {
                                                items.setdzFav(false);

                                                oneViewHolder.goodIcon
                                                        .setImageDrawable(getResources()
                                                                .getDrawable(
                                                                        R.mipmap.find_like_nor));
                                                // The count is decremented only while positive, so a
                                                // local unlike never goes below zero.
                                                if (items.getSupportCount() > 0) {
                                                    items.setSupportCount(items
                                                            .getSupportCount() - 1);
                                                    if (items.getSupportCount() > 0) {
                                                        oneViewHolder.goodText
                                                                .setText(String.valueOf(items
                                                                        .getSupportCount()));
                                                    } else {
                                                        oneViewHolder.goodText
                                                                .setText("赞");

                                                    }
                                                }
                                            } else {
                                                items.setdzFav(true);
                                                items
                                                        .setSupportCount(items
                                                                .getSupportCount() + 1);
                                                oneViewHolder.goodText
                                                        .setText(String.valueOf(items
                                                                .getSupportCount()));
                                                oneViewHolder.goodIcon
                                                        .setImageDrawable(getResources()
                                                                .getDrawable(
                                                                        R.mipmap.find_like_sel));
                                            }
                                        } catch (Exception e) {
                                            e.toString();
                                        }

                                        // Without a network the local toggle above stays as it is
                                        // and no request is sent.
                                        if (JUtils.isNetWorkAvilable()) {

                                            // The like area is disabled until the request ends, in
                                            // success or error, so a second tap cannot send an
                                            // overlapping request.
                                            v.setEnabled(false);

                                            // Article items ("webparam"), or any item when
                                            // panduanwenzhang is set, use the article flower
                                            // endpoint with the outer app type; other items use
                                            // the generic like URL with their content type.
                                            if (panduanwenzhang == null) {
                                                if (items.getContentType() != null && items.getContentType().equals("webparam")) {
                                                    url = "http://tt.market.example/appv3/article_comment_flower_xml.jsp?&jsessionid="
                                                            + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.getID()
                                                            + "&t=" + items.getOutterAppType();
                                                } else {
                                                    url = SJLYURLS.getInstance()
                                                            .getGood()
                                                            + SjlyUserInfo.getInstance()
                                                            .getJsessionID()
                                                            + "&id=" + items.getID() + "&t="
                                                            + items.getContentType();
                                                }
                                            } else {
                                                url = "http://tt.market.example/appv3/article_comment_flower_xml.jsp?&jsessionid="
                                                        + SjlyUserInfo.getInstance().getJsessionID() + "&id="
                                                        + items.getID()
                                                        + "&t=" + items.getOutterAppType();
                                            }
                                            // The last like URL sent is kept in pendingUrl.
                                            pendingUrl = url;
                                            OkHttpUtils.get().url(url)
                                                    .build()
                                                    .execute(
                                                            new StringCallback() {

                                                                @Override
                                                                public void onError(
                                                                        Call arg0,
                                                                        Exception arg1) {
                                                                    v.setEnabled(true);


                                                                }

                                                                @Override
                                                                public void onResponse(
                                                                        String htmlText) {

                                                                    String html = htmlText;
                                                                    String flower = StringUtil
                                                                            .CutStringDoSomething(
                                                                                    html,
                                                                                    "<flower>",
                                                                                    "</flower>");
                                                                    String info = StringUtil
                                                                            .CutStringDoSomething(
                                                                                    html,
                                                                                    "<info>",
                                                                                    "</info>");
                                                                    // An empty or missing flower tag is treated as zero
                                                                    // likes; a non-numeric value makes parseInt throw.
                                                                    int num = 0;
                                                                    if (null != flower && flower.length() > 0) {
                                                                        num = Integer.parseInt(flower.trim());
                                                                    }
                                                                    items.setSupportCount(num);
                                                                    // On the wall-picture detail screen the count text
                                                                    // is left unchanged here.
                                                                    if (!isLeTuDetail) {
                                                                        if (num > 0) {
                                                                            oneViewHolder.goodText
                                                                                    .setText(num
                                                                                            + "");
                                                                        } else {
                                                                            oneViewHolder.goodText
                                                                                    .setText("赞");
                                                                            oneViewHolder.goodIcon.setImageDrawable(getResources()
                                                                                    .getDrawable(
                                                                                            R.mipmap.find_like_nor));
                                                                        }
                                                                    }


                                                                    // A reply info containing "取消成功" means the like was
                                                                    // removed; any other reply shows the liked icon,
                                                                    // regardless of the local toggle.
                                                                    if (info
                                                                            .contains("取消成功")) {
                                                                        oneViewHolder.goodIcon
                                                                                .setImageDrawable(getResources()
                                                                                        .getDrawable(
                                                                                                R.mipmap.find_like_nor));
                                                                    } else {

                                                                        oneViewHolder.goodIcon.setImageDrawable(getResources()
                                                                                .getDrawable(
                                                                                        R.mipmap.find_like_sel));
                                                                    }

                                                                    v.setEnabled(true);
                                                                }
                                                            });
                                        }


                                    } else {
                                        startActivity(new Intent(getActivity(),
                                                LoginActivity.class));
                                    }
                                }
                            });

                    oneViewHolder.timeText.setText(items.getTime());

                    //应用信息
                    oneViewHolder.appArea.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
                    // Only "discuss" posts show the app card; for other types the app name is
                    // instead turned into a tappable link in the time line.
                    if (items.getContentType() != null && items.getContentType().equals("discuss")) {
                        if (!TextUtils.isEmpty(items.getAppName())) {
                            oneViewHolder.appArea.setVisibility(View.VISIBLE);


                            // The app icon follows the same saved-list rule as the avatar, stored
                            // under the "appshengliuliang" key.
                            if (SettingItem.getInstance().isShowIcon()) {
                                oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                oneViewHolder.appIconView.setImageURI(Uri.parse(items.getAppIcon()));
                            } else {
                                appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                                if (appIconCache != null && items.getAppIcon() != null &&
                                        appIconCache.contains(items.getAppIcon())) {
                                    oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                    oneViewHolder.appIconView.setImageURI(Uri.parse(items.getAppIcon()));

                                } else {
                                    if (AppConfig.getInstance().isLight()) {
                                        oneViewHolder.appIconView
                                                .setImageURI(Uri.parse("res:///2130837618"));

                                    } else {
                                        oneViewHolder.appIconView.setImageURI(Uri
                                                .parse("res:///2130837619"));
                                    }

                                    oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                }

                                oneViewHolder.appIconView
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Once the icon is in the saved list a tap opens the
                                                // app page; before that the first tap only loads the
                                                // icon and records it.
                                                if (appIconCache != null && (items.getAppIcon() == null
                                                        || appIconCache.contains(items.getAppIcon()))) {

                                                    // An existing APK opens the detail page directly;
                                                    // otherwise review state 1 or 2 shows a toast and
                                                    // any other state opens the detail page with the
                                                    // extra true flag.
                                                    if (items.isApkExist()) {

                                                        Item appShareItem = new Item();
                                                        appShareItem.setName(items.getAppName());
                                                        appShareItem.setAppId(items.getSoftID());
                                                        appShareItem.setID(items.getSoftID());
                                                        appShareItem.setAppType(items.getAppType());
                                                        appShareItem.setArticleNum(items.getArticleNum());
                                                        appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                                        appShareItem.setPackageName(items.getAppPackagename());
                                                        Tools.jumpDetail(getActivity(), appShareItem);

                                                    } else {

                                                        if (items.getshoulusq() == 1) {
                                                            JUtils.Toast("未收录，暂不可点击");
                                                        } else if (items.getshoulusq() == 2) {
                                                            JUtils.Toast("审核未通过，请点击右方按钮查看原因");
                                                        } else {
                                                            Item appShareItem = new Item();
                                                            appShareItem.setName(items.getAppName());
                                                            appShareItem.setAppId(items.getSoftID());
                                                            appShareItem.setID(items.getSoftID());
                                                            appShareItem.setAppType(items.getAppType());
                                                            appShareItem.setArticleNum(items.getArticleNum());
                                                            appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                                            appShareItem.setPackageName(items.getAppPackagename());
                                                            Tools.jumpDetail(getActivity(), appShareItem, true);
                                                        }
                                                    }


                                                } else {
                                                    Uri head = Uri.parse(items.getAppIcon());

                                                    oneViewHolder.appIconView.setImageURI(head);
                                                    oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                                    appIconCache += items.getAppIcon()
                                                            + ",";
                                                    try {

                                                        SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });


                            }


                            try {
                                // Size takes priority over APK size, then package name; if none is
                                // set, the info texts keep whatever this recycled view showed
                                // before.
                                if (!TextUtils.isEmpty(items.getSize())) {
                                    oneViewHolder.appInfoText.setText(items.getAppName() + "/n" + items.getSize());
                                } else if (!TextUtils.isEmpty(items.getApkSize())) {
                                    oneViewHolder.appInfoText.setText(items.getAppName() + "(" + items.getApkSize() + ")");
                                    oneViewHolder.appInfoPacText.setText(items.getAppPackagename());
                                } else if (!TextUtils.isEmpty(items.getAppPackagename())) {
                                    oneViewHolder.appInfoText.setText(items.getAppName());
                                    oneViewHolder.appInfoPacText.setText(items.getAppPackagename());
                                }
                            } catch (Exception e) {
                                e.toString();
                            }

                            oneViewHolder.appArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (items.isApkExist()) {


                                        Item appShareItem = new Item();
                                        appShareItem.setName(items.getAppName());
                                        appShareItem.setAppId(items.getSoftID());
                                        appShareItem.setID(items.getSoftID());
                                        appShareItem.setAppType(items.getAppType());
                                        appShareItem.setArticleNum(items.getArticleNum());
                                        appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                        appShareItem.setPackageName(items.getAppPackagename());
                                        Tools.jumpDetail(getActivity(), appShareItem);


                                    } else {
                                        if (items.getshoulusq() == 1) {
                                            JUtils.Toast("未收录，暂不可点击");
                                        } else if (items.getshoulusq() == 2) {
                                            JUtils.Toast("审核未通过，请点击右方按钮查看原因");
                                        } else {
                                            Item appShareItem = new Item();
                                            appShareItem.setName(items.getAppName());
                                            appShareItem.setAppId(items.getSoftID());
                                            appShareItem.setID(items.getSoftID());
                                            appShareItem.setAppType(items.getAppType());
                                            appShareItem.setArticleNum(items.getArticleNum());
                                            appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                            appShareItem.setPackageName(items.getAppPackagename());
                                            Tools.jumpDetail(getActivity(), appShareItem, true);
                                        }

                                    }

                                }
                            });


                        } else {
                            oneViewHolder.appArea.setVisibility(View.GONE);

                        }
                    } else {
                        oneViewHolder.appArea.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(items.getAppName())) {

                            // The app name is placed after the time and "评论了 ", and the click area
                            // spans exactly that name. Example: time "5分钟前" gives s1 of length 9,
                            // so the area runs from 9 to 9 plus the length of the name.
                            String s1 = items.getTime() + "评论了 ";
                            String s2 = s1 + items.getAppName();
                            ArrayList<ClickArea> clickAreas2 = new ArrayList<>();
                            ClickArea c = new ClickArea();
                            // Click-area type 22 carries package, soft id and app type so the span
                            // can open the app.
                            c.setType(22);
                            c.setStart(s1.length());
                            c.setSubContent(items.getAppName());
                            c.setPackageName(items.getAppPackagename());
                            c.setsoftid(items.getSoftID());
                            c.setapptype(items.getAppType());
                            c.setEnd(s2.length());
                            clickAreas2.add(c);
                            SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.timeText, s2, clickAreas2);
                        }

                    }


                    // 图片
                    try {
                        // Two or more small pictures use a 3-column grid; exactly one uses the
                        // single image view; none hides both. Wall-picture detail mode hides both.
                        if (FindFragment.this.items != null && FindFragment.this.items.get(position).getSmallPics() != null
                                && FindFragment.this.items.get(position).getSmallPics().size() > 1 && !isLeTuDetail) {
                            oneViewHolder.recyclerViewToo.setVisibility(View.VISIBLE);
                            oneViewHolder.viewImage.setVisibility(View.GONE);

                            // An adapter already on this recycled view is reused with new URLs
                            // instead of being rebuilt.
                            if (oneViewHolder.recyclerViewToo.getAdapter() != null) {

                                final RecycleViewAdapter adapter = (RecycleViewAdapter) oneViewHolder.recyclerViewToo.getAdapter();

                                adapter.setUrlsAndSmallUrls(items.getPics(), items.getSmallPics());
                                adapter.notifyDataSetChanged();

                            } else {

                                final RecycleViewAdapter adapter = new RecycleViewAdapter(getContext(), items.getPics(), items.getSmallPics());
                                GridLayoutManager t = new GridLayoutManager(getContext(), 3);
                                oneViewHolder.recyclerViewToo.setLayoutManager(t);
                                oneViewHolder.recyclerViewToo.setHasFixedSize(true);
                                oneViewHolder.recyclerViewToo.setRecycledViewPool(recycledViewPool);
                                oneViewHolder.recyclerViewToo.setNestedScrollingEnabled(false);
                                oneViewHolder.recyclerViewToo.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            RecyclerItemClickSupport.addTo(oneViewHolder.recyclerViewToo).setOnItemClickListener(
                                    new RecyclerItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, final int position1, View v) {
                                            // With icons off, a tapped thumbnail opens the viewer
                                            // only when its URL is already in the saved
                                            // "faxianimage" list; otherwise the URL is appended
                                            // and the whole list is redrawn so the real image
                                            // loads.
                                            faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);


                                            if (SettingItem.getInstance().isShowIcon()) {
                                                Intent intent = new Intent(getActivity(),
                                                        MaxImageViewpager.class);
                                                intent.putExtra("index", position1);
                                                intent.putExtra("pic", FindFragment.this.items.get(position).getPics());
                                                intent.putExtra("picsize", FindFragment.this.items.get(position).getPicSizes());
                                                intent.putExtra("smallpic", FindFragment.this.items.get(position).getSmallPics());

                                                startActivity(intent);

                                            } else if (faxianImageSaved != null && faxianImageSaved.contains(FindFragment.this.items.get(position).getSmallPics().get(position1))) {
                                                Intent intent = new Intent(getActivity(),
                                                        MaxImageViewpager.class);
                                                intent.putExtra("index", position1);
                                                intent.putExtra("pic", FindFragment.this.items.get(position).getPics());
                                                intent.putExtra("picsize", FindFragment.this.items.get(position).getPicSizes());
                                                intent.putExtra("smallpic", FindFragment.this.items.get(position).getSmallPics());

                                                startActivity(intent);

                                            } else {
                                                try {

                                                    // faxianImageCache is appended to without being
                                                    // reloaded from the setting read just above, so what
                                                    // gets saved depends on this field's earlier value.
                                                    faxianImageCache += FindFragment.this.items.get(position).getSmallPics().get(position1) + ",";

                                                    SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                    FindFragment.this.adapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        } else {
                            oneViewHolder.recyclerViewToo.setVisibility(View.GONE);

                            oneViewHolder.viewImage.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {

                                        faxianImageSaved = SettingUtil.getString(
                                                getActivity(), "faxianimage", null);


                                        if (SettingItem.getInstance().isShowIcon()) {
                                            Intent intent = new Intent(getActivity(),
                                                    MaxImageViewpager.class);
                                            intent.putExtra("index", 0);
                                            intent.putExtra("pic",
                                                    FindFragment.this.items.get(position).getPics());
                                            intent.putExtra("picsize",
                                                    FindFragment.this.items.get(position)
                                                            .getPicSizes());
                                            intent.putExtra("smallpic",
                                                    FindFragment.this.items.get(position)
                                                            .getSmallPics());

                                            // The single-image viewer gets the isLetuDetail flag,
                                            // which the grid path does not pass.
                                            intent.putExtra("isLetuDetail", true);
                                            startActivity(intent);
                                        } else if (faxianImageSaved != null && faxianImageSaved
                                                .contains(FindFragment.this.items.get(position).getSmallPics()
                                                        .get(0))) {
                                            Intent intent = new Intent(getActivity(),
                                                    MaxImageViewpager.class);

                                            intent.putExtra("index", 0);
                                            intent.putExtra("pic",
                                                    FindFragment.this.items.get(position).getPics());
                                            intent.putExtra("picsize",
                                                    FindFragment.this.items.get(position)
                                                            .getPicSizes());
                                            intent.putExtra("smallpic",
                                                    FindFragment.this.items.get(position)
                                                            .getSmallPics());
                                            intent.putExtra("isLetuDetail", true);

                                            startActivity(intent);

                                        } else {
                                            try {

                                                faxianImageCache += FindFragment.this.items.get(position).getSmallPics().get(0) + ",";

                                                SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                FindFragment.this.adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            if (FindFragment.this.items != null && FindFragment.this.items.get(position).getSmallPics() != null
                                    && FindFragment.this.items.get(position).getSmallPics().size() == 1 && !isLeTuDetail) {
                                oneViewHolder.viewImage.setVisibility(View.VISIBLE);

                                if (SettingItem.getInstance().isShowIcon()) {

                                    // Progressive rendering lets large single images appear
                                    // gradually; the old controller is handed over so the recycled
                                    // view reuses it.
                                    oneViewHolder.viewImage.setController(Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(
                                                    ImageRequestBuilder.newBuilderWithSource(
                                                            Uri.parse(items.getSmallPics()
                                                                    .get(0)))
                                                            .setProgressiveRenderingEnabled(true)
                                                            .build())
                                            .setOldController(oneViewHolder.viewImage.getController())
                                            .setAutoPlayAnimations(true)
                                            .build());


                                } else {

                                    faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);

                                    if (faxianImageSaved != null && faxianImageSaved.contains(FindFragment.this.items.get(position).getSmallPics().get(0))) {
                                        Uri uri1 = Uri.parse(FindFragment.this.items.get(position).getSmallPics()
                                                .get(0));

                                        ImageRequest request = ImageRequestBuilder
                                                .newBuilderWithSource(uri1)
                                                .setResizeOptions(new ResizeOptions(140, 140))
                                                .build();

                                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                                .setOldController(oneViewHolder.viewImage.getController())
                                                .setImageRequest(request)
                                                .setAutoPlayAnimations(true)
                                                .build();

                                        oneViewHolder.viewImage.setController(controller);

                                    } else {
                                        // Unseen images show the home background drawable until
                                        // tapped.
                                        Uri uri1 = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.home_bg)).build();

                                        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

                                        AbstractDraweeController controller2 = controllerBuilder
                                                .setUri(uri1)
                                                .setAutoPlayAnimations(true)
                                                .build();
                                        oneViewHolder.viewImage.setController(controller2);
                                    }

                                }
                            } else {
                                oneViewHolder.viewImage.setVisibility(View.GONE);


                            }
                        }
                    } catch (Exception e) {
                        e.toString();
                    }

                    //应用集
                    if (items.getsharepics() != null && items.getsharepics().size() > 0 && !TextUtils.isEmpty(items.getsharetit()) && SettingItem.getInstance().isShowIcon()) {

                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.appListTitleText.setTextColor(SkinManager.getManager().getTextColor());
                        oneViewHolder.appListTitleText.setText(items.getsharetit());
                        oneViewHolder.appListUserNameText.setText(items.getNickName() + " 共" + items.getSharecount() + "个应用");
                        oneViewHolder.itemText.setText("简介:");
                        oneViewHolder.yyjContentText.setText(items.getContent());

                        AppListGridViewAdapter appListGridViewAdapter = new AppListGridViewAdapter(items.getsharepics(), getContext());
                        oneViewHolder.appListGridView.setAdapter(appListGridViewAdapter);
                        oneViewHolder.appListGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                        oneViewHolder.contentText.setVisibility(View.GONE);

                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);

                    }
                    break;
                }

                // Tag grid row: one column per wrap info, built once and then only refreshed.
                case 1003: {
                    FiveViewHolder fiveViewHolder = (FiveViewHolder) holder;

                    TagAdapter tagAdapter = (TagAdapter) fiveViewHolder.recyclerView.getAdapter();

                    fiveViewHolder.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());

                    fiveViewHolder.recyclerView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    if (tagAdapter == null) {
                        // The column count equals the number of entries, so all tags fit in a
                        // single row; an empty list would give zero columns.
                        fiveViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), FindFragment.this.items.get(position).getWrapInfos().size()));
                        fiveViewHolder.recyclerView.setHasFixedSize(true);
                        fiveViewHolder.recyclerView.setRecycledViewPool(recycledViewPool);
                        TagAdapter tagAdapter1 = new TagAdapter(FindFragment.this.items.get(position).getWrapInfos());
                        fiveViewHolder.recyclerView.setAdapter(tagAdapter1);
                        fiveViewHolder.recyclerView.setNestedScrollingEnabled(false);
                    } else {
                        tagAdapter.notifyDataSetChanged();
                    }


                    RecyclerItemClickSupport.addTo(fiveViewHolder.recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView1,
                                                          final int position1,
                                                          View v) {

                                    // Dispatch on the first tag: file, install and update types
                                    // open local screens; then a non-empty web URL wins; then
                                    // setlink, the app-collection index, the wallpaper list, and
                                    // finally the generic handling.
                                    String url = getWebUrl(FindFragment.this.items.get(position).getWrapInfos().get(position1));

                                    if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType().equalsIgnoreCase("file")) {
                                        Intent intent = new Intent(getActivity(), FileManager.class);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType().equalsIgnoreCase("install")) {
                                        Intent intent = new Intent(getActivity(), UninstallActivity.class);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType().equalsIgnoreCase("update")) {
                                        Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                                        startActivity(intent);
                                    } else if (url.length() > 0) {
                                        Intent intent = new Intent(getActivity(),
                                                DetailWeb.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType()
                                            .equalsIgnoreCase("setlink")) {
                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance()
                                                .getSetUserLink()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID() + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn() + "&member="
                                                + URLEncoder.encode(SjlyUserInfo.getInstance().getName())
                                                + "&selfbrowser&disablemenu");


                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getUrl()
                                            .contains("yyj_index_xml")) {
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setType("appList");
                                        tag.setName("最新");
                                        // The version code is URL-encoded and added with the
                                        // session id to each list URL.
                                        tag.setUrl("http://tt.market.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode="
                                                + URLEncoder
                                                .encode(AppConfig
                                                        .getInstance()
                                                        .getVersionCode()
                                                        + "")
                                                + "&jsessionid="
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setType("appList");
                                        tag2.setName("应用集榜");
                                        tag2.setUrl("http://tt.market.example/androidv4/yyj_yyjb2_xml.jsp?index=1&versioncode="
                                                + URLEncoder
                                                .encode(AppConfig
                                                        .getInstance()
                                                        .getVersionCode()
                                                        + "")
                                                + "&jsessionid="
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        Tag tag3 = new Tag();
                                        tag3.setType("jizhubang");
                                        tag3.setName("集主榜");
                                        tag3.setUrl("http://tt.market.example/androidv4/yyj_index_jzb3_xml.jsp?index=1&versioncode="
                                                + URLEncoder
                                                .encode(AppConfig
                                                        .getInstance()
                                                        .getVersionCode()
                                                        + "")
                                                + "&jsessionid="
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag3);

                                        wrapInfo.setName("应用集");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getUrl()
                                            .contains("bizhi_list")) {//壁纸跳转
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        // One tab per picture tag; the first uses the bare
                                        // wall-picture URL and the rest add "tag=" with the tag
                                        // name.
                                        for (int k = 0; k < lePicTags.size(); k++) {
                                            Tag tag = new Tag();
                                            tag.setType("zhuye");
                                            tag.setName(lePicTags.get(k).getName());
                                            if (k == 0) {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl());
                                            } else {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "tag=" + lePicTags.get(k).getName());
                                            }
                                            tags.add(tag);
                                        }
                                        wrapInfo.setName("乐图");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(false);
                                        wrapInfo.setWallPaper(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        WrapInfo wrapInfo = (WrapInfo) FindFragment.this.items.get(position).getWrapInfos().get(position1);
                                        url = getWebUrl(wrapInfo);

                                        if (url.length() > 0) {
                                            Intent intent = new Intent(getActivity(),
                                                    DetailWeb.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);

                                        } else {
                                            if (wrapInfo.getTags().get(0).getUrl()
                                                    .contains("yyj_index_xml")) {
                                                Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                                Bundle bundle = new Bundle();
                                                WrapInfo wrapInfo2 = new WrapInfo();
                                                ArrayList<Tag> tags = new ArrayList<Tag>();
                                                Tag tag2 = new Tag();
                                                tag2.setType("appList");
                                                tag2.setName("详细");
                                                tag2.setUrl("http://tt.market.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode="
                                                        + URLEncoder
                                                        .encode(AppConfig
                                                                .getInstance()
                                                                .getVersionCode()
                                                                + "")
                                                        + "&jsessionid="
                                                        + SjlyUserInfo.getInstance()
                                                        .getJsessionID());
                                                tags.add(tag2);
                                                items.setPackageName(FindFragment.this.items
                                                        .get(position)
                                                        .getAppPackagename());
                                                wrapInfo2.setName("应用集");
                                                wrapInfo2.setTags(tags);
                                                wrapInfo2.setDisplayFAB(true);
                                                bundle.putSerializable("data", wrapInfo2);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Bundle bundle = new Bundle();
                                                // autoInflate decides whether the wrap can be opened
                                                // as is; when it returns false the login screen is
                                                // shown instead.
                                                if (autoInflate(FindFragment.this.items.get(position).getWrapInfos().get(position1))) {
                                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                    bundle.putSerializable("data", (Serializable) FindFragment.this.items.get(position).getWrapInfos().get(position1));
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getActivity(),
                                                            LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                    break;
                }

                // "Liked me" notification row; the user name is padded 48dp on every path to leave
                // room for the head icon.
                case 1004: {
                    GoodViewHolder goodViewHolder = (GoodViewHolder) holder;

                    goodViewHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());

                    goodViewHolder.dividerLine.setBackgroundColor(SkinManager
                            .getManager().getRootBackground());
                    if (items.isNewMessage()) {
                        goodViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        goodViewHolder.newMessageText.setVisibility(View.GONE);

                    }
                    if (!TextUtils.isEmpty(items.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        Uri head = Uri.parse(items.getIcon());
                        goodViewHolder.headIcon.setImageURI(head);
                        goodViewHolder.headIcon.setVisibility(View.VISIBLE);
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);
                        if (!TextUtils.isEmpty(items.getIconState())) {
                            if (items.getIconState().length() == 1) {
                                goodViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrap.setVisibility(View.GONE);
                                goodViewHolder.iconStateOval.setText(items.getIconState());
                            } else {
                                goodViewHolder.iconStateOval.setVisibility(View.GONE);
                                goodViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrap.setText(items.getIconState());
                            }
                        } else {
                            goodViewHolder.iconStateOval.setVisibility(View.GONE);
                            goodViewHolder.iconStateWrap.setVisibility(View.GONE);
                        }
                    } else {
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);

                        if (AppConfig.getInstance().isLight()) {
                            goodViewHolder.headIcon
                                    .setImageURI(Uri
                                            .parse("res:///2130837618"));
                        } else {
                            goodViewHolder.headIcon
                                    .setImageURI(Uri
                                            .parse("res:///2130837619"));
                        }
                        goodViewHolder.iconStateOval.setVisibility(View.GONE);
                        goodViewHolder.iconStateWrap.setVisibility(View.GONE);
                    }


                    goodViewHolder.userName.setText(items.getNickName());
                    goodViewHolder.descriptionText.setText(items.getTime() + "赞了我");
                    goodViewHolder.userName
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(items.getIcon())) {
                                        JUtils.Toast("该用户为临时会员没有个人资料");
                                    } else {
                                        Tools.watchMember(getActivity(), items.getNickName(), items
                                                .getMemberID(), currentMemberNickName);

                                    }

                                }
                            });
                    SpannableUtils.getSpannableUtils().setText(getActivity(), goodViewHolder.contentText, items.getContent(), items.getClickAreas());
                    goodViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows open the thread only when the current list URL has no
                            // "parent=", so a thread view does not open itself again.
                            if (!firstUrl.contains("parent=")) {
                                Intent intent = new Intent(getActivity(),
                                        WrapContentActivity.class);
                                Bundle bundle = new Bundle();
                                WrapInfo wrapInfo = new WrapInfo();
                                ArrayList<Tag> tags = new ArrayList<Tag>();
                                Tag tag2 = new Tag();
                                tag2.setType("community");
                                tag2.setName("详细");
                                tag2.setUrl(SJLYURLS.getInstance()
                                        .getSubjectReview()
                                        + SjlyUserInfo.getInstance()
                                        .getJsessionID()
                                        + "&t="
                                        + items.getContentType()
                                        + "&parent="
                                        + items.getParent());
                                tags.add(tag2);
                                wrapInfo.setName("详细");
                                wrapInfo.setTags(tags);
                                bundle.putSerializable("data", wrapInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });
                    break;
                }

                // Sort header: the first sort name is the default label until the user picks one,
                // and the choice survives rebinding in lastSelecteUrlName.
                case 1005: {
                    final SortHolder titleHolder = (SortHolder) holder;
                    if (!firstUrl.contains("bizhi_list")) {
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = items.getSorts().get(0).getSortName();
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        }
                        titleHolder.titleText.setVisibility(View.VISIBLE);
                    } else {

                        titleHolder.rootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                        // In the wallpaper list the header spans all columns of the staggered
                        // grid; this cast only holds when that layout manager is in use.
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams.setFullSpan(true);
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = items.getSorts().get(0).getSortName();
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        }
                    }
                    titleHolder.sortIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new MaterialDialog.Builder(getActivity()).items(getStringList(items.getSorts())).itemsCallbackSingleChoice(getSelectedIndex(items.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    Tools.print("which =" + which);
                                    lastSelecteUrlName = items.getSorts().get(which).getSortName();
                                    // Picking a sort replaces firstUrl and reloads the list from
                                    // it.
                                    firstUrl = items.getSorts().get(which).getSortUrl();
                                    loadweb1(firstUrl, true);
                                    return true;
                                }
                            }).theme(SkinManager.getManager().getTheme()).show();
                        }
                    });
                    break;
                }

                case 1006: {
                    final LableHolder lableHolder = (LableHolder) holder;
                    lableHolder.rootView.setBackgroundColor(SkinManager
                            .getManager().getItemBackground());

                    lableHolder.titleText.setTextColor(SkinManager.getManager()
                            .getTextColor());
                    lableHolder.titleText.setText(items.getTitle());


                    lableHolder.dividerLine.setBackgroundColor(SkinManager.getManager().getRootBackground());

                    if (items.getWrapInfos() == null) {
                        lableHolder.moreText.setVisibility(View.GONE);
                    } else {
                        lableHolder.moreText.setVisibility(View.VISIBLE);

                        lableHolder.moreText.setTextColor(SkinManager
                                .getManager().getColor());
                        lableHolder.moreText
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(getActivity(),
                                                WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", (Serializable) items.getWrapInfos().get(0));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                    }
                    if (SjlyUserInfo.getInstance().getId() != null
                            && SjlyUserInfo.getInstance().getId()
                            .equals(items.getMemberID())) {
                        lableHolder.addMoreApkText.setVisibility(View.VISIBLE);
                        lableHolder.addMoreApkText.setTextColor(SkinManager
                                .getManager().getColor());
                        lableHolder.addMoreApkText
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(),
                                                ChoseApk.class);
                                        intent.putExtra("is_web", true);
                                        // Request code 1016 identifies the APK-picker result for
                                        // this screen.
                                        startActivityForResult(intent, 1016);
                                    }
                                });
                    } else {
                        lableHolder.addMoreApkText.setVisibility(View.GONE);
                    }
                    break;
                }

                // Manager header: counters and avatar for a signed-in user, otherwise a login
                // prompt; the update count is always shown.
                case 1007: {
                    final ManagerHolder managerHolder = (ManagerHolder) holder;

                    managerHolder.updateText.setTextColor(SkinManager
                            .getManager().getTextColor());
                    managerHolder.installedText.setTextColor(SkinManager
                            .getManager().getTextColor());
                    managerHolder.apkText.setTextColor(SkinManager
                            .getManager().getTextColor());


                    if (SjlyUserInfo.getInstance().isLogined()) {
                        managerHolder.memberNameText.setVisibility(View.VISIBLE);
                        managerHolder.memberSignatureText.setVisibility(View.VISIBLE);
                        managerHolder.friendText.setText("粉丝" + getSpaceIfZero(items.getConcernCount()));
                        managerHolder.collectionText.setText("收藏" + getSpaceIfZero(items.getFavCount()));
                        managerHolder.trendText.setText("动态" + getSpaceIfZero(items.getReviewCount()));
                        // The fourth counter is labelled "消息" but reads the download count.
                        managerHolder.messageText.setText("消息" + getSpaceIfZero(items.getDownloadCount()));

                        managerHolder.memberNameText.setText(items.getNickName());
                        managerHolder.memberSignatureText.setText(items.getSignature());

                        if (!TextUtils.isEmpty(items.getIconState())) {
                            if (items.getIconState().length() == 1) {
                                managerHolder.iconStateOvalText.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrapText.setVisibility(View.GONE);
                                managerHolder.iconStateOvalText.setText(items.getIconState());
                            } else {
                                managerHolder.iconStateOvalText.setVisibility(View.GONE);
                                managerHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrapText.setText(items.getIconState());
                            }
                        } else {
                            managerHolder.iconStateOvalText.setVisibility(View.GONE);
                            managerHolder.iconStateWrapText.setVisibility(View.GONE);
                        }

                        if (SettingItem.getInstance().isShowIcon()) {
                            managerHolder.headView.setImageURI(Uri.parse(items.getHeadIcon()));
                        } else {
                            if (AppConfig.getInstance().isLight()) {
                                managerHolder.headView
                                        .setImageURI(Uri.parse("res:///2130837618"));
                            } else {
                                managerHolder.headView.setImageURI(Uri.parse("res:///2130837619"));
                            }
                        }
                        managerHolder.backgroundView.setImageURI(Uri.parse(items.getBackground()));
                        managerHolder.backgroundView.setBackgroundColor(SkinManager.getManager().getColor());
                        if (StringUtil.getEmptyStringIfNull(items.getBackground()).length() > 0) {
                            managerHolder.backgroundView.setImageURI(Uri
                                    .parse(items.getBackground()));
                        } else if (StringUtil.getEmptyStringIfNull(items.getHeadIcon()).length() > 0) {
                            setBackGround(managerHolder, items.getHeadIcon());
                        }
                    } else {
                        managerHolder.memberNameText.setText("请先登录");
                        managerHolder.memberNameText.setVisibility(View.VISIBLE);
                        managerHolder.memberSignatureText.setVisibility(View.GONE);
                        managerHolder.iconStateOvalText.setVisibility(View.GONE);
                        managerHolder.iconStateWrapText.setVisibility(View.GONE);
                    }

                    if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {


                        managerHolder.updateText
                                .setText("可更新("
                                        + LocalAppCache.getInstance()
                                        .getAppUpdateCount() + ")");
                    } else {

                        managerHolder.updateText
                                .setText("可更新");

                    }

                    // Listeners are wired only once per fragment, as in the profile header.
                    if (listener == null) {
                        listener = new MyOnclickListener();

                        managerHolder.headView
                                .setOnClickListener(listener);
                        managerHolder.backgroundView
                                .setOnClickListener(listener);
                        managerHolder.collectionText.setOnClickListener(listener);
                        managerHolder.trendText.setOnClickListener(listener);
                        managerHolder.friendText.setOnClickListener(listener);
                        managerHolder.messageText.setOnClickListener(listener);

                        managerHolder.updateArea.setOnClickListener(listener);
                        managerHolder.apkArea.setOnClickListener(listener);
                        managerHolder.iconStateWrapText.setOnClickListener(listener);
                        managerHolder.installedArea.setOnClickListener(listener);
                        managerHolder.settingImage.setOnClickListener(listener);
                    }
                    break;
                }

                case 1008: {
                    ImageHolder imageHolder = (ImageHolder) holder;
                    if (SettingItem.getInstance().isShowIcon()
                    ) {
                        imageHolder.iconView
                                .setImageURI(Uri.parse(items.getIcon()));

                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            imageHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837618"));

                        } else {
                            imageHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837619"));

                        }
                    }

                    imageHolder.contentText
                            .setText(StringUtil.getEmptyStringIfNull(items.getComment()));

                    if (StringUtil.getEmptyStringIfNull(items.getComment()).length() > 0) {
                        imageHolder.contentText.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.contentText.setVisibility(View.GONE);
                    }
                    // Item clicks are set on the fragment's outer list, and each bind of this type
                    // replaces the previous handler; the callback's own position parameter shadows
                    // the bound one.
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position,
                                                          View v) {
                                    //跳转详情
                                    Tools.openAppListDetail(getActivity(), FindFragment.this.items.get(position));
                                }
                            });
                    break;
                }

                //应用下载
                case 1009:
                case 1011:
                case 1012: {
                    final AppViewHolder appHolder = (AppViewHolder) holder;
                    // Collection-detail mode shows the comment source: ctype 1 editor review, 2
                    // collection owner, 0 nothing. The edit button is only for the collection's
                    // owner.
                    if (isAppListDetail) {
                        if (items.getctype() == 0) {
                            appHolder.jizhuText.setVisibility(View.GONE);
                        } else if (items.getctype() == 1) {
                            appHolder.jizhuText.setVisibility(View.VISIBLE);
                            appHolder.jizhuText.setText("小编点评");
                        } else if (items.getctype() == 2) {
                            appHolder.jizhuText.setVisibility(View.VISIBLE);
                            appHolder.jizhuText.setText("集主说");
                        }
                        appHolder.yyjBaonameText.setVisibility(View.VISIBLE);
                        // The package name is shown when longer than two characters, otherwise the
                        // id.
                        if (items != null && items.getPackageName() != null &&
                                items.getPackageName().length() > 2) {
                            appHolder.yyjBaonameText.setText(items.getPackageName());
                        } else
                            appHolder.yyjBaonameText.setText(items.getID());
                        if (SjlyUserInfo.getInstance().getId() != null
                                && SjlyUserInfo.getInstance().getId()
                                .equals(items.getMemberID())) {

                            appHolder.buttonTooImage.setVisibility(View.VISIBLE);
                        } else {
                            appHolder.buttonTooImage.setVisibility(View.GONE);
                        }
                    } else {
                        appHolder.yyjBaonameText.setVisibility(View.GONE);
                        appHolder.jizhuText.setVisibility(View.GONE);
                        appHolder.buttonTooImage.setVisibility(View.GONE);
                    }

                    appHolder.buttonTooImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AlertDialog.Builder popWinBuilder = new AlertDialog.Builder(
                                        getActivity());
                                View view = LayoutInflater.from(getActivity()).inflate(
                                        R.layout.yyj_app_dialog, null);
                                popWinBuilder.setView(view);
                                final TextView tvTitle = (TextView) view
                                        .findViewById(qiu.niorgai.R.id.title);
                                tvTitle.setText("应用简介");
                                final TextView submit = (TextView) view
                                        .findViewById(R.id.submit);
                                LinearLayout dialogContainer = (LinearLayout) view.findViewById(R.id.dialog_container);
                                dialogContainer.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
                                final AlertDialog deletComment_tuijian = popWinBuilder
                                        .show();
                                final TextView cancel = (TextView) view
                                        .findViewById(R.id.cancel);
                                final TextView deat = (TextView) view
                                        .findViewById(R.id.deat);
                                final EditText editText = (EditText) view
                                        .findViewById(R.id.sub_content);
                                editText.setText(items.getComment());
                                if (AppConfig.getInstance().isLight()) {

                                    tvTitle.setTextColor(Color
                                            .parseColor("#000000"));
                                    submit.setTextColor(Color
                                            .parseColor("#000000"));
                                    cancel.setTextColor(Color
                                            .parseColor("#000000"));
                                } else {

                                    tvTitle.setTextColor(Color
                                            .parseColor("#ffffff"));
                                    submit.setTextColor(Color
                                            .parseColor("#ffffff"));
                                    cancel.setTextColor(Color
                                            .parseColor("#ffffff"));
                                }

                                submit.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        String editextContent = editText
                                                .getText().toString();
                                        // An empty introduction is refused with a toast and the
                                        // dialog stays open.
                                        if (editextContent != null
                                                && !editextContent.equals("")) {
                                            editAppList(appHolder, editextContent, items.getItemid());
                                            deletComment_tuijian.dismiss();
                                        } else {
                                            Toast.makeText(getActivity(),
                                                    "请填写应用简介内容", Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    }
                                });

                                cancel.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        deletComment_tuijian.dismiss();
                                    }
                                });
                                deat.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showAppDeleteDialog(position);
                                        deletComment_tuijian.dismiss();
                                    }
                                });


                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });


                    appHolder.relativeLayout.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    appHolder.relativeLayout
                            .setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Long press turns off pull-to-refresh only when the signed-in
                                    // user owns the list, judged by the first row's member id.
                                    if (SjlyUserInfo.getInstance().getId() != null
                                            && SjlyUserInfo.getInstance()
                                            .getId()
                                            .equals(FindFragment.this.items.get(0).getMemberID())) {
                                        mRootView.setSwipeToRefreshEnabled(false);
                                    } else {
                                        mRootView.setSwipeToRefreshEnabled(true);
                                    }
                                    return true;
                                }
                            });
                    appHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Tools.openAppListDetail(getActivity(), items);
                        }
                    });
                    //底部默认分割线
                    appHolder.lineText.setBackgroundColor(SkinManager.getManager().getRootBackground());


                    // Red time text marks items flagged by isShowRedColorTime.
                    if (items.isShowRedColorTime()) {
                        appHolder.middleText.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        appHolder.middleText.setTextColor(getResources().getColor(R.color.gray_second));
                    }

                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(items.getIcon())) {
                        Uri head = Uri.parse(items.getIcon());
                        appHolder.iconView.setImageURI(head);
                        appHolder.iconView.setVisibility(View.VISIBLE);
                    } else {
                        appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                        if (appIconCache != null && items.getIcon() != null &&
                                appIconCache.contains(items.getIcon())) {
                            appHolder.iconView.setVisibility(View.VISIBLE);
                            appHolder.iconView.setImageURI(Uri.parse(items.getIcon()));

                        } else {
                            if (AppConfig.getInstance().isLight()) {
                                appHolder.iconView
                                        .setImageURI(Uri.parse("res:///2130837618"));

                            } else {
                                appHolder.iconView.setImageURI(Uri
                                        .parse("res:///2130837619"));
                            }

                            appHolder.iconView.setVisibility(View.VISIBLE);
                        }

                        appHolder.iconView
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (appIconCache != null && (items.getIcon() == null
                                                || appIconCache.contains(items.getIcon()))) {

                                            Tools.openAppListDetail(getActivity(), items);

                                        } else {
                                            Uri head = Uri.parse(items.getIcon());

                                            appHolder.iconView.setImageURI(head);
                                            appHolder.iconView.setVisibility(View.VISIBLE);
                                            appIconCache += items.getIcon()
                                                    + ",";
                                            try {

                                                SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }

                    String rightText = items.getAppType();
                    // A null app type hides the button, a package name gives
                    // install/update/open/download states, and every other type hides the button.
                    if (rightText == null) {
                        appHolder.labelText.setVisibility(View.GONE);
                        appHolder.buttonText.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(items.getPackageName())) {
                        appHolder.labelText.setVisibility(View.GONE);
                        final String appPackageName = items.getPackageName();
                        appHolder.buttonText.setVisibility(View.VISIBLE);
                        appHolder.buttonText.setTextColor(SkinManager.getManager().getTextColorContainColor());

                        final boolean isOverSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // The first-show flag for the speed popup defaults to true when it has
                        // never been stored.
                        final boolean isFirst = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        final RestricSpeedPopup speedPopup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(adapter).itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + appPackageName).build();
                        // Installed apps show "升级" when an update exists, otherwise "打开"; apps not
                        // installed show "下载".
                        if (Tools.checkInstalled(appPackageName)) {

                            if (Tools.checkCanUpdate(getActivity(), appPackageName)) {
                                appHolder.buttonText.setText("升级");
                                appHolder.buttonText.setTextColor(Color.parseColor("#ff0000"));
                                appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        FragmentActivity activity = getActivity();
                                        // isflow defaults to true, so the mobile-data warning
                                        // appears until the user ticks "don't ask again".
                                        boolean isflow = activity.getSharedPreferences("PrivacyPolicy",
                                                activity.MODE_PRIVATE).getBoolean("isflow", true);
                                        // The data warning is shown only when JUtils.isAvailable()
                                        // and the user has not turned it off.
                                        if (JUtils.isAvailable()
                                                && isflow) {
                                            final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();

                                            View customView = materialDialog.getCustomView();
                                            // The dialog cannot be dismissed with back; it closes
                                            // only through its own buttons or an outside touch.
                                            materialDialog.setCancelable(false);
                                            final Button button2 = (Button) customView.findViewById(R.id.tuichu);
                                            final Button button3 = (Button) customView.findViewById(R.id.jixu);
                                            final ImageView tv = (ImageView) customView.findViewById(R.id.close);
                                            final AppCompatCheckBox textView = (AppCompatCheckBox) customView.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView mcard = (CardView) customView.findViewById(R.id.mcard);
                                            TextView title = (TextView) customView.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) customView.findViewById(R.id.title1);
                                            TextView content = (TextView) customView.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button2.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            tv.setColorFilter(SkinManager.getManager().getinfotext());
                                            textView.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                            tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Closing the dialog with the box ticked saves the
                                                    // choice and still starts the download; without the
                                                    // tick it only closes.
                                                    if (textView.isChecked()) {

                                                        try {
                                                            FragmentActivity activity = getActivity();
                                                            SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                    activity.MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    materialDialog.dismiss();

                                                }
                                            });

                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        Intent intent = new Intent();
                                                        // API 11 and later use the Settings wifi activity;
                                                        // older systems use the older class name.
                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName(
                                                                    "com.android.settings",
                                                                    "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName(
                                                                    "com.android.settings",
                                                                    "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });


                                            // Continue always downloads; the tick only decides
                                            // whether the warning is turned off for later.
                                            button3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (textView.isChecked()) {

                                                        try {
                                                            FragmentActivity activity = getActivity();
                                                            SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                    activity.MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    // The download goes through the in-app downloader
                                                    // unless the setting asks for the phone's web
                                                    // browser.
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                    }
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                            }

                                        }
                                    }
                                });
                            } else {
                                appHolder.buttonText.setText("打开");
                                appHolder.buttonText.setTextColor(Color.parseColor("#96AA39"));
                                appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), appPackageName);
                                    }
                                });
                            }


                        } else {
                            appHolder.buttonText.setText("下载");
                            appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    FragmentActivity activity1 = getActivity();
                                    boolean isflow = activity1.getSharedPreferences("PrivacyPolicy",
                                            activity1.MODE_PRIVATE).getBoolean("isflow", true);
                                    if (JUtils.isAvailable()
                                            && isflow) {
                                        final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                                .customView(R.layout.phone_data_dialog, false)
                                                .canceledOnTouchOutside(true)
                                                .theme(SkinManager.getManager().getTheme())
                                                .show();

                                        View customView = materialDialog.getCustomView();
                                        materialDialog.setCancelable(false);
                                        final Button button2 = (Button) customView.findViewById(R.id.tuichu);
                                        final Button button3 = (Button) customView.findViewById(R.id.jixu);
                                        final ImageView tv = (ImageView) customView.findViewById(R.id.close);
                                        final AppCompatCheckBox textView = (AppCompatCheckBox) customView.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView mcard = (CardView) customView.findViewById(R.id.mcard);
                                        TextView title = (TextView) customView.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) customView.findViewById(R.id.title1);
                                        TextView content = (TextView) customView.findViewById(R.id.content);
                                        mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button2.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        tv.setColorFilter(SkinManager.getManager().getinfotext());
                                        textView.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                        tv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                if (textView.isChecked()) {

                                                    try {
                                                        FragmentActivity activity = getActivity();
                                                        SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                activity.MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                materialDialog.dismiss();

                                            }
                                        });

                                        button2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    Intent intent = new Intent();
                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        intent.setClassName(
                                                                "com.android.settings",
                                                                "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName(
                                                                "com.android.settings",
                                                                "com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });


                                        button3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (textView.isChecked()) {

                                                    try {
                                                        FragmentActivity activity = getActivity();
                                                        SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                activity.MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                }
                                                materialDialog.dismiss();
                                            }
                                        });
                                    } else if (FindFragment.this.items != null && FindFragment.this.items.get(position).getyunUrl() != null
                                            && FindFragment.this.items.get(position).getyunUrl().length() > 0) {
                                        Intent intent = new Intent(getActivity(), DetailWeb.class);
                                        intent.putExtra("url", FindFragment.this.items.get(position).getyunUrl());
                                        intent.putExtra("from", "down");
                                        startActivity(intent);
                                    } else if (isOverSpeed && isFirst) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {

                                            AppConfig.getInstance().setBuffer(1024);
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                            }
                                        } else {
                                            speedPopup.showPopupWindow();
                                        }
                                    } else {
                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                        } else {
                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                        }
                                    }
                                }
                            });
                        }
                    } else if (rightText.equals("list")) {
                        appHolder.labelText.setVisibility(View.GONE);
                        appHolder.buttonText.setVisibility(View.GONE);
                    } else {
                        appHolder.labelText.setVisibility(View.GONE);
                        appHolder.buttonText.setVisibility(View.GONE);
                    }

                    // A value of 0 marks an app that is not indexed: the button becomes a red "查看"
                    // that opens the lookup popup. A value of 1 shows the button as set above.
                    if (items.getisApkExist() == 1) {
                        appHolder.buttonText.setVisibility(View.VISIBLE);
                        appHolder.noShouluText.setVisibility(View.GONE);

                    } else if (items.getisApkExist() == 0) {
                        appHolder.noShouluText.setVisibility(View.VISIBLE);
                        appHolder.buttonText.setVisibility(View.VISIBLE);
                        appHolder.buttonText.setText("查看");
                        appHolder.buttonText.setTextColor(Color.parseColor("#FF0000"));
                        appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (items != null && items.getPackageName() != null && items.getPackageName().length() > 1) {
                                    appId = items.getPackageName();
                                } else if (items != null && items.getID() != null && items.getID().length() > 1) {
                                    appId = items.getID();
                                }

                                otherpopupwindow();
                            }
                        });

                    }


                    appHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());

                    appHolder.nameText.setText(items.getTitle());
                    if (!TextUtils.isEmpty(items.getMiddle())) {
                        appHolder.leftText.setText(items.getMiddle());
                        appHolder.leftText.setVisibility(View.VISIBLE);
                        // With a left label the middle text loses its left padding; without one it
                        // gets 16dp on the left.
                        appHolder.middleText.setPadding(0, 0, JUtils.dip2px(12), JUtils.dip2px(4));
                    } else {
                        appHolder.leftText.setVisibility(View.GONE);
                        appHolder.middleText.setPadding(JUtils.dip2px(16), 0, 0, JUtils.dip2px(4));
                    }
                    appHolder.middleText.setText(items.getRight());
                    appHolder.introduceText.setText(items.getComment());

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position,
                                                          View v) {
                                    //跳转详情
                                    Tools.openAppListDetail(getActivity(), FindFragment.this.items.get(position));
                                }
                            });
                    break;
                }

                case 1010: {
                    FourViewHolder fourViewHolder = (FourViewHolder) holder;

                    // Icons need more than two characters of URL; otherwise a themed placeholder
                    // is used.
                    if (SettingItem.getInstance().isShowIcon()
                            && items.getIcon() != null && items.getIcon().length() > 2) {
                        Uri head = Uri.parse(items.getIcon());
                        fourViewHolder.iconView.setImageURI(head);
                        fourViewHolder.iconView.setVisibility(View.VISIBLE);
                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            fourViewHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837618"));

                        } else {
                            fourViewHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837619"));
                        }
                    }
                    // With a title the name and first text are shown; without one only the second
                    // text, filled with the comment.
                    if (!TextUtils.isEmpty(items.getTitle())) {
                        fourViewHolder.nameText.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText1.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText2.setVisibility(View.GONE);
                        fourViewHolder.nameText.setText(items
                                .getTitle());
                        fourViewHolder.contentText1
                                .setText(items.getComment());
                    } else {
                        fourViewHolder.nameText.setVisibility(View.GONE);
                        fourViewHolder.contentText1.setVisibility(View.GONE);
                        fourViewHolder.contentText2.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText2.setText(items.getComment());

                    }
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position,
                                                          View v) {
                                    //跳转详情
                                    Tools.openAppListDetail(getActivity(), FindFragment.this.items.get(position));
                                }
                            });
                    break;
                }

                case 1014: {
                    final WallPaperHolder wallPaperHolder = (WallPaperHolder) holder;
                    // The width of one column in a 2-column grid with three 4dp gaps. Example:
                    // 1080px wide at 3x density gives (1080 - 12*3) / 2 = 522.
                    final int imageWidth = (JUtils.getScreenWidth() - JUtils
                            .dip2px(4.0F) * 3) / 2;
                    final float ratio = getRatio(items);
                    // The aspect ratio is set before the image so the cell keeps its height while
                    // the picture loads.
                    wallPaperHolder.wallpaperView.setAspectRatio(ratio);

                    setImage(items, wallPaperHolder.wallpaperView);

                    // More than one image shows the multi-image marker.
                    if (items != null && items.getimagecount() > 1) {
                        wallPaperHolder.wallpaperImage.setVisibility(View.VISIBLE);
                    } else {
                        wallPaperHolder.wallpaperImage.setVisibility(View.GONE);
                    }

                    wallPaperHolder.rootView.setBackgroundColor(SkinManager
                            .getManager().gethomeback());
                    wallPaperHolder.rootLayout
                            .setBackgroundResource(SkinManager.getManager()
                                    .getRootDrawableRes());

                    wallPaperHolder.goodCountText.setText(items
                            .getSupportCount() + "");
                    if (SettingItem.getInstance().isShowIcon()) {
                        wallPaperHolder.iconView.setImageURI(Uri
                                .parse(items.getIcon()));
                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            wallPaperHolder.iconView
                                    .setImageURI(Uri
                                            .parse("res:///2130837618"));
                        } else {
                            wallPaperHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837619"));
                        }
                    }
                    wallPaperHolder.userNameText.setText(items.getNickName());
                    // The tag is wrapped in # marks ahead of the text so getLeTuClickAreas can
                    // turn known tags into links.
                    String topic0 = "#" + items.getTag() + "#" + items.getRealContent();
                    ArrayList<ClickArea> topics = Tools.getLeTuClickAreas(topic0, lePicTags);

                    SpannableUtils.getSpannableUtils().setText(getActivity(), wallPaperHolder.picInfoText, topic0, topics);
                    ArrayList<MemberInfo> supportedUsers = items
                            .getSupportedUsers();

                    boolean isSupport = false;
                    // The heart is filled only if the signed-in user's id appears among the users
                    // who liked the picture.
                    if (supportedUsers != null && supportedUsers.size() > 0) {
                        for (MemberInfo member : supportedUsers) {

                            if (member.getId() != null
                                    && SjlyUserInfo.getInstance()
                                    .getId() != null && member.getId().equals(SjlyUserInfo
                                    .getInstance().getId())) {
                                isSupport = true;
                                break;
                            }
                        }
                        if (isSupport) {// 是否已赞过
                            wallPaperHolder.addToGoodImage
                                    .setImageDrawable(getResources()
                                            .getDrawable(R.mipmap.find_like_sel));
                        } else {
                            wallPaperHolder.addToGoodImage
                                    .setImageDrawable(getResources().getDrawable(
                                            R.mipmap.find_like_nor));
                        }
                    } else {
                        wallPaperHolder.addToGoodImage
                                .setImageDrawable(getResources().getDrawable(
                                        R.mipmap.find_like_nor));
                    }
                    if (items.getSupportCount() > 0) {
                        wallPaperHolder.goodCountText.setText(items
                                .getSupportCount() + "");
                    } else {
                        wallPaperHolder.goodCountText
                                .setText("赞");

                    }
                    wallPaperHolder.wallpaperView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getContext(), LeTuDetailActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("leTuDetailUrl", SJLYURLS.getInstance()
                                    .getSubjectReview()
                                    + SjlyUserInfo.getInstance().getJsessionID()
                                    + "&t=discuss&parent="
                                    + items.getID());
                            bundle.putString("bigPicUrl", items.getPic());
                            bundle.putFloat("aspectRatio", ratio);
                            bundle.putSerializable("item", items);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });


                    wallPaperHolder.wallpaperView
                            .setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {

                                    showDialog(position);
                                    return true;
                                }
                            });


                    wallPaperHolder.iconView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.watchMember(getActivity(), items
                                            .getNickName());
                                }
                            });
                    wallPaperHolder.userNameText
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.watchMember(getActivity(), items
                                            .getNickName());
                                }
                            });
                    wallPaperHolder.addToGoodContainer
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {

                                        // The heart is disabled until the reply arrives; an error
                                        // re-enables it and shows a toast.
                                        v.setEnabled(false);
                                        String url = SJLYURLS.getInstance()
                                                .getGood()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&id="
                                                + items.getID() + "&t="
                                                + items.getType();
                                        OkHttpUtils.get().url(url).build()
                                                .execute(new StringCallback() {

                                                    @Override
                                                    public void onError(Call arg0,
                                                                        Exception arg1) {
                                                        v.setEnabled(true);
                                                        JUtils.Toast("操作失败,请重试- -");
                                                    }

                                                    @Override
                                                    public void onResponse(
                                                            String html) {

                                                        String result = StringUtil
                                                                .CutStringDoSomething(
                                                                        html,
                                                                        "<result>",
                                                                        "</result>");

                                                        // State and count change only when the result is
                                                        // "success"; on any other reply the view stays as it
                                                        // was and is re-enabled.
                                                        if ("success".equals(result)) {

                                                            String info = StringUtil
                                                                    .CutStringDoSomething(
                                                                            html,
                                                                            "<info>",
                                                                            "</info>");

                                                            String flower = StringUtil
                                                                    .CutStringDoSomething(
                                                                            html,
                                                                            "<flower>",
                                                                            "</flower>");


                                                            // An info text containing "取消" means the like was
                                                            // removed.
                                                            if (!TextUtils.isEmpty(info)
                                                                    && info.contains("取消")) {
                                                                items
                                                                        .setSupport(false);
                                                                wallPaperHolder.addToGoodImage
                                                                        .setImageDrawable(getResources()
                                                                                .getDrawable(
                                                                                        R.mipmap
                                                                                                .find_like_nor));
                                                            } else {

                                                                items
                                                                        .setSupport(true);
                                                                wallPaperHolder.addToGoodImage
                                                                        .setImageDrawable(getResources()
                                                                                .getDrawable(
                                                                                        R.mipmap
                                                                                                .find_like_sel));

                                                            }
                                                            // A zero count shows the "赞" label instead of the
                                                            // number; a missing or non-numeric flower makes
                                                            // valueOf throw.
                                                            if (Integer
                                                                    .valueOf(flower) == 0) {
                                                                wallPaperHolder.goodCountText
                                                                        .setText("赞");
                                                            } else {

                                                                wallPaperHolder.goodCountText
                                                                        .setText(flower);
                                                            }
                                                            items
                                                                    .setSupportCount(Integer
                                                                            .valueOf(flower));
                                                        }

                                                        v.setEnabled(true);
                                                    }

                                                });
                                    } else {
                                        startActivity(new Intent(getActivity(),
                                                LoginActivity.class));
                                    }
                                }
                            });
                    break;
                }

                //文字
                case 1015: {
                    // The chosen sort name, once set, replaces the item's own title.
                    TextHolder textHolder = (TextHolder) holder;
                    if (TextUtils.isEmpty(lastSelecteUrlName)) {
                        textHolder.titleText.setText(items.getTitle());
                    } else {
                        textHolder.titleText.setText(lastSelecteUrlName);
                    }
                    break;
                }

                case 1017: {
                    final QQHolder qqHolder = (QQHolder) holder;
                    // Light and dark themes use fixed colours for the divider, name and
                    // background.
                    if (AppConfig.getInstance().isLight()) {
                        qqHolder.dividerLine.setBackgroundColor(Color
                                .parseColor("#EEEEEE"));
                        qqHolder.nameText
                                .setTextColor(Color.parseColor("#000000"));
                        qqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    } else {
                        qqHolder.dividerLine.setBackgroundColor(Color
                                .parseColor("#222222"));
                        qqHolder.nameText
                                .setTextColor(Color.parseColor("#ffffff"));
                        qqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#272727"));
                    }

                    if (SettingItem.getInstance().isShowIcon()
                            && items.getIcon() != null && items.getIcon().length() > 2) {
                        Uri head = Uri.parse(items.getIcon());
                        qqHolder.iconImage.setImageURI(head);
                        qqHolder.iconImage.setVisibility(View.VISIBLE);
                    } else if (AppConfig.getInstance().isLight()) {
                        qqHolder.iconImage
                                .setImageURI(Uri.parse("res:///2130837618"));

                    } else {
                        qqHolder.iconImage
                                .setImageURI(Uri.parse("res:///2130837619"));

                    }
                    qqHolder.nameText.setVisibility(View.VISIBLE);
                    qqHolder.contentText.setVisibility(View.VISIBLE);
                    qqHolder.nameText.setText(items
                            .getAppName());
                    qqHolder.contentText.setText(" QQ群:" + items.getGroupnum());
                    qqHolder.qqGroupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The group name dialog opens only when Tools.Utils.isFastClick()
                            // returns true; otherwise a toast asks the user to slow down.
                            if (Tools.Utils
                                    .isFastClick()) {
                                show(items
                                        .getAppName());
                            } else {
                                JUtils.Toast("骚年点太快了，慢点");
                            }
                        }
                    });

                    qqHolder.actionButton.setBackgroundDrawable(gd);

                    qqHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The join key is read from the list at tap time using the bound
                            // position.
                            joinQQGroup(FindFragment.this.items.get(position).getKey());
                        }
                    });
                    // An empty item-click handler replaces the one other row types put on the
                    // outer list.
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView1,
                                                          int position1,
                                                          View v) {
                                }
                            });
                    break;
                }

                case 1018: {
                    final QQ_SQHolder qqSqHolder = (QQ_SQHolder) holder;
                    if (AppConfig.getInstance().isLight()) {
                        qqSqHolder.lineText.setBackgroundColor(Color
                                .parseColor("#EEEEEE"));
                        qqSqHolder.nameText
                                .setTextColor(Color.parseColor("#000000"));
                        qqSqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    } else {
                        qqSqHolder.lineText.setBackgroundColor(Color
                                .parseColor("#222222"));
                        qqSqHolder.nameText
                                .setTextColor(Color.parseColor("#ffffff"));
                        qqSqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#272727"));
                    }

                    if (SettingItem.getInstance().isShowIcon()
                            && items.getIcon() != null && items.getIcon().length() > 2) {
                        Uri head = Uri.parse(items.getIcon());
                        qqSqHolder.iconView.setImageURI(head);
                        qqSqHolder.iconView.setVisibility(View.VISIBLE);
                    } else if (AppConfig.getInstance().isLight()) {
                        qqSqHolder.iconView
                                .setImageURI(Uri.parse("res:///2130837618"));

                    } else {
                        qqSqHolder.iconView
                                .setImageURI(Uri.parse("res:///2130837619"));

                    }
                    qqSqHolder.nameText.setVisibility(View.VISIBLE);
                    qqSqHolder.contentText.setVisibility(View.VISIBLE);
                    qqSqHolder.nameText.setText(items
                            .getAppName());
                    qqSqHolder.progressBar.setProgress(items.getnum());
                    qqSqHolder.percentText.setText(items.getpercent());
                    qqSqHolder.contentText.setText(items.getRealContent());

                    qqSqHolder.actionButton.setBackgroundDrawable(gd);
                    // Create state 0 invites help, 1 has applied, 2 already helped and turns the
                    // shared button background green.
                    if (items.getCreate() == 0) {
                        qqSqHolder.actionButton.setText("助力");
                    } else if (items.getCreate() == 1) {
                        qqSqHolder.actionButton.setText("已申请");
                    } else if (items.getCreate() == 2) {

                        gd.setColor(Color.parseColor("#6CD912"));
                        gd.setCornerRadius(10);
                        gd.setStroke(1, Color.parseColor("#6CD912"));
                        // The green background is reapplied only above API 15.
                        if (Build.VERSION.SDK_INT > 15) {
                            try {
                                qqSqHolder.actionButton.setBackgroundDrawable(gd);
                            } catch (Exception e) {
                            }
                        }

                        qqSqHolder.actionButton.setText("已助力");
                    }
                    qqSqHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Helping requires sign-in and is rate-limited by the same isFastClick
                            // check.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                if (Tools.Utils
                                        .isFastClick()) {
                                    zhuli(items.getPackageName(), qqSqHolder);
                                } else {
                                    JUtils.Toast("骚年点太快了，慢点");
                                }


                            } else {
                                startActivity(new Intent(
                                        getActivity(),
                                        LoginActivity.class));
                            }
                        }
                    });
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView1,
                                                          int position1,
                                                          View v) {
                                }
                            });
                    break;
                }

                case 1019: {
                    RecommComment_Holder appHolder = (RecommComment_Holder) holder;
                    appHolder.goodImage.setVisibility(View.VISIBLE);
                    appHolder.titleName.setText(items.getTitle());
                    break;
                }

                default:
                    break;
            }

        }
    }

}
