package cn.com.zennerio.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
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
import cn.com.zennerio.domian.RecyclerViewDecoration;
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
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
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

/**
 * Fragment that shows community content in one RecyclerView. Every row kind is picked by a numeric
 * view type between 1000 and 1019, and one adapter binds all of them.
 */
public class Community extends BaseFragment {
    /**
     * Backing list for the adapter. Row click handlers look items up again by their bound position
     * when clicked, so changing this list also changes what an already-bound row acts on.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private RecycleAdapter adapter;
    private final int text;
    private final int list;
    private final int tag;
    private final int theme;
    private AdvancedRecyclerView mRootView;
    private RecyclerView recyclerView;
    private String firstUrl = "";
    String appPackageName, faxianImageCache, cachedTitle, currentKey;
    private String title, lastSelecteUrlName, panduanwenzhang;
    /**
     * The holder classes below only cache child views that are found by resource id.
     */
    boolean hasPendingLoad;
    private MyOnclickListener listener;
    private ArrayList<Item> lePicTags;
    private boolean isManage;
    private boolean isAppListDetail;
    private boolean isLeTuDetail;
    private String currentMemberNickName;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private SupporterRecyclerAdapter supporterRecyclerAdapter;
    String currentUrl,appIconCache, currentUrl2;
    LinkedHashMap<Integer, GradientDrawable> drawableCache;
    ArrayList<ClickArea> clickAreas;

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
    }

    /**
     * Binds each row by the code that getItemViewType returns. A code that no case handles binds
     * nothing.
     */
    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class RecommComment_Holder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView titleText;

            public RecommComment_Holder(View itemView) {
                super(itemView);
                goodImage = (ImageView) itemView.findViewById(R.id.good_img);
                titleText = (TextView) itemView.findViewById(R.id.biaoto_name);
            }
        }

        public class QQ_SQHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView contentText;
            TextView nameText;
            TextView actionButton;
            TextView divider;
            View rootView;
            TextView percentText;
            ProgressBar progressBar;

            public QQ_SQHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById(R.id.content1);
                nameText = (TextView) itemView.findViewById(R.id.name);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                divider = (TextView) itemView.findViewById(R.id.line);
                rootView = itemView.findViewById(R.id.root);
                percentText = (TextView) itemView.findViewById(R.id.baifenbi);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_sy);
            }
        }

        public class QQHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView contentText;
            TextView nameText;
            TextView actionButton;
            TextView divider;
            View rootView;
            LinearLayout groupLayout;

            public QQHolder(View itemView) {
                super(itemView);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById(R.id.content1);
                nameText = (TextView) itemView.findViewById(R.id.name);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                divider = (TextView) itemView.findViewById(R.id.line);
                rootView = itemView.findViewById(R.id.root);
                groupLayout = (LinearLayout) itemView.findViewById(R.id.QQqun);
            }
        }

        public class LableHolder extends RecyclerView.ViewHolder {
            TextView moreButton;
            TextView titleText;
            View rootView;
            TextView divider;
            TextView addApkButton;

            public LableHolder(View itemView) {
                super(itemView);
                moreButton = (TextView) itemView.findViewById(R.id.more);
                titleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                rootView = itemView.findViewById(R.id.root);
                divider = (TextView) itemView.findViewById(R.id.line);
                addApkButton = (TextView) itemView.findViewById(R.id.add_more_apk);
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
            ImageView sortImage;
            TextView titleText;
            View rootView;

            public SortHolder(View view) {
                super(view);
                sortImage = (ImageView) view.findViewById(R.id.sort);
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
            TextView iconStateOvalText;
            TextView iconStateWrapText;
            View rootView;
            TextView divider;

            public GoodViewHolder(View itemView) {
                super(itemView);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                userName = (TextView) itemView.findViewById(R.id.user);
                newMessageText = (TextView) itemView.findViewById(R.id.new_message);
                descriptionText = (TextView) itemView.findViewById(R.id.description);
                contentText = (TextView) itemView.findViewById(R.id.content);
                iconStateOvalText = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrapText = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                rootView = itemView.findViewById(R.id.root);
                divider = (TextView) itemView.findViewById(R.id.line);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // An empty or null list binds nothing, so a recycled holder keeps whatever it showed
            // before.
            if (items == null || items.size() == 0) {
                return;
            }
            if (position < 0 || position > items.size()) {
                return;
            }
            // Rows with a null entry are skipped, and the holder keeps its previous content.
            final Item item = items.get(position);
            if (item == null) {
                return;
            }
            // Both colors come from the same skin call, so the button fill and its stroke are the
            // same color.
            SkinManager.getManager();
            final int color1 = SkinManager.getTextColorContainColor();
            SkinManager.getManager();
            final int color2 = SkinManager.getTextColorContainColor();
            // A new drawable is made on every bind. The QQ rows recolor it per row, and that
            // change cannot reach other rows.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color2);
            drawable.setCornerRadius(10);
            drawable.setStroke(1, color1);
            // Each case below has to set both branches of every visibility it touches, because
            // holders are recycled between positions of the same type.
            switch (getItemViewType(position)) {
                case 1000:
                    ThreeViewHolder threeViewHolder = (ThreeViewHolder) holder;
                    // Counts go through getSpaceIfZero, so a zero count does not show as a number
                    // next to its label.
                    threeViewHolder.friendText.setText("\u7c89\u4e1d" + getSpaceIfZero(item.getConcernCount()));
                    threeViewHolder.collectionText.setText("\u6536\u85cf" + getSpaceIfZero(item.getFavcount()));
                    threeViewHolder.trendText.setText("\u52a8\u6001" + getSpaceIfZero(item.getReviewcount()));
                    threeViewHolder.downloadRecord.setText("\u4e0b\u8f7d" + getSpaceIfZero(item.getDownloadCount()));
                    threeViewHolder.memberName.setText(item.getNickName());
                    threeViewHolder.memberSignature.setText(item.getSignature());
                    // Member type 1 shows the certified badges and type 2 shows the verified
                    // badges. Any other value hides both pairs.
                    if (item.getmembertype() == 1) {
                        threeViewHolder.memberCertified.setVisibility(View.VISIBLE);
                        threeViewHolder.smallBadge.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberCertified.setVisibility(View.GONE);
                        threeViewHolder.smallBadge.setVisibility(View.GONE);
                    }

                    if (item.getmembertype() == 2) {
                        threeViewHolder.memberVerifiedText.setVisibility(View.VISIBLE);
                        threeViewHolder.vBadge.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberVerifiedText.setVisibility(View.GONE);
                        threeViewHolder.vBadge.setVisibility(View.GONE);
                    }

                    // A one-character icon state goes in the oval badge. Longer text goes in the
                    // wrapping badge. Empty or null hides both.
                    if (!TextUtils.isEmpty(item.getIconState())) {
                        if (item.getIconState().length() == 1) {
                            threeViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrap.setVisibility(View.GONE);
                            threeViewHolder.iconStateOval.setText(item.getIconState());
                        } else {
                            threeViewHolder.iconStateOval.setVisibility(View.GONE);
                            threeViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrap.setText(item.getIconState());
                        }
                    } else {
                        threeViewHolder.iconStateOval.setVisibility(View.GONE);
                        threeViewHolder.iconStateWrap.setVisibility(View.GONE);
                    }
                    // When the row is the logged-in user's own profile, the add-friend text is
                    // hidden but the menu stays active.
                    if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, item);
                            }
                        });
                    } else {
                        threeViewHolder.addText.setVisibility(View.VISIBLE);
                        threeViewHolder.addMenu.setVisibility(View.VISIBLE);
                        // The private-message label is used only when the user is logged in and
                        // the member is already a friend. Otherwise the row offers adding a
                        // friend.
                        if (SjlyUserInfo.getInstance().isLogined()) {
                            if (item.isFriend()) {
                                threeViewHolder.addText.setText("\u79c1\u4fe1");
                            } else {
                                threeViewHolder.addText.setText("+\u597d\u53cb");
                            }
                        } else {
                            threeViewHolder.addText.setText("+\u597d\u53cb");
                        }
                        threeViewHolder.addMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, item);
                            }
                        });
                    }
                    // This runs after the ownership branches, so management mode hides these
                    // controls no matter what those branches set.
                    if (isManage) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenu.setVisibility(View.GONE);
                        threeViewHolder.backButton.setVisibility(View.GONE);
                    }
                    // When icons are turned off in settings, a bundled placeholder image is shown
                    // instead of the member's head icon.
                    if (SettingItem.getInstance().isShowIcon()) {
                        threeViewHolder.headImage.setImageURI(Uri.parse(item.getHeadIcon()));
                    } else {
                        threeViewHolder.headImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    threeViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The viewer receives the same one-element list as full picture, size
                            // list and small picture.
                            if (item != null && item.getHeadIcon() != null) {
                                ArrayList<String> pics = new ArrayList<>();
                                pics.add(item.getHeadIcon());
                                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                intent.putExtra("index", 0);
                                intent.putExtra("pic", (Serializable) pics);
                                intent.putExtra("picsize", (Serializable) pics);
                                intent.putExtra("smallpic", (Serializable) pics);
                                startActivity(intent);
                            } else {
                                JUtils.Toast("\u56fe\u7247\u9519\u8bef");
                            }
                        }
                    });
                    // The skin color paints the header first, so the header is never blank while
                    // an image loads or when neither image exists.
                    threeViewHolder.background.setBackgroundColor(SkinManager.getManager().getColor());
                    // An explicit background image wins. Otherwise the background is derived from
                    // the head icon. If both are empty, only the skin color remains.
                    if (StringUtil.getEmptyStringIfNull(item.getBackground()).length() > 0) {
                        threeViewHolder.background.setImageURI(Uri.parse(item.getBackground()));
                        setBackGround(item.getBackground(), threeViewHolder);
                    } else if (StringUtil.getEmptyStringIfNull(item.getHeadIcon()).length() > 0) {
                        setBackGround(threeViewHolder, item.getHeadIcon());
                    }

                    // Listeners are attached only while the shared field is still null. Later
                    // binds of this row type reuse whatever views got them first.
                    if (listener == null) {
                        listener = new MyOnclickListener();
                        threeViewHolder.backButton.setOnClickListener(listener);
                        threeViewHolder.addText.setOnClickListener(listener);
                        threeViewHolder.collectionText.setOnClickListener(listener);
                        threeViewHolder.trendText.setOnClickListener(listener);
                        threeViewHolder.friendText.setOnClickListener(listener);
                        threeViewHolder.downloadRecord.setOnClickListener(listener);

                    }
                    break;
                case 1001:
                    final OneViewHolder oneViewHolder = (OneViewHolder) holder;
                    oneViewHolder.titleText.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    oneViewHolder.dividerText.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    oneViewHolder.shareLayout.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    // Skin drawable calls are wrapped so that a failure there leaves the row
                    // without a styled button rather than stopping the bind.
                    try {
                        oneViewHolder.actionButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                        oneViewHolder.actionButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    } catch (Exception e) {
                        e.toString();
                    }
                    oneViewHolder.sameBadge.setColorFilter(SkinManager.getManager().getTabColor());
                    oneViewHolder.sameBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The theme is set on the activity before the popup is built, so
                                // the popup inflates with light or dark styling to match the app.
                                Context ctx = getActivity();
                                if (AppConfig.getInstance().isLight()) {
                                    ctx.setTheme(R.style.AppThemeBaseNoOverflowLight);
                                } else {
                                    ctx.setTheme(R.style.AppThemeBaseNoOverflowDark);
                                }

                                final PopupMenu popupMenu = new PopupMenu(ctx, v);
                                popupMenu.getMenuInflater().inflate(R.menu.apppopmenu, popupMenu.getMenu());
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.seek:
                                                try {
                                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                    WrapInfo wrapInfo = new WrapInfo();
                                                    ArrayList<Tag> tags = new ArrayList<>();
                                                    Tag tag1 = new Tag();
                                                    tag1.setName("\u53d1\u73b0");
                                                    tag1.setType("faxian");
                                                    // The item is read from the list at click time
                                                    // through the position captured at bind time, not
                                                    // from the bound item variable.
                                                    tag1.setUrl(SJLYURLS.getInstance().xtpackagename() + SjlyUserInfo.getInstance().getJsessionID() + "&reviewid=" + items.get(position).getID() + "&package=" + items.get(position).getAppPackagename());
                                                    tags.add(tag1);
                                                    wrapInfo.setTags(tags);
                                                    wrapInfo.setName("\u540c\u5305\u540d\u53d1\u73b0");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("data", (WrapInfo) wrapInfo);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    JUtils.Toast("\u9519\u8bef\uff1a" + e);
                                                }
                                                break;


                                        }
                                        return false;
                                    }
                                });
                                popupMenu.show();

                            } catch (Exception error) {
                                error.toString();
                            }
                        }
                    });


                    // Only rows whose type is exactly "recommlist" show the recommendation badge.
                    // getType must not be null here.
                    if (item.getType().equals("recommlist")) {
                        oneViewHolder.recommBadge.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.recommBadge.setVisibility(View.GONE);
                    }
                    // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                    // shift between read and unread rows.
                    if (item != null && item.isNewMessage()) {
                        oneViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.divider.setVisibility(View.INVISIBLE);
                    }
                    // The share block is shown only when isShared is exactly 1. Any other value
                    // hides it.
                    if (item.getisShared() == 1) {
                        oneViewHolder.shareLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.shareIcon.setImageURI(Uri.parse("res:///2130837745"));
                        try {
                            if (item != null && item.getshareInfo() != null) {
                                oneViewHolder.shareInfoText.setText(item.getshareInfo());
                            }
                            oneViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    // With exactly one link area in the share text, that link is
                                    // opened. With several, the loop does not break, so the last
                                    // one that starts with http or contains .com or .cn wins. With
                                    // none, a fixed store page is opened.
                                    if (Tools.getClickAreas(item.getshareInfo(), 0).size() == 1) {
                                        intent.putExtra("url", String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(0).getSubContent()));
                                    } else if (Tools.getClickAreas(item.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(item.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") || String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()).contains(".com") || String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()).contains(".cn"))
                                                intent.putExtra("url", String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()));
                                        }
                                    } else {
                                        intent.putExtra("url", "http://m.appstore.example");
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

                    // When icons are on and the item has an icon, it loads directly and tapping
                    // opens the member.
                    if (!TextUtils.isEmpty(item.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        Uri uri = Uri.parse(item.getIcon());
                        oneViewHolder.headIcon.setImageURI(uri);
                        oneViewHolder.headIcon.setVisibility(View.VISIBLE);
                        oneViewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An item without an icon is treated as a temporary member who has
                                // no profile to open.
                                if (TextUtils.isEmpty(item.getIcon())) {
                                    JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                    return;
                                } else {
                                    Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(item.getIconState())) {
                            if (item.getIconState().length() == 1) {
                                oneViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                                oneViewHolder.iconStateWrap.setVisibility(View.GONE);
                                oneViewHolder.iconStateOval.setText(item.getIconState());
                            } else {
                                oneViewHolder.iconStateOval.setVisibility(View.GONE);
                                oneViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                                oneViewHolder.iconStateWrap.setText(item.getIconState());
                            }
                        } else {
                            oneViewHolder.iconStateOval.setVisibility(View.GONE);
                            oneViewHolder.iconStateWrap.setVisibility(View.GONE);
                        }
                    } else {
                        // With icons hidden, an icon is shown only once its URL was remembered by a tap
                        currentUrl2 = SettingUtil.getString(getActivity(), "headicon", null);

                        // The remembered list is one comma-joined string, so the check is a
                        // substring match and not an exact entry match.
                        if (currentUrl2 != null && item.getIcon() != null && currentUrl2.contains(item.getIcon())) {
                            Uri uri = Uri.parse(item.getIcon());
                            oneViewHolder.headIcon.setImageURI(uri);
                            oneViewHolder.headIcon.setVisibility(View.VISIBLE);
                        } else {
                            // The placeholder image differs between the light and the dark theme.
                            if (AppConfig.getInstance().isLight()) {
                                oneViewHolder.headIcon.setImageURI(Uri.parse("res:///2130837618"));
                            } else {
                                oneViewHolder.headIcon.setImageURI(Uri.parse("res:///2130837619"));
                            }
                            oneViewHolder.headIcon.setVisibility(View.VISIBLE);
                        }
                        oneViewHolder.iconStateOval.setVisibility(View.GONE);
                        oneViewHolder.iconStateWrap.setVisibility(View.GONE);

                        oneViewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When the icon is not yet remembered, the first tap only loads it
                                // and appends its URL to the stored list. Tapping again after that
                                // opens the member.
                                if (currentUrl2 != null && (item.getIcon() == null || currentUrl2.contains(item.getIcon()))) {
                                    if (TextUtils.isEmpty(item.getIcon())) {
                                        JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                        return;
                                    } else {
                                        Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                                    }
                                } else {
                                    oneViewHolder.headIcon.setImageURI(Uri.parse(item.getIcon()));
                                    currentUrl2 = currentUrl2 + item.getIcon() + ",";
                                    try {
                                        SettingUtil.putString(getActivity(), "headicon", currentUrl2);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    // The name, the certified badge and the verified badge all open the member
                    // profile under the same temporary-member rule as the icon.
                    oneViewHolder.userText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });
                    oneViewHolder.rtenzhenBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });
                    oneViewHolder.vBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });

                    if (item.getmembertype() == 1) {
                        oneViewHolder.rtenzhenBadge.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.rtenzhenBadge.setVisibility(View.GONE);
                    }

                    if (item.getmembertype() == 2) {
                        oneViewHolder.vBadge.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.vBadge.setVisibility(View.GONE);
                    }

                    oneViewHolder.userText.setText(item.getNickName());
                    oneViewHolder.phoneText.setText(item.getPhone());
                    // An APK URL that is null or at most 3 characters counts as absent, and the
                    // button then offers "view" instead of an install state.
                    if (item.getApkURL() == null || item.getApkURL().length() <= 3) {
                        oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                        oneViewHolder.actionButton.setText("\u67e5\u770b");
                        oneViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The package name is preferred when it is longer than 1
                                // character. Otherwise an ID longer than 1 character is used. If
                                // neither qualifies, appPackageName keeps its previous value.
                                if (item != null && item.getPackageName() != null && item.getPackageName().length() > 1) {
                                    appPackageName = item.getPackageName();
                                } else if (item != null && item.getID() != null && item.getID().length() > 1) {
                                    appPackageName = item.getID();
                                }
                                otherpopupwindow();
                            }
                        });
                    } else {
                        oneViewHolder.actionButton.setVisibility(View.VISIBLE);
                        // shoulusq 1 means pending inclusion and 2 means rejected, which also
                        // shows the rejected area. Any other value is treated as installable.
                        if (item.getshoulusq() == 1) {
                            oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                            oneViewHolder.actionButton.setText("\u6536\u5f55\u4e2d");
                        } else if (item.getshoulusq() == 2) {
                            oneViewHolder.appRejectedArea.setVisibility(View.VISIBLE);
                            oneViewHolder.actionButton.setText("\u5ba1\u6838\u672a\u901a\u8fc7");
                        } else {
                            oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                            oneViewHolder.actionButton.setText("\u5b89\u88c5");
                        }
                        oneViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A pending app still opens its download page, but also shows a
                                // warning toast. A rejected app only shows the returned cause.
                                if (item.getshoulusq() == 1) {
                                    Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                    intent.putExtra("id", item.getAppId());
                                    startActivity(intent);
                                    JUtils.Toast("\u8fd8\u672a\u6b63\u5f0f\u6536\u5f55\uff0c\u8bf7\u8c28\u614e\u4e0b\u8f7d\uff0c\u5c0f\u5fc3\u75c5\u6bd2");
                                } else if (item.getshoulusq() == 2) {
                                    JUtils.Toast("\u7406\u7531\uff1a" + item.getCause());
                                } else {
                                    Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                    intent.putExtra("id", item.getAppId());
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                    // A positive reply count replaces the label with the number. Zero or a
                    // negative count shows the plain label.
                    if (item.getReplyCount() > 0) {
                        oneViewHolder.messageText.setText(item.getReplyCount() + "");
                    } else {
                        oneViewHolder.messageText.setText("\u56de\u590d");
                    }
                    oneViewHolder.messageArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendContentOrJumpDetail(item);
                        }
                    });
                    // The content's click areas are offsets into this exact content string, so the
                    // two must come from the same item.
                    final ArrayList<ClickArea> clickAreas = items.get(position).getClickAreas();
                    String commennt = items.get(position).getContent();
                    SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.contentText, commennt, clickAreas);
                    if (items.get(position).getSharecount() > 0) {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                    }
                    oneViewHolder.contentArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendContentOrJumpDetail(item);
                        }
                    });
                    oneViewHolder.contentArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The first row passes the extra flag to the long-press dialog, so it
                            // gets a different menu from the other rows.
                            if (position == 0) {
                                showDialog(position, true);
                            } else {
                                showDialog(position);
                            }

                            return true;
                        }
                    });
                    // Shielded content keeps only the notice. Text, media, replies, likes and time
                    // are hidden, and the else branch has to restore every one of them for
                    // recycled holders.
                    if (item.getshielding() > 0) {
                        oneViewHolder.contentText.setVisibility(View.GONE);
                        oneViewHolder.weiguiLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.appAreaLayout.setVisibility(View.GONE);
                        oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                        oneViewHolder.recyclerView.setVisibility(View.GONE);
                        oneViewHolder.messageArea.setVisibility(View.GONE);
                        oneViewHolder.goodArea.setVisibility(View.GONE);
                        oneViewHolder.timeText.setVisibility(View.GONE);
                        oneViewHolder.goodPeopleText.setVisibility(View.GONE);
                    } else {
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);
                        oneViewHolder.weiguiLayout.setVisibility(View.GONE);
                        oneViewHolder.appAreaLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.nineGridLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                        oneViewHolder.messageArea.setVisibility(View.VISIBLE);
                        oneViewHolder.goodArea.setVisibility(View.VISIBLE);
                        oneViewHolder.timeText.setVisibility(View.VISIBLE);
                        oneViewHolder.goodPeopleText.setVisibility(View.VISIBLE);
                    }
                    // Kept final because the like callback below adds to this same list object.
                    final ArrayList<MemberInfo> supportUsers = item.getSupportedUsers();

                    // In LeTu detail mode, position 0 is the header post that has the large image.
                    // Every other row is a reply.
                    if (isLeTuDetail) {
                        oneViewHolder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                                    if (SettingItem.getInstance().isShowIcon()) {
                                        Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                        intent.putExtra("index", position);
                                        intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                        intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                        intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                        intent.putExtra("isLetuDetail", true);
                                        startActivity(intent);
                                    } else {
                                        // With icons off, the picture opens only after its
                                        // small-picture URL has been remembered. The first tap
                                        // only records it and rebinds the list.
                                        if (currentKey != null && currentKey.contains(items.get(position).getSmallPics().get(position))) {
                                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                            intent.putExtra("index", position);
                                            intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                            intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                            intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                            intent.putExtra("isLetuDetail", true);
                                            startActivity(intent);
                                        } else {
                                            try {

                                                faxianImageCache = faxianImageCache + items.get(position).getSmallPics().get(position) + ",";
                                                SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                } catch (Exception e) {

                                }

                            }
                        });
                        if (position == 0) {
                            try {
                                // Exactly one picture uses the single image view. More than one
                                // uses the nine-grid. Zero or null hides both.
                                if (item != null && item.getPics() != null && item.getPics().size() == 1) {
                                    oneViewHolder.ltNineGridLayout.setVisibility(View.GONE);
                                    oneViewHolder.wallpaperImage.setVisibility(View.VISIBLE);
                                    if (item.getPwidth() != 0 && item.getPheight() != 0) {
                                        PipelineDraweeControllerBuilder controllerBuilder = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder)
                                                Fresco.newDraweeControllerBuilder()
                                                        .setImageRequest(ImageRequestBuilder
                                                                .newBuilderWithSource(Uri.parse(item.getPic()))
                                                                .setProgressiveRenderingEnabled(true)
                                                                .build())).setOldController(oneViewHolder.wallpaperImage.getController()))
                                                .setAutoPlayAnimations(true);
                                        oneViewHolder.wallpaperImage.setController(controllerBuilder.build());
                                    } else {
                                        PipelineDraweeControllerBuilder controllerBuilder = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder)
                                                Fresco.newDraweeControllerBuilder()
                                                        .setImageRequest(ImageRequestBuilder
                                                                .newBuilderWithSource(Uri.parse(item.getPic()))
                                                                .setProgressiveRenderingEnabled(true)
                                                                .build())).setOldController(oneViewHolder.wallpaperImage.getController()))
                                                .setAutoPlayAnimations(true);
                                        oneViewHolder.wallpaperImage.setController(controllerBuilder.build());

                                    }
                                } else if (item != null && item.getPics() != null && item.getPics().size() > 1) {
                                    oneViewHolder.wallpaperImage.setVisibility(View.GONE);
                                    oneViewHolder.ltNineGridLayout.setVisibility(View.VISIBLE);
                                    oneViewHolder.ltNineGridLayout.setNineltuAdapter(new NineltuImageAdapter(item.getPics(), item.getSmallPics(), item.getPicSizes()));
                                } else {
                                    oneViewHolder.ltNineGridLayout.setVisibility(View.GONE);
                                    oneViewHolder.wallpaperImage.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                JUtils.Toast("\u52a0\u8f7d\u5931\u8d25");
                            }
                            // The header row hides the like, time, reply and secondary areas,
                            // which show only on reply rows.
                            oneViewHolder.goodArea.setVisibility(View.GONE);
                            oneViewHolder.timeText.setVisibility(View.GONE);
                            oneViewHolder.messageArea.setVisibility(View.GONE);
                            oneViewHolder.secondRelativeArea.setVisibility(View.GONE);
                            oneViewHolder.ltContentText.setVisibility(View.VISIBLE);
                            SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.ltContentText, commennt, clickAreas);
                            oneViewHolder.shoujituLayout.setVisibility(View.VISIBLE);
                            // An empty or null phone model shows a fixed fallback label.
                            if (item.getPhone() != null && item.getPhone().length() > 0) {
                                oneViewHolder.ltPhoneText.setText(item.getPhone());
                            } else {
                                oneViewHolder.ltPhoneText.setText("\u672a\u77e5\u578b\u53f7");
                            }
                        } else {
                            oneViewHolder.ltNineGridLayout.setVisibility(View.GONE);
                            oneViewHolder.ltContentText.setVisibility(View.GONE);
                            oneViewHolder.goodArea.setVisibility(View.VISIBLE);
                            oneViewHolder.timeText.setVisibility(View.VISIBLE);
                            oneViewHolder.messageArea.setVisibility(View.VISIBLE);
                            oneViewHolder.secondRelativeArea.setVisibility(View.VISIBLE);
                            oneViewHolder.shoujituLayout.setVisibility(View.GONE);
                        }


                        oneViewHolder.supporterRecyclerView.setVisibility(View.VISIBLE);
                        // A recycled holder already has its adapter and decoration, so only the
                        // data is swapped. Adding another decoration would stack the spacing.
                        if (oneViewHolder.supporterRecyclerView.getAdapter() != null) {
                            SupporterRecyclerAdapter supporterRecyclerAdapter = (SupporterRecyclerAdapter) oneViewHolder.supporterRecyclerView.getAdapter();
                            supporterRecyclerAdapter.setDatas(supportUsers);
                            supporterRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            oneViewHolder.supporterRecyclerView.setLayoutManager(linearLayoutManager);
                            oneViewHolder.supporterRecyclerView.addItemDecoration(new RecyclerViewDecoration(4, 3));
                            supporterRecyclerAdapter = new SupporterRecyclerAdapter(supportUsers);
                            oneViewHolder.supporterRecyclerView.setAdapter(supporterRecyclerAdapter);
                        }
                    }
                    // Supporter names and the count show only when at least one supporter exists.
                    // The else branch resets every part of the like area.
                    if (supportUsers != null&&supportUsers.size()>0) {
                        if (!isLeTuDetail) {
                            oneViewHolder.goodPeopleText.setVisibility(View.VISIBLE);
                            oneViewHolder.usersText.setVisibility(View.VISIBLE);
                            oneViewHolder.goodPeopleText.setText(item.getSupportCount() + "\u4eba\u8d5e\u8fc7:");
                        }
                        oneViewHolder.goodPeopleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), ZanPeople.class);
                                // The supporters page is addressed by content type and item id.
                                intent.putExtra("url", SJLYURLS.getInstance().getZanPeople() + SjlyUserInfo.getInstance().getJsessionID() + "&type=" + item.getContentType() + "&id=" + item.getID());
                                startActivity(intent);
                            }
                        });

                        // Whether the current user is among the supporters
                        boolean isSupporter = false;
                        for (MemberInfo info : supportUsers) {
                            if (info.getId() != null && SjlyUserInfo.getInstance().getId() != null && info.getId().equals(SjlyUserInfo.getInstance().getId())) {
                                isSupporter = true;
                                break;
                            }
                        }

                        if (item.getSupportCount() > 0) {
                            oneViewHolder.goodText.setText(item.getSupportCount() + "");
                        } else {
                            oneViewHolder.goodText.setText("\u8d5e");
                        }
                        if (isSupporter) {
                            // The like icon is filled when the logged-in user's id is found in the
                            // supporter list.
                            oneViewHolder.goodIcon.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_sel));
                        } else {
                            oneViewHolder.goodIcon.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                        }
                        StringBuilder textBuilder = new StringBuilder();
                        String textInfo = "";
                        ArrayList<ClickArea> clickAreaArrayList = null;
                        int start = 0;
                        int end = 0;
                        // The names are joined with " , " and each click area covers only the
                        // name. For example, "ab" and "c" give "ab , c" with areas [0,2) and
                        // [5,6), because start moves on by the name plus the 3-character
                        // separator.
                        for (int i = 0; i < supportUsers.size(); i++) {
                            MemberInfo info = supportUsers.get(i);
                            if (i + 1 != supportUsers.size()) {
                                textInfo = info.getNickname() + " , ";
                            } else {
                                textInfo = info.getNickname();
                            }
                            if (clickAreaArrayList == null) {
                                clickAreaArrayList = new ArrayList();
                            }
                            // End is computed from the name alone, so the separator stays outside
                            // the clickable span.
                            end = start + info.getNickname().length();
                            ClickArea clickArea = new ClickArea();
                            clickArea.setStart(start);
                            clickArea.setEnd(end);
                            clickArea.setSubContent(info.getNickname());
                            // Type 19 marks these spans as supporter names for SpannableUtils.
                            clickArea.setType(19);
                            clickAreaArrayList.add(clickArea);
                            start += textInfo.length();
                            textBuilder.append(textInfo);
                        }
                        SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.usersText, textBuilder.toString(), clickAreaArrayList);
                    } else {
                        oneViewHolder.goodPeopleText.setVisibility(View.GONE);
                        oneViewHolder.usersText.setVisibility(View.GONE);
                        oneViewHolder.goodText.setText("\u8d5e");
                        oneViewHolder.goodIcon.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                    }

                    oneViewHolder.goodArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users are sent to login instead of sending a like.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                // The button is disabled until either callback runs, which blocks
                                // duplicate like requests while one is in flight.
                                v.setEnabled(false);
                                // A non-null panduanwenzhang always uses the article like
                                // endpoint. Without it, only the "webparam" content type uses that
                                // endpoint.
                                if (panduanwenzhang == null) {
                                    if (item.getContentType() != null && item.getContentType().equals("webparam")) {
                                        currentUrl = "http://tt.appstore.example/appv3/article_comment_flower_xml.jsp?&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getOutterAppType();
                                    } else {
                                        currentUrl = SJLYURLS.getInstance().getGood() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                } else {
                                    currentUrl = "http://tt.appstore.example/appv3/article_comment_flower_xml.jsp?&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getOutterAppType();
                                }
                                OkHttpUtils.get().url(currentUrl).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        v.setEnabled(true);
                                        JUtils.Toast("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5- -");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String flower = StringUtil.CutStringDoSomething(response, "<flower>", "</flower>");
                                        String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                        String nickName = StringUtil.CutStringDoSomething(response, "<nickname>", "</nickname>");
                                        String userid = StringUtil.CutStringDoSomething(response, "<userid>", "</userid>");
                                        String memberBackGround = StringUtil.CutStringDoSomething(response, "<memberBackGround>", "</memberBackGround>");
                                        // An empty or missing flower tag counts as 0. A
                                        // non-numeric value would throw inside the callback.
                                        int flowerCount = 0;
                                        if (flower != null && flower.length() > 0) {
                                            flowerCount = Integer.parseInt(flower.trim());
                                        }
                                        item.setSupportCount(flowerCount);
                                        if (!isLeTuDetail) {
                                            if (flowerCount > 0) {
                                                oneViewHolder.goodPeopleText.setText("\u70b9\u8d5e\u4eba(" + flowerCount + "):");
                                                oneViewHolder.goodText.setText(flowerCount + "");
                                            }
                                            else {
                                                oneViewHolder.goodPeopleText.setText("\u70b9\u8d5e\u4eba");
                                            }
                                        }
                                        // A reply whose info contains the cancel text removes the
                                        // first supporter with the returned user id. Any other
                                        // reply is treated as a new like.
                                        if (info.contains("\u53d6\u6d88\u6210\u529f")) {
                                            ArrayList<MemberInfo> curMem = item.getSupportedUsers();
                                            if (curMem != null) {
                                                for (MemberInfo i : curMem) {
                                                    if (i.getId() != null && i.getId().equals(userid)) {
                                                        curMem.remove(i);
                                                        break;
                                                    }
                                                }
                                                item.setSupportedUsers(curMem);
                                            }
                                        } else {

                                            final MemberInfo supporter = new MemberInfo();
                                            supporter.setNickname(nickName);
                                            supporter.setId(userid);
                                            supporter.setIconUrl(memberBackGround);
                                            if (supportUsers == null) {
                                                ArrayList<MemberInfo> tmpSupportedUsers = new ArrayList<MemberInfo>();
                                                tmpSupportedUsers.add(supporter);
                                                item.setSupportedUsers(tmpSupportedUsers);
                                            } else {
                                                // A new supporter is put at the front, so the most
                                                // recent like is listed first.
                                                supportUsers.add(0, supporter);
                                                item.setSupportedUsers(supportUsers);
                                            }
                                        }
                                        // A full rebind redraws every row, including the names and
                                        // the count for this item.
                                        if (adapter != null) adapter.notifyDataSetChanged();
                                        if (supporterRecyclerAdapter != null) {
                                            supporterRecyclerAdapter.setDatas(supportUsers);
                                            supporterRecyclerAdapter.notifyDataSetChanged();
                                        }

                                        v.setEnabled(true);
                                    }
                                });
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });

                    oneViewHolder.timeText.setText(item.getTime());
                    oneViewHolder.relativeArea.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
                    if (item.getContentType() != null && item.getContentType().equals("discuss")) {
                        if (!TextUtils.isEmpty(item.getAppName())) {
                            oneViewHolder.relativeArea.setVisibility(View.VISIBLE);
                            if (SettingItem.getInstance().isShowIcon()) {
                                oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                oneViewHolder.appIcon.setImageURI(Uri.parse(item.getAppIcon()));
                            } else {
                                appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                                if (appIconCache != null && item.getAppIcon() != null && appIconCache.contains(item.getAppIcon())) {
                                    oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                    oneViewHolder.appIcon.setImageURI(Uri.parse(item.getAppIcon()));
                                } else {
                                    oneViewHolder.appIcon.setImageURI(Uri.parse("res:///2130837618"));
                                    oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                }
                                oneViewHolder.appIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (appIconCache != null && (item.getAppIcon() == null || appIconCache.contains(item.getAppIcon()))) {
                                            if (!item.isApkExist()) {
                                                if (item.getshoulusq() == 1) {
                                                    JUtils.Toast("\u672a\u6536\u5f55\uff0c\u6682\u4e0d\u53ef\u70b9\u51fb");
                                                } else if (item.getshoulusq() == 2) {
                                                    JUtils.Toast("\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u8bf7\u70b9\u51fb\u53f3\u65b9\u6309\u94ae\u67e5\u770b\u539f\u56e0");
                                                }else{
                                                    Item cacheItem = new Item();
                                                    cacheItem.setName(item.getAppName());
                                                    cacheItem.setAppId(item.getSoftID());
                                                    cacheItem.setID(item.getSoftID());
                                                    cacheItem.setAppType(item.getAppType());
                                                    cacheItem.setArticleNum(item.getArticleNum());
                                                    cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                                    cacheItem.setPackageName(item.getAppPackagename());
                                                    Tools.jumpDetail(getActivity(), cacheItem, true);
                                                }
                                            } else {
                                                Item cacheItem = new Item();
                                                cacheItem.setName(item.getAppName());
                                                cacheItem.setAppId(item.getSoftID());
                                                cacheItem.setID(item.getSoftID());
                                                cacheItem.setAppType(item.getAppType());
                                                cacheItem.setArticleNum(item.getArticleNum());
                                                cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                                cacheItem.setPackageName(item.getAppPackagename());
                                                Tools.jumpDetail(getActivity(), cacheItem);
                                            }
                                        } else {
                                            Uri uri = Uri.parse(item.getAppIcon());
                                            oneViewHolder.appIcon.setImageURI(uri);
                                            oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                            // The icon is remembered by appending its URL and a
                                            // comma to the stored string. Later binds then show it
                                            // even with icons off.
                                            appIconCache = appIconCache + item.getAppIcon() + ",";
                                            try {
                                                SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                });
                            }
                            // Only the first non-empty one of size, APK size and package name
                            // decides the info text.
                            try {
                                if (!TextUtils.isEmpty(item.getSize())) {
                                    oneViewHolder.appInfoText.setText(item.getAppName() + "/n" + item.getSize());
                                } else if (!TextUtils.isEmpty(item.getApkSize())) {
                                    oneViewHolder.appInfoText.setText(item.getAppName() + "(" + item.getApkSize() + ")");
                                    oneViewHolder.appInfoPackage.setText(item.getAppPackagename());
                                } else if (!TextUtils.isEmpty(item.getAppPackagename())) {
                                    oneViewHolder.appInfoText.setText(item.getAppName());
                                    oneViewHolder.appInfoPackage.setText(item.getAppPackagename());
                                }
                            } catch (Exception e) {
                                e.toString();
                            }

                            oneViewHolder.relativeArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // When the APK does not exist, pending or rejected apps only
                                    // show a toast. Other apps open the detail page with the extra
                                    // flag.
                                    if (!item.isApkExist()) {
                                        if (item.getshoulusq() == 1) {
                                            JUtils.Toast("\u672a\u6536\u5f55\uff0c\u6682\u4e0d\u53ef\u70b9\u51fb");
                                        } else if (item.getshoulusq() == 2) {
                                            JUtils.Toast("\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u8bf7\u70b9\u51fb\u53f3\u65b9\u6309\u94ae\u67e5\u770b\u539f\u56e0");
                                        }else{
                                            Item cacheItem = new Item();
                                            cacheItem.setName(item.getAppName());
                                            cacheItem.setAppId(item.getSoftID());
                                            cacheItem.setID(item.getSoftID());
                                            cacheItem.setAppType(item.getAppType());
                                            cacheItem.setArticleNum(item.getArticleNum());
                                            cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                            cacheItem.setPackageName(item.getAppPackagename());
                                            Tools.jumpDetail(getActivity(), cacheItem, true);
                                        }
                                    } else {
                                        Item cacheItem = new Item();
                                        cacheItem.setName(item.getAppName());
                                        cacheItem.setAppId(item.getSoftID());
                                        cacheItem.setID(item.getSoftID());
                                        cacheItem.setAppType(item.getAppType());
                                        cacheItem.setArticleNum(item.getArticleNum());
                                        cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                        cacheItem.setPackageName(item.getAppPackagename());
                                        Tools.jumpDetail(getActivity(), cacheItem);
                                    }
                                }
                            });

                        } else {
                            oneViewHolder.relativeArea.setVisibility(View.GONE);
                            oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                        }
                    } else {
                        oneViewHolder.relativeArea.setVisibility(View.GONE);
                        oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                        // For non-discussion rows, the time line becomes "time + commented + app
                        // name", and only the app name is clickable.
                        if (!TextUtils.isEmpty(item.getAppName())) {
                            String tmpRealContent = item.getTime() + "\u8bc4\u8bba\u4e86 ";
                            String realTxt = tmpRealContent + item.getAppName();
                            ArrayList<ClickArea> packageAreas = new ArrayList<>();
                            ClickArea clickAreaob = new ClickArea();
                            // Type 22 marks the span as an app link that carries package, soft id
                            // and app type.
                            clickAreaob.setType(22);
                            // The span starts right after the prefix and runs to the end. For
                            // example, a 5-character time plus the 4-character verb gives a prefix
                            // of 9, and a 3-character app name gives [9,12).
                            clickAreaob.setStart(tmpRealContent.length());
                            clickAreaob.setSubContent(item.getAppName());
                            clickAreaob.setPackageName(item.getAppPackagename());
                            clickAreaob.setsoftid(item.getSoftID());
                            clickAreaob.setapptype(item.getAppType());
                            clickAreaob.setEnd(realTxt.length());
                            packageAreas.add(clickAreaob);
                            SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.timeText, realTxt, packageAreas);
                        }
                    }

                    try {
                        // The LeTu header shows its pictures in its own views, so the generic
                        // picture areas are hidden for it.
                        if (isLeTuDetail && position == 0) {
                            oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                            oneViewHolder.recyclerView.setVisibility(View.GONE);
                        } else {
                            // A single small picture goes in the horizontal strip, and only
                            // outside LeTu mode. Several pictures use the nine-grid. None hides
                            // both.
                            if (item != null && item.getSmallPics() != null && item.getSmallPics().size() == 1) {
                                if (item.getSmallPics() != null && item.getSmallPics().size() > 0 && SettingItem.getInstance().isShowIcon() && !isLeTuDetail) {
                                    oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                                    oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                    if (oneViewHolder.recyclerView.getAdapter() != null) {
                                        RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) oneViewHolder.recyclerView.getAdapter();
                                        recycleViewAdapter.setUrlsAndSmallUrls(item.getPics(), item.getSmallPics());
                                        recycleViewAdapter.notifyDataSetChanged();
                                    } else {
                                        RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), item.getPics(), item.getSmallPics());

                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        oneViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                                        oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                                        oneViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                                        oneViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                                        recycleViewAdapter.notifyDataSetChanged();
                                    }
                                    // The click listener is attached again on every bind.
                                    // RecyclerItemClickSupport.addTo returns the support already
                                    // attached to that RecyclerView.
                                    RecyclerItemClickSupport.addTo(oneViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                            intent.putExtra("index", i);
                                            intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                            intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                            intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                            startActivity(intent);
                                        }
                                    });
                                } else if (items != null && items.get(position).getSmallPics() != null && items.get(position).getSmallPics().size() > 0 && !isLeTuDetail) {
                                    oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                                    oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                    if (oneViewHolder.recyclerView.getAdapter() != null) {

                                        RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) oneViewHolder.recyclerView.getAdapter();
                                        recycleViewAdapter.setUrlsAndSmallUrls(item.getPics(), item.getSmallPics());
                                        recycleViewAdapter.notifyDataSetChanged();
                                    } else {
                                        RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), item.getPics(), item.getSmallPics());
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        oneViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                                        oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                                        oneViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                                        oneViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                                        recycleViewAdapter.notifyDataSetChanged();
                                    }
                                    RecyclerItemClickSupport.addTo(oneViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                                            currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                                            if (SettingItem.getInstance().isShowIcon()) {
                                                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                                intent.putExtra("index", i);
                                                intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                                intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                                intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                                startActivity(intent);
                                            } else {
                                                // With icons off, a picture opens only once its
                                                // small URL is in the remembered list. Otherwise the
                                                // tap records it and rebuilds the strip.
                                                if (currentKey != null && currentKey.contains(item.getSmallPics().get(i))) {
                                                    Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                                    intent.putExtra("index", i);
                                                    intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                                    intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                                    intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                                    startActivity(intent);
                                                } else {
                                                    item.getPics().add(i, item.getPics().get(i));
                                                    item.getPics().remove(i);
                                                    RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), item.getPics(), item.getSmallPics());
                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                    oneViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                                                    oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                                                    oneViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                                                    oneViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                                                    recycleViewAdapter.notifyDataSetChanged();
                                                    try {

                                                        faxianImageCache = faxianImageCache + item.getSmallPics().get(i) + ",";
                                                        SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                        recycleViewAdapter.notifyDataSetChanged();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                    oneViewHolder.recyclerView.setVisibility(View.GONE);
                                }

                            } else if (item != null && item.getSmallPics() != null && item.getSmallPics().size() > 1) {

                                oneViewHolder.nineGridLayout.setVisibility(View.VISIBLE);
                                oneViewHolder.recyclerView.setVisibility(View.GONE);
                                oneViewHolder.nineGridLayout.setNineGridAdapter(new NineImageAdapter(item.getPics(), item.getSmallPics(), item.getPicSizes()));
                            } else {
                                oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                oneViewHolder.recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                        e.toString();
                    }

                    // An app-list share needs pictures, a title and icons turned on. It replaces
                    // the plain content text, and the else branch shows the text again.
                    if (item.getsharepics() != null && item.getsharepics().size() > 0 && item.getsharetit() != null && item.getsharetit().length() > 0 && SettingItem.getInstance().isShowIcon()) {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.appListTitle.setText(item.getsharetit());
                        oneViewHolder.appListUserName.setText(item.getNickName() + " \u5171" + item.getSharecount() + "\u4e2a\u5e94\u7528");
                        oneViewHolder.itemText.setText("\u7b80\u4ecb:");
                        oneViewHolder.yyjContentText.setText(item.getContent());
                        AppListGridViewAdapter appListGridViewAdapter = new AppListGridViewAdapter(item.getsharepics(), getContext());
                        oneViewHolder.appListGrid.setAdapter(appListGridViewAdapter);
                        oneViewHolder.appListGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        oneViewHolder.contentText.setVisibility(View.GONE);
                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);
                    }

                    break;
                case 1002:
                    final TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
                    twoViewHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    twoViewHolder.divider.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.isNewMessage()) {
                        twoViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        twoViewHolder.newMessageText.setVisibility(View.INVISIBLE);
                    }
                    SpannableUtils.getSpannableUtils().setText(getActivity(), twoViewHolder.contentText, item.getContent(),
                            item.getClickAreas());
                    twoViewHolder.relativeArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current list URL is passed along with the item before it is
                            // sent.
                            item.setCompareUrl(firstUrl);
                            Tools.sendContent(getActivity(), item);
                        }
                    });
                    twoViewHolder.relativeArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDialog(position);
                            return true;
                        }
                    });
                    // The picture strip shows only when there are pictures and icons are turned
                    // on.
                    if (items.get(position).getPics() != null && items.get(position).getPics().size() > 0 && SettingItem.getInstance().isShowIcon()) {
                        twoViewHolder.recyclerView.setVisibility(View.VISIBLE);
                        if (twoViewHolder.recyclerView.getAdapter() != null) {
                            RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) twoViewHolder.recyclerView.getAdapter();
                            recycleViewAdapter.setUrlsAndSmallUrls(items.get(position).getPics(), items.get(position).getSmallPics());
                            recycleViewAdapter.notifyDataSetChanged();
                        } else {
                            RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), items.get(position).getPics(), items.get(position).getSmallPics());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            twoViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                            twoViewHolder.recyclerView.setNestedScrollingEnabled(false);
                            twoViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                            twoViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                        }
                        RecyclerItemClickSupport.addTo(twoViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                intent.putExtra("index", i);
                                intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                intent.putExtra("itme", (Serializable) items.get(position));
                                startActivity(intent);
                            }
                        });
                    } else {
                        twoViewHolder.recyclerView.setVisibility(View.GONE);
                    }
                    if (item.isShowLine()) {
                        twoViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        twoViewHolder.divider.setVisibility(View.GONE);
                    }
                    break;
                case 1003:
                    final FiveViewHolder fiveViewHolder = (FiveViewHolder) holder;
                    // An existing TagAdapter means this holder was set up before, so it is only
                    // refreshed.
                    TagAdapter tagAdapter = (TagAdapter) fiveViewHolder.recyclerView.getAdapter();
                    if (tagAdapter == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        fiveViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                        final RecyclerViewDecoration simpleItemDecoration = new RecyclerViewDecoration(JUtils.dip2px(8), 3);
                        fiveViewHolder.recyclerView.addItemDecoration(simpleItemDecoration);
                        TagAdapter adapter = new TagAdapter(items.get(position).getWrapInfos());
                        fiveViewHolder.recyclerView.setAdapter(adapter);
                        fiveViewHolder.recyclerView.setNestedScrollingEnabled(false);
                    } else {
                        tagAdapter.notifyDataSetChanged();
                    }
                    RecyclerItemClickSupport.addTo(fiveViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            String url = getWebUrl(items.get(position).getWrapInfos().get(i));
                            // The first tag's type routes the tap. "file", "install" and "update"
                            // open local screens. Everything else goes to the web URL or to the
                            // later checks.
                            if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("file")) {
                                Intent intent = new Intent(getActivity(), FileManager.class);
                                startActivity(intent);
                            } else if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("install")) {
                                Intent intent = new Intent(getActivity(), UninstallActivity.class);
                                startActivity(intent);
                            } else if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("update")) {
                                Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                                startActivity(intent);
                            } else {
                                if (url.length() > 0) {
                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else {
                                    // "setlink" opens the user link page in the browser, with the
                                    // URL-encoded member name and the device serial.
                                    if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("setlink")) {
                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getSetUserLink() + SjlyUserInfo.getInstance().getJsessionID() + "&sn=" + AppConfig.getInstance().getphoneSn() + "&member=" + URLEncoder.encode(SjlyUserInfo.getInstance().getName()) + "&selfbrowser&disablemenu");
                                        return;
                                    }
                                    // These URL substrings trigger screens built here and not the
                                    // wrap info's own tags.
                                    if (items.get(position).getWrapInfos().get(i).getTags().get(0).getUrl().contains("yyj_index_xml")) {
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<>();
                                        Tag tag = new Tag();
                                        tag.setType("appList");
                                        tag.setName("\u6700\u65b0");
                                        tag.setUrl("http://tt.appstore.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                        tags.add(tag);

                                        final Tag tag1 = new Tag();
                                        tag1.setType("appList");
                                        tag1.setName("\u5e94\u7528\u96c6\u699c");
                                        tag1.setUrl("http://tt.appstore.example/androidv4/yyj_yyjb2_xml.jsp?index=1&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                        tags.add(tag1);

                                        final Tag tag2 = new Tag();
                                        tag2.setType("jizhubang");
                                        tag2.setName("\u96c6\u4e3b\u699c");
                                        tag2.setUrl("http://tt.appstore.example/androidv4/yyj_index_jzb3_xml.jsp?index=1&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                        tags.add(tag2);

                                        wrapInfo.setName("\u5e94\u7528\u96c6");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        return;

                                    }
                                    if (items.get(position).getWrapInfos().get(i).getTags().get(0).getUrl().contains("bizhi_list")) {
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<>();
                                        // The first LeTu tag uses the base URL. Each later tag
                                        // appends tag= and its name, which is not encoded.
                                        for (int j = 0; j < lePicTags.size(); j++) {
                                            Tag tag = new Tag();
                                            tag.setType("community");
                                            tag.setName(lePicTags.get(j).getName());
                                            if (j == 0) {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl());
                                            } else {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "tag=" + lePicTags.get(j).getName());
                                            }

                                            tags.add(tag);
                                        }
                                        wrapInfo.setName("\u4e50\u56fe");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(false);
                                        wrapInfo.setWallPaper(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        return;

                                    }
                                    WrapInfo wrapInfo = items.get(position).getWrapInfos().get(i);

                                    url = getWebUrl(wrapInfo);
                                    if (url.length() > 0) {

                                        Intent intent = new Intent(getActivity(), DetailWeb.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    } else {
                                        if (wrapInfo.getTags().get(0).getUrl().contains("yyj_index_xml")) {
                                            Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                            Bundle bundle = new Bundle();
                                            WrapInfo wrapInfo2 = new WrapInfo();
                                            ArrayList<Tag> tags = new ArrayList<>();
                                            Tag tag = new Tag();
                                            tag.setType("appList");
                                            tag.setName("\u8be6\u7ec6");
                                            tag.setUrl("http://tt.appstore.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                            tags.add(tag);
                                            item.setPackageName(items.get(position).getAppPackagename());
                                            wrapInfo2.setName("\u5e94\u7528\u96c6");
                                            wrapInfo2.setTags(tags);
                                            wrapInfo2.setDisplayFAB(true);
                                            bundle.putSerializable("data", wrapInfo2);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            // When autoInflate returns false, the user is sent to
                                            // login instead of the wrap content screen.
                                            if (autoInflate(items.get(position).getWrapInfos().get(i))) {
                                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                bundle.putSerializable("data", (Serializable) items.get(position).getWrapInfos().get(i));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                    break;
                case 1004:
                    final GoodViewHolder goodViewHolder = (GoodViewHolder) holder;
                    goodViewHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    goodViewHolder.divider.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.isNewMessage()) {
                        goodViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        goodViewHolder.newMessageText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        Uri uri = Uri.parse(item.getIcon());
                        goodViewHolder.headIcon.setImageURI(uri);
                        goodViewHolder.headIcon.setVisibility(View.VISIBLE);
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);
                        if (!TextUtils.isEmpty(item.getIconState())) {
                            if (item.getIconState().length() == 1) {
                                goodViewHolder.iconStateOvalText.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrapText.setVisibility(View.GONE);
                                goodViewHolder.iconStateOvalText.setText(item.getIconState());
                            } else {
                                goodViewHolder.iconStateOvalText.setVisibility(View.GONE);
                                goodViewHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrapText.setText(item.getIconState());
                            }
                        } else {
                            goodViewHolder.iconStateOvalText.setVisibility(View.GONE);
                            goodViewHolder.iconStateWrapText.setVisibility(View.GONE);
                        }
                    } else {
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);
                        goodViewHolder.headIcon.setImageURI(Uri.parse("res:///2130837618"));
                        goodViewHolder.iconStateOvalText.setVisibility(View.GONE);
                        goodViewHolder.iconStateWrapText.setVisibility(View.GONE);
                    }
                    goodViewHolder.userName.setText(item.getNickName());
                    goodViewHolder.descriptionText.setText(item.getTime() + "\u8d5e\u4e86\u6211");
                    goodViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });
                    SpannableUtils.getSpannableUtils().setText(getActivity(), goodViewHolder.contentText, item.getContent(),
                            item.getClickAreas());
                    goodViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows open their thread only while the current list URL has no
                            // parent= parameter. Inside a thread, tapping does nothing.
                            if (!firstUrl.contains("parent=")) {
                                Intent in = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle b = new Bundle();
                                WrapInfo wrapInfo = new WrapInfo();
                                ArrayList<Tag> tags = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setType("community");
                                tag.setName("\u8be6\u7ec6");
                                tag.setUrl(SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getContentType() + "&parent=" + item.getParent());
                                tags.add(tag);
                                wrapInfo.setName("\u8be6\u7ec6");
                                wrapInfo.setTags(tags);
                                b.putSerializable("data", (Serializable) wrapInfo);
                                in.putExtras(b);
                                startActivity(in);
                            }
                        }
                    });
                    break;

                case 1005:
                    final SortHolder recyclerViewHolder = (SortHolder) holder;
                    // Only the "bizhi_list" list uses a staggered grid. There, the sort header
                    // spans every column.
                    if (!firstUrl.contains("bizhi_list")) {
                        // The header starts on the first sort option. After the user picks one,
                        // the picked name is kept across binds.
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = item.getSorts().get(0).getSortName();
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        }
                        recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewHolder.rootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = item.getSorts().get(0).getSortName();
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        }
                    }


                    recyclerViewHolder.sortImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(getActivity())
                                    .items(getStringList(item.getSorts()))
                                    .itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            Tools.print("which =" + which);
                                            lastSelecteUrlName = item.getSorts().get(which).getSortName();
                                            firstUrl = item.getSorts().get(which).getSortUrl();
                                            loadweb1(firstUrl, true);
                                            return true;
                                        }
                                    })
                                    .theme(SkinManager.getManager().getTheme())
                                    .show();
                        }
                    });

                    break;
                case 1006:
                    LableHolder lableHolder = (LableHolder) holder;
                    lableHolder.rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    lableHolder.titleText.setTextColor(SkinManager.getManager().getTextColor());
                    lableHolder.titleText.setText(item.getTitle());
                    lableHolder.divider.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.getWrapInfos() == null) {
                        lableHolder.moreButton.setVisibility(View.GONE);
                    } else {
                        lableHolder.moreButton.setVisibility(View.VISIBLE);
                        lableHolder.moreButton.setTextColor(SkinManager.getManager().getColor());
                        lableHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) item.getWrapInfos().get(0));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                    // The add-APK button shows only on the logged-in user's own label row.
                    if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
                        lableHolder.addApkButton.setVisibility(View.VISIBLE);
                        lableHolder.addApkButton.setTextColor(SkinManager.getManager().getColor());
                        lableHolder.addApkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), ChoseApk.class);
                                intent.putExtra("is_web", true);
                                // Request code 1016 marks the result of the APK chooser.
                                startActivityForResult(intent, 1016);
                            }
                        });
                    } else {
                        lableHolder.addApkButton.setVisibility(View.GONE);
                    }
                    break;
                case 1007:
                    ManagerHolder managerHolder = (ManagerHolder) holder;
                    managerHolder.updateText.setTextColor(SkinManager.getManager().getTextColor());
                    managerHolder.installedText.setTextColor(SkinManager.getManager().getTextColor());
                    managerHolder.apkText.setTextColor(SkinManager.getManager().getTextColor());
                    // When logged out, the header shows only a login prompt and hides the
                    // signature and state badges.
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        managerHolder.memberName.setVisibility(View.VISIBLE);
                        managerHolder.memberSignature.setVisibility(View.VISIBLE);
                        managerHolder.friendText.setText("\u7c89\u4e1d" + getSpaceIfZero(item.getConcernCount()));
                        managerHolder.collectionText.setText("\u6536\u85cf" + getSpaceIfZero(item.getFavCount()));
                        managerHolder.trendText.setText("\u52a8\u6001" + getSpaceIfZero(item.getReviewCount()));
                        managerHolder.messageText.setText("\u6d88\u606f" + getSpaceIfZero(item.getDownloadCount()));
                        managerHolder.memberName.setText(item.getNickName());
                        managerHolder.memberSignature.setText(item.getSignature());
                        if (!TextUtils.isEmpty(item.getIconState())) {
                            if (item.getIconState().length() == 1) {
                                managerHolder.iconStateOval.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrap.setVisibility(View.GONE);
                                managerHolder.iconStateOval.setText(item.getIconState());
                            } else {
                                managerHolder.iconStateOval.setVisibility(View.GONE);
                                managerHolder.iconStateWrap.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrap.setText(item.getIconState());
                            }
                        } else {
                            managerHolder.iconStateOval.setVisibility(View.GONE);
                            managerHolder.iconStateWrap.setVisibility(View.GONE);
                        }
                        if (SettingItem.getInstance().isShowIcon()) {
                            managerHolder.headImage.setImageURI(Uri.parse(item.getHeadIcon()));
                        } else {
                            managerHolder.headImage.setImageURI(Uri.parse("res:///2130837618"));
                        }
                        managerHolder.background.setImageURI(Uri.parse(item.getBackground()));
                        managerHolder.background.setBackgroundColor(SkinManager.getManager().getColor());
                        if (StringUtil.getEmptyStringIfNull(item.getBackground()).length() > 0) {
                            managerHolder.background.setImageURI(Uri.parse(item.getBackground()));
                        } else if (StringUtil.getEmptyStringIfNull(item.getHeadIcon()).length() > 0) {
                            setBackGround(managerHolder, item.getHeadIcon());
                        }
                    } else {
                        managerHolder.memberName.setText("\u8bf7\u5148\u767b\u5f55");
                        managerHolder.memberName.setVisibility(View.VISIBLE);
                        managerHolder.memberSignature.setVisibility(View.GONE);
                        managerHolder.iconStateOval.setVisibility(View.GONE);
                        managerHolder.iconStateWrap.setVisibility(View.GONE);
                    }
                    // A positive pending-update count is shown in brackets after the label.
                    if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                        managerHolder.updateText.setText("\u53ef\u66f4\u65b0(" + LocalAppCache.getInstance().getAppUpdateCount() + ")");
                    } else {
                        managerHolder.updateText.setText("\u53ef\u66f4\u65b0");
                    }

                    if (listener == null) {
                        listener = new MyOnclickListener();
                        managerHolder.headImage.setOnClickListener(listener);
                        managerHolder.background.setOnClickListener(listener);
                        managerHolder.collectionText.setOnClickListener(listener);
                        managerHolder.trendText.setOnClickListener(listener);
                        managerHolder.friendText.setOnClickListener(listener);
                        managerHolder.messageText.setOnClickListener(listener);
                        managerHolder.updateArea.setOnClickListener(listener);
                        managerHolder.apkArea.setOnClickListener(listener);
                        managerHolder.iconStateWrap.setOnClickListener(listener);
                        managerHolder.installedArea.setOnClickListener(listener);
                        managerHolder.settingIcon.setOnClickListener(listener);
                    }
                    break;
                case 1008:
                    ImageHolder imageHolder = (ImageHolder) holder;
                    if (SettingItem.getInstance().isShowIcon()) {
                        imageHolder.iconImage.setImageURI(Uri.parse(item.getIcon()));
                    } else {
                        imageHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    imageHolder.contentText.setText(StringUtil.getEmptyStringIfNull(item.getComment()));
                    if (StringUtil.getEmptyStringIfNull(item.getComment()).length() > 0) {
                        imageHolder.contentText.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.contentText.setVisibility(View.GONE);
                    }
                    // Here i is an index into items, because this listener is set on the
                    // fragment's RecyclerView and not on a nested one.
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            Tools.openAppListDetail(getActivity(), items.get(i));
                        }
                    });
                    break;
                case 1009:
                case 1011:
                case 1012:
                    final AppViewHolder appViewHolder = (AppViewHolder) holder;
                    if (isAppListDetail) {
                        // ctype 1 and 2 each choose a memo label, and 0 hides it. Other values
                        // leave the memo as it was before.
                        if (item.getctype() == 0) {
                            appViewHolder.memo.setVisibility(View.GONE);
                        } else if (item.getctype() == 1) {
                            appViewHolder.memo.setVisibility(View.VISIBLE);
                            appViewHolder.memo.setText("\u5c0f\u7f16\u70b9\u8bc4");
                        } else if (item.getctype() == 2) {
                            appViewHolder.memo.setVisibility(View.VISIBLE);
                            appViewHolder.memo.setText("\u96c6\u4e3b\u8bf4");
                        }
                        appViewHolder.yyjName.setVisibility(View.VISIBLE);
                        // The package name is shown when it is longer than 2 characters. Otherwise
                        // the ID is shown.
                        if (item != null && item.getPackageName() != null && item.getPackageName().length() > 2) {
                            appViewHolder.yyjName.setText(item.getPackageName());
                        } else {
                            appViewHolder.yyjName.setText(item.getID());
                        }
                    } else {
                        appViewHolder.yyjName.setVisibility(View.GONE);
                        appViewHolder.memo.setVisibility(View.GONE);
                    }

                    appViewHolder.sameBadge.setColorFilter(SkinManager.getManager().getTabColor());
                    appViewHolder.sameBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view000) {
                            try {
                                MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());

                                // The edit entry is added only for the list owner's rows. The menu
                                // is then matched by entry text and not by index.
                                if (SjlyUserInfo.getInstance().getId() != null && item !=null &&SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
                                    adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                            .content("\u70b9\u8bc4\u5e94\u7528\u4ecb\u7ecd")
                                            .icon(R.mipmap.white_edit_yes)
                                            .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                            .build());
                                }

                                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                        .content("\u67e5\u627e\u540c\u5305\u540d\u53d1\u73b0")
                                        .icon(R.mipmap.black_search)
                                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                        .build());

                                new MaterialDialog.Builder(getActivity())
                                        .adapter(adapter, new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                String key = ((MaterialSimpleListItem) ((MaterialDialog) dialog).getListView().getAdapter().getItem(which)).getContent().toString();
                                                if (key.contains("\u70b9\u8bc4\u5e94\u7528\u4ecb\u7ecd")) {
                                                    try {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                        View editView = LayoutInflater.from(getActivity()).inflate(R.layout.yyj_app_dialog, null);
                                                        builder.setView(editView);
                                                        TextView title = (TextView) editView.findViewById(qiu.niorgai.R.id.title);
                                                        title.setText("\u5e94\u7528\u7b80\u4ecb");
                                                        TextView submit = (TextView) editView.findViewById(R.id.submit);
                                                        LinearLayout dialog_container = (LinearLayout) editView.findViewById(R.id.dialog_container);
                                                        dialog_container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
                                                        final AlertDialog editDialog = builder.show();
                                                        TextView cancel = (TextView) editView.findViewById(R.id.cancel);
                                                        TextView deat = (TextView) editView.findViewById(R.id.deat);
                                                        EditText sub_content = (EditText) editView.findViewById(R.id.sub_content);
                                                        sub_content.setText(item.getComment());
                                                        if (AppConfig.getInstance().isLight()) {
                                                            title.setTextColor(Color.parseColor("#000000"));
                                                            submit.setTextColor(Color.parseColor("#000000"));
                                                            cancel.setTextColor(Color.parseColor("#000000"));
                                                        } else {
                                                            title.setTextColor(Color.parseColor("#ffffff"));
                                                            submit.setTextColor(Color.parseColor("#ffffff"));
                                                            cancel.setTextColor(Color.parseColor("#ffffff"));
                                                        }


                                                        submit.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                String inp = sub_content.getText().toString();
                                                                // Empty input is rejected with a toast and the
                                                                // dialog stays open.
                                                                if (inp != null && !inp.equals("")) {
                                                                    editAppList(appViewHolder, inp, item.getItemid());
                                                                    editDialog.dismiss();
                                                                } else {
                                                                    Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u5e94\u7528\u7b80\u4ecb\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                                                                }


                                                            }
                                                        });
                                                        cancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                editDialog.dismiss();
                                                            }
                                                        });
                                                        deat.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                showAppDeleteDialog(position);
                                                                editDialog.dismiss();

                                                            }
                                                        });


                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }

                                                } else if (key.contains("\u67e5\u627e\u540c\u5305\u540d\u53d1\u73b0")) {
                                                    try {
                                                        Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                        WrapInfo wrapInfo = new WrapInfo();
                                                        ArrayList<Tag> tags = new ArrayList<>();
                                                        Tag tag = new Tag();
                                                        tag.setName("\u53d1\u73b0");
                                                        tag.setType("faxian");
                                                        tag.setUrl(SJLYURLS.getInstance().yyjpackagename() + SjlyUserInfo.getInstance().getJsessionID() + "&package=" + items.get(position).getPackageName() + "&sn=" + AppConfig.getInstance().getphoneSn());
                                                        tags.add(tag);
                                                        wrapInfo.setTags(tags);
                                                        wrapInfo.setName("\u540c\u5305\u540d\u53d1\u73b0");
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("data", (WrapInfo) wrapInfo);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        JUtils.Toast("\u9519\u8bef\uff1a" + e);
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                        .theme(SkinManager.getManager().getTheme())
                                        .show();
                            } catch (Exception error) {
                                error.toString();
                            }
                        }
                    });
                    appViewHolder.relativeArea.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    appViewHolder.relativeArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The owner is checked against the first item in the list. A long
                            // press turns swipe-to-refresh off for the owner and back on for
                            // anyone else.
                            if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(items.get(0).getMemberID())) {
                                mRootView.setSwipeToRefreshEnabled(false);

                            } else {
                                mRootView.setSwipeToRefreshEnabled(true);
                            }

                            return true;
                        }
                    });
                    appViewHolder.relativeArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.openAppListDetail(getActivity(), item);
                        }
                    });
                    appViewHolder.label.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.isShowRedColorTime()) {
                        appViewHolder.middleText.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        appViewHolder.middleText.setTextColor(getResources().getColor(R.color.gray_second));
                    }
                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
                        Uri uri = Uri.parse(item.getIcon());
                        appViewHolder.appIcon.setImageURI(uri);
                        appViewHolder.appIcon.setVisibility(View.VISIBLE);
                    } else {
                        appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                        if (appIconCache != null && item.getIcon() != null && appIconCache.contains(item.getIcon())) {
                            appViewHolder.appIcon.setVisibility(View.VISIBLE);
                            appViewHolder.appIcon.setImageURI(Uri.parse(item.getIcon()));
                        } else {
                            appViewHolder.appIcon.setImageURI(Uri.parse("res:///2130837618"));
                            appViewHolder.appIcon.setVisibility(View.VISIBLE);
                        }
                        appViewHolder.appIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (appIconCache != null && (item.getIcon() == null || appIconCache.contains(item.getIcon()))) {
                                    Tools.openAppListDetail(getActivity(), item);
                                } else {
                                    Uri uri = Uri.parse(item.getIcon());
                                    appViewHolder.appIcon.setImageURI(uri);
                                    appViewHolder.appIcon.setVisibility(View.VISIBLE);
                                    appIconCache = appIconCache + item.getIcon() + ",";
                                    try {
                                        SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                    try {
                        appViewHolder.actionButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    } catch (Exception e) {
                        e.toString();
                    }
                    String appType = item.getAppType();

                    // A null app type hides the action. With a package name, the row offers
                    // upgrade, open or download. Other types hide the button.
                    if (appType == null) {
                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        appViewHolder.actionButton.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(item.getPackageName())) {

                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        final String packageName = item.getPackageName();
                        appViewHolder.actionButton.setVisibility(View.VISIBLE);

                        appViewHolder.actionButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                        final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // The speed-limit popup is only used while the flag stored in preferences
                        // still says it is the first showing.
                        final boolean isFirsShowWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        final RestricSpeedPopup cp = RestricSpeedPopup
                                .builder()
                                .with(getActivity())
                                .bindAdapter(adapter)
                                .itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName)
                                .build();
                        // Installed and updatable apps show upgrade, installed apps show open, and
                        // everything else shows download.
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                appViewHolder.actionButton.setText("\u5347\u7ea7");
                                appViewHolder.actionButton.setTextColor(Color.parseColor("#ff0000"));
                                appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        // isflow defaults to true, so the data warning is shown
                                        // until the user has ticked the checkbox once.
                                        boolean wifi_isFlow = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).getBoolean("isflow", true);
                                        // On mobile data, ask before downloading until the user opts out
                                        if (JUtils.isAvailable() && wifi_isFlow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();
                                            View view1 = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button tuichu = (Button) view1.findViewById(R.id.tuichu);
                                            Button jixu = (Button) view1.findViewById(R.id.jixu);
                                            ImageView close = (ImageView) view1.findViewById(R.id.close);
                                            final AppCompatCheckBox finalCheckBox = (AppCompatCheckBox) view1.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView mcard = (CardView) view1.findViewById(R.id.mcard);
                                            TextView title = (TextView) view1.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view1.findViewById(R.id.title1);
                                            TextView content = (TextView) view1.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager().getinfotext());
                                            finalCheckBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Closing with the box ticked stores the opt-out and
                                                    // downloads. Closing without ticking it only
                                                    // dismisses the dialog.
                                                    if (finalCheckBox.isChecked()) {
                                                        try {
                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                            settings.edit().putBoolean("isflow", false).commit();
                                                            // Downloads go to the built-in downloader unless the
                                                            // setting for using the phone browser is on.
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        Intent wifiSettingsIntent = new Intent();
                                                        // API 11 and later use the Settings activity's Wi-Fi
                                                        // screen class. Older versions use the wifi package
                                                        // class.
                                                        if (Build.VERSION.SDK_INT >= 11) {//Android 3.0 or newer
                                                            wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }

                                                        startActivity(wifiSettingsIntent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });
                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (finalCheckBox.isChecked()) {
                                                        try {
                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                            settings.edit().putBoolean("isflow", false).commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();

                                                }
                                            });
                                        } else if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                        } else {
                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                        }
                                    }
                                });
                            } else {
                                appViewHolder.actionButton.setText("\u6253\u5f00");
                                appViewHolder.actionButton.setTextColor(Color.parseColor("#96AA39"));
                                appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            appViewHolder.actionButton.setText("\u4e0b\u8f7d");
                            appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    boolean wifi_isFlow = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).getBoolean("isflow", true);
                                    // On mobile data, ask before downloading until the user opts out
                                    if (JUtils.isAvailable() && wifi_isFlow) {
                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();
                                        View view1 = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button tuichu = (Button) view1.findViewById(R.id.tuichu);
                                        Button jixu = (Button) view1.findViewById(R.id.jixu);
                                        ImageView close = (ImageView) view1.findViewById(R.id.close);
                                        final AppCompatCheckBox finalCheckBox = (AppCompatCheckBox) view1.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView mcard = (CardView) view1.findViewById(R.id.mcard);
                                        TextView title = (TextView) view1.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) view1.findViewById(R.id.title1);
                                        TextView content = (TextView) view1.findViewById(R.id.content);
                                        mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        close.setColorFilter(SkinManager.getManager().getinfotext());
                                        finalCheckBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (finalCheckBox.isChecked()) {
                                                    try {
                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                        settings.edit().putBoolean("isflow", false).commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        tuichu.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    Intent wifiSettingsIntent = new Intent();
                                                    if (Build.VERSION.SDK_INT >= 11) {//Android 3.0 or newer
                                                        wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                    }

                                                    startActivity(wifiSettingsIntent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });
                                        jixu.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (finalCheckBox.isChecked()) {
                                                    try {
                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                        settings.edit().putBoolean("isflow", false).commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                                dialog.dismiss();

                                            }
                                        });
                                    } else {

                                        // A cloud URL takes priority and is opened in the web view
                                        // in place of a direct download.
                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else if (needRestrictSpeed && isFirsShowWindow) {
                                            // When the speed limit applies, logged-in users
                                            // download with the buffer set to 1024. Logged-out
                                            // users get the popup instead.
                                            if (SjlyUserInfo.getInstance().isLogined()) {
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            } else {
                                                cp.showPopupWindow();
                                            }
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                            }
                                        }

                                    }
                                }
                            });


                        }
                    } else if (appType.equals("list")) {
                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        appViewHolder.actionButton.setVisibility(View.GONE);
                    } else {
                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        appViewHolder.actionButton.setVisibility(View.GONE);
                    }
                    // isApkExist 1 and 0 override the visibility of the action chosen above. A
                    // missing APK always shows "view". Any other value leaves the earlier state.
                    if (item.getisApkExist() == 1) {
                        appViewHolder.actionButton.setVisibility(View.VISIBLE);
                        appViewHolder.apkText.setVisibility(View.GONE);
                    } else if (item.getisApkExist() == 0) {
                        appViewHolder.apkText.setVisibility(View.VISIBLE);
                        appViewHolder.actionButton.setVisibility(View.VISIBLE);
                        appViewHolder.actionButton.setText("\u67e5\u770b");
                        appViewHolder.actionButton.setTextColor(Color.parseColor("#FF0000"));
                        appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item != null && item.getPackageName() != null && item.getPackageName().length() > 1) {
                                    appPackageName = item.getPackageName();
                                } else if (item != null && item.getID() != null && item.getID().length() > 1) {
                                    appPackageName = item.getID();
                                }
                                otherpopupwindow();
                            }
                        });

                    }
                    appViewHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());
                    appViewHolder.nameText.setText(item.getTitle());

                    // The padding of the middle text depends on whether the left text is shown, so
                    // the two never overlap.
                    if (!TextUtils.isEmpty(item.getMiddle())) {
                        appViewHolder.leftText.setText(item.getMiddle());
                        appViewHolder.leftText.setVisibility(View.VISIBLE);
                        appViewHolder.middleText.setPadding(0, 0, JUtils.dip2px(12), JUtils.dip2px(4));
                    } else {
                        appViewHolder.leftText.setVisibility(View.GONE);
                        appViewHolder.middleText.setPadding(JUtils.dip2px(16), 0, 0, JUtils.dip2px(4));
                    }
                    appViewHolder.middleText.setText(item.getRight());
                    appViewHolder.introduce.setText(item.getComment());

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            Tools.openAppListDetail(getActivity(), items.get(i));
                        }
                    });

                    break;
                case 1010:
                    final FourViewHolder fourViewHolder = (FourViewHolder) holder;
                    if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                        Uri uri = Uri.parse(item.getIcon());
                        fourViewHolder.iconImage.setImageURI(uri);
                        fourViewHolder.iconImage.setVisibility(View.VISIBLE);
                    } else {
                        fourViewHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));

                    }

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        fourViewHolder.nameText.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText.setVisibility(View.VISIBLE);
                        fourViewHolder.content2Text.setVisibility(View.GONE);
                        fourViewHolder.nameText.setText(item.getTitle());
                        fourViewHolder.contentText.setText(item.getComment());
                    } else {
                        fourViewHolder.nameText.setVisibility(View.GONE);
                        fourViewHolder.contentText.setVisibility(View.GONE);
                        fourViewHolder.content2Text.setVisibility(View.VISIBLE);
                        fourViewHolder.content2Text.setText(item.getComment());
                    }

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            Tools.openAppListDetail(getActivity(), items.get(i));
                        }
                    });
                    break;
                case 1014:
                    final WallPaperHolder wallPaperHolder = (WallPaperHolder) holder;
                    // This is half of the screen width after three 4dp gaps. For example, a 1080
                    // px screen at density 3 gives (1080 − 3×12) / 2 = 522.
                    int imageWidth = (JUtils.getScreenWidth() - JUtils.dip2px(4) * 3) / 2;

                    // The ratio is fixed before the image loads, so the grid cell keeps its height
                    // and the staggered layout does not jump.
                    final float aspectRatio = getRatio(item);
                    wallPaperHolder.wallpaperImage.setAspectRatio(aspectRatio);
                    setImage(item, wallPaperHolder.wallpaperImage);


                    wallPaperHolder.rootLayout.setBackgroundColor(SkinManager.getManager().getyunback());
                    wallPaperHolder.contentLayout.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    if (SettingItem.getInstance().isShowIcon()) {
                        wallPaperHolder.iconImage.setImageURI(Uri.parse(item.getIcon()));
                    } else {
                        wallPaperHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    wallPaperHolder.userNameText.setText(item.getNickName());
                    // The tag is wrapped in # marks ahead of the content, so getLeTuClickAreas can
                    // find it against lePicTags.
                    String realText = "#" + item.getTag() + "#" + item.getRealContent();
                    ArrayList<ClickArea> leTuClickAreas = Tools.getLeTuClickAreas(realText, lePicTags);
                    SpannableUtils.getSpannableUtils().setText(getActivity(), wallPaperHolder.picInfoText, realText, leTuClickAreas);
                    ArrayList<MemberInfo> supporterInfos = item.getSupportedUsers();
                    boolean hasSupported = false;
                    if (supporterInfos != null && supporterInfos.size() > 0) {
                        for (MemberInfo info : supporterInfos) {
                            if (info.getId() != null && SjlyUserInfo.getInstance().getId() != null && info.getId().equals(SjlyUserInfo.getInstance().getId())) {
                                hasSupported = true;
                                break;
                            }
                        }
                    }
                    if (hasSupported) {
                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_sel));
                    } else {
                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                    }
                    if (item.getSupportCount() > 0) {
                        wallPaperHolder.goodCountText.setVisibility(View.VISIBLE);
                        wallPaperHolder.goodCountText.setText(item.getSupportCount() + "");
                    } else {
                        wallPaperHolder.goodCountText.setVisibility(View.GONE);
                    }

                    wallPaperHolder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), LeTuDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The detail screen receives the thread URL, the large picture, the
                            // same aspect ratio and the item.
                            bundle.putString("leTuDetailUrl", SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss&parent=" + item.getID());
                            bundle.putString("bigPicUrl", item.getPic());
                            bundle.putFloat("aspectRatio", aspectRatio);
                            bundle.putSerializable("item", item);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    wallPaperHolder.wallpaperImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDialog(position);
                            return true;
                        }
                    });
                    wallPaperHolder.iconImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.watchMember(getActivity(), item.getNickName());
                        }
                    });
                    wallPaperHolder.userNameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.watchMember(getActivity(), item.getNickName());
                        }
                    });
                    wallPaperHolder.addToGoodContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                v.setEnabled(false);
                                String url = SJLYURLS.getInstance().getGood() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getType();
                                OkHttpUtils
                                        .get()
                                        .url(url)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                v.setEnabled(true);
                                                JUtils.Toast("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5- -");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The like state and the count change only on a
                                                // "success" result. Any other reply just enables the
                                                // button again.
                                                if ("success".equals(StringUtil.CutStringDoSomething(response, "<result>", "</result>"))) {
                                                    String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                                    String flower = StringUtil.CutStringDoSomething(response, "<flower>", "</flower>");
                                                    if (!TextUtils.isEmpty(info) && info.contains("\u53d6\u6d88")) {
                                                        item.setSupport(false);
                                                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                                                    } else {
                                                        item.setSupport(true);
                                                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_sel));
                                                    }
                                                    // The flower value has to be numeric, because
                                                    // Integer.valueOf throws on anything else and the
                                                    // button then stays disabled.
                                                    int f = Integer.valueOf(flower);
                                                    if (f == 0) {
                                                        wallPaperHolder.goodCountText.setVisibility(View.GONE);
                                                        wallPaperHolder.goodCountText.setText("\u8d5e");
                                                    } else {
                                                        wallPaperHolder.goodCountText.setText(flower);
                                                        wallPaperHolder.goodCountText.setVisibility(View.VISIBLE);
                                                    }
                                                    item.setSupportCount(Integer.valueOf(flower));
                                                }
                                                v.setEnabled(true);
                                            }
                                        });

                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });
                    break;
                case 1015:
                    final TextHolder textHolder = (TextHolder) holder;
                    // The sort name the user picked overrides the item's own title.
                    if (TextUtils.isEmpty(lastSelecteUrlName)) {
                        textHolder.titleText.setText(item.getTitle());
                    } else {
                        textHolder.titleText.setText(lastSelecteUrlName);
                    }
                    break;
                case 1017:
                    final QQHolder qqViewHolder = (QQHolder) holder;
                    if (AppConfig.getInstance().isLight()) {
                        qqViewHolder.divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        qqViewHolder.nameText.setTextColor(Color.parseColor("#000000"));
                        qqViewHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        qqViewHolder.divider.setBackgroundColor(Color.parseColor("#222222"));
                        qqViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                        qqViewHolder.rootView.setBackgroundColor(Color.parseColor("#272727"));
                    }
                    if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                        Uri uri = Uri.parse(item.getIcon());
                        qqViewHolder.iconImage.setImageURI(uri);
                        qqViewHolder.iconImage.setVisibility(View.VISIBLE);
                    } else {
                        qqViewHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    qqViewHolder.nameText.setVisibility(View.VISIBLE);
                    qqViewHolder.contentText.setVisibility(View.VISIBLE);
                    qqViewHolder.nameText.setText(item.getAppName());
                    qqViewHolder.contentText.setText(" QQ\u7fa4:" + item.getGroupnum());
                    qqViewHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going by the branches here, isFastClick returns true when the tap is
                            // allowed and false when it comes too soon after the last one.
                            if (Tools.Utils.isFastClick()) {
                                show(item.getAppName());
                            } else {
                                JUtils.Toast("\u9a9a\u5e74\u70b9\u592a\u5feb\u4e86\uff0c\u6162\u70b9");
                            }
                        }
                    });
                    qqViewHolder.actionButton.setBackgroundDrawable(drawable);
                    qqViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinQQGroup(items.get(position).getKey());
                        }
                    });
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                        }
                    });

                    break;
                case 1018:
                    final QQ_SQHolder qq_sqViewHolder = (QQ_SQHolder) holder;
                    if (AppConfig.getInstance().isLight()) {
                        qq_sqViewHolder.divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        qq_sqViewHolder.nameText.setTextColor(Color.parseColor("#000000"));
                        qq_sqViewHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        qq_sqViewHolder.divider.setBackgroundColor(Color.parseColor("#222222"));
                        qq_sqViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                        qq_sqViewHolder.rootView.setBackgroundColor(Color.parseColor("#272727"));
                    }
                    if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                        Uri uri = Uri.parse(item.getIcon());
                        qq_sqViewHolder.icon.setImageURI(uri);
                        qq_sqViewHolder.icon.setVisibility(View.VISIBLE);
                    } else {
                        qq_sqViewHolder.icon.setImageURI(Uri.parse("res:///2130837618"));

                    }

                    qq_sqViewHolder.nameText.setVisibility(View.VISIBLE);
                    qq_sqViewHolder.contentText.setVisibility(View.VISIBLE);
                    qq_sqViewHolder.nameText.setText(item.getAppName());
                    qq_sqViewHolder.progressBar.setProgress(item.getnum());
                    qq_sqViewHolder.percentText.setText(item.getpercent());
                    qq_sqViewHolder.contentText.setText(item.getRealContent());
                    qq_sqViewHolder.actionButton.setBackgroundDrawable(drawable);
                    // create 0, 1 and 2 each choose a label. Only 2 recolors this row's own
                    // drawable. Other values keep the previous label.
                    if (item.getCreate() == 0) {
                        qq_sqViewHolder.actionButton.setText("\u52a9\u529b");
                    } else if (item.getCreate() == 1) {
                        qq_sqViewHolder.actionButton.setText("\u5df2\u7533\u8bf7");
                    } else if (item.getCreate() == 2) {
                        drawable.setColor(Color.parseColor("#6CD912"));
                        drawable.setCornerRadius(10);
                        drawable.setStroke(1, Color.parseColor("#6CD912"));
                        if (Build.VERSION.SDK_INT > 15) {
                            try {
                                qq_sqViewHolder.actionButton.setBackgroundDrawable(drawable);
                            } catch (Exception e) {
                            }
                        }
                        qq_sqViewHolder.actionButton.setText("\u5df2\u52a9\u529b");
                    }
                    qq_sqViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                if (Tools.Utils.isFastClick()) {
                                    zhuli(item.getPackageName(), qq_sqViewHolder);
                                } else {
                                    JUtils.Toast("\u9a9a\u5e74\u70b9\u592a\u5feb\u4e86\uff0c\u6162\u70b9");
                                }
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                        }
                    });
                    break;
                case 1019:
                    final RecommComment_Holder recommViewHolder = (RecommComment_Holder) holder;
                    recommViewHolder.goodImage.setVisibility(View.VISIBLE);
                    recommViewHolder.titleText.setText(item.getTitle());
                    break;
                default:
                    break;
            }

        }

    }

}
