package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.RecyclerPagerView;
import cn.com.zennerio.utils.SkinManager;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import java.util.ArrayList;

public class AppsRecyclerviewFragment extends BaseFragment {
    View mRootView;
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private ArrayList<WrapInfo> wrapInfos;

            /**
             * The list is kept by reference, not copied; changes made by the caller show through,
             * but still need a notify call.
             */
            public TagAdapter(ArrayList<WrapInfo> wrapInfos) {
                this.wrapInfos = wrapInfos;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // The inflated tag layout must contain R.id.tag as an AppCompatTextView, or the
                // cast in InnerOneViewHolder fails.
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag, viewGroup, false);
                return new InnerOneViewHolder(v);
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

                InnerOneViewHolder holder = (InnerOneViewHolder) viewHolder;
                WrapInfo wrapInfo = wrapInfos.get(i);
                holder.tagText.setText(wrapInfo.getName());
                // The tint comes from SkinManager's current press-state list on every bind, so
                // recycled tags follow a skin change.
                holder.tagText.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());

            }

            @Override
            public int getItemCount() {
                return wrapInfos.size();
            }

            public class InnerOneViewHolder extends RecyclerView.ViewHolder {
                AppCompatTextView tagText;

                public InnerOneViewHolder(View v) {
                    super(v);
                    tagText = (AppCompatTextView) v.findViewById(R.id.tag);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder holder = null;
            // Each view type maps to its own item layout and holder
            switch (i) {
                // Types 0, 3 and 4 share the plain app row layout and holder; they differ only in
                // how they are bound.
                case 0:
                case 3:
                case 4:
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_app, viewGroup, false);
                    holder = new OneViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_faxian, viewGroup, false);
                    holder = new FourViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_recyclerview, viewGroup, false);
                    holder = new FiveViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_record_item, viewGroup, false);
                    holder = new DownLoadHolder(view);
                    break;
                case 6:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_image_item, viewGroup, false);
                    holder = new ImageHolder(view);
                    break;
                case 7:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sort_item, viewGroup, false);
                    holder = new SortHolder(view);
                    break;
                case 8:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_lable_item, viewGroup, false);
                    holder = new LableHolder(view);
                    break;

                case 9:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_jifen, viewGroup, false);
                    holder = new duihuanHolder(view);
                    break;

                case 10:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_record, viewGroup, false);
                    holder = new duihuanlistHolder(view);
                    break;
                case 11:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_renwu, viewGroup, false);
                    holder = new renwulistHolder(view);
                    break;
                // Types 11 and 12 inflate the same shopping_renwu layout but use different holder
                // classes.
                case 12:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_renwu, viewGroup, false);
                    holder = new jilulistHolder(view);
                    break;
                case 13:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yun_beifen, viewGroup, false);
                    holder = new beifenHolder(view);
                    break;
                case 14:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shaopping_xiangqing_item, viewGroup, false);
                    holder = new shoppingHolder(view);
                    break;
                case 15:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_strategy_article, viewGroup, false);
                    holder = new ArticleListHolder(view);
                    break;
                case 16:
                    // From type 16 on, inflation uses the fragment's getContext() instead of the
                    // parent's context, so these rows do not take the parent's theme, and
                    // inflation fails if the fragment is detached.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new RecognizeHolder(view);
                    break;
                case 17:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.yun_beifen_list, viewGroup, false);
                    holder = new YunHolder(view);
                    break;
                case 18:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.yun_beifen_detail, viewGroup, false);
                    holder = new YunDetailHolder(view);
                    break;
                case 19:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.yun_beifen_app, viewGroup, false);
                    holder = new YunappHolder(view);
                    break;
                case 20:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_banner, viewGroup, false);
                    holder = new BannerHolder(view);
                    break;
                case 21:
                    // Types 16 and 21 to 25 all inflate home_holder, a titled section wrapping a
                    // nested RecyclerView; only the holder class differs.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new DailyHolder(view);
                    break;
                case 22:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new HYYJHolder(view);
                    break;
                case 23:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new JXHolder(view);
                    break;
                case 24:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new KKJHolder(view);
                    break;
                case 25:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new YYHolder(view);
                    break;
                case 26:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_gxholder_item, viewGroup, false);
                    holder = new GXHolder(view);
                    break;
            }


            return holder;
        }


        class GXHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            SimpleDraweeView iconView;
            TextView nameText;
            TextView contentText;
            TextView downButton;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            RelativeLayout bgRoot;
            public GXHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                nameText = (TextView) itemView.findViewById(R.id.name);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                contentText = (TextView) itemView.findViewById(R.id.content);
                bgRoot = (RelativeLayout) itemView.findViewById(R.id.bg_root);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }
        public class YYHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public YYHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                // The recyclerView is looked up on v and the rest on itemView; super(v) makes
                // these the same view.
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }
        public class KKJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public KKJHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }
        public class JXHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public JXHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }
        public class HYYJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public HYYJHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }
        public class DailyHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public DailyHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }
        public class BannerHolder extends RecyclerView.ViewHolder {
            RecyclerPagerView bannerPager;
            ViewGroup rootLayout;
            public BannerHolder(View v) {
                super(v);
                bannerPager = (RecyclerPagerView) v.findViewById(R.id.banner);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }

        }
        public class YunappHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView leftText;
            TextView introduceText;
            SimpleDraweeView iconView;
            TextView buttonText;
            TextView noShouluText;
            ViewGroup rootLayout;
            RelativeLayout extLayout;

            public YunappHolder(View v) {
                super(v);

                nameText = (TextView) v.findViewById(R.id.name);
                leftText = (TextView) v.findViewById(R.id.left);
                introduceText = (TextView) v.findViewById(R.id.introduce);
                iconView = (SimpleDraweeView) v.findViewById(R.id.icon);
                buttonText = (TextView) v.findViewById(R.id.button);
                noShouluText = (TextView) v.findViewById(R.id.no_shoulu);
                rootLayout = (ViewGroup) v.findViewById(R.id.root);
                extLayout = (RelativeLayout) v.findViewById(R.id.rext);
            }
        }

        public class YunDetailHolder extends RecyclerView.ViewHolder {
            TextView timeText;
            TextView jixinText;
            TextView numText;
            LinearLayout layout;
            LinearLayout linYunLayout;
            TextView titleText;
            TextView allDownText;
            ViewGroup rootLayout;

            public YunDetailHolder(View v) {
                super(v);
                timeText = (TextView) v.findViewById(R.id.beifen_time);
                jixinText = (TextView) v.findViewById(R.id.beifen_jixin);
                numText = (TextView) v.findViewById(R.id.beifen_num);
                layout = (LinearLayout) v.findViewById(R.id.lay);
                linYunLayout = (LinearLayout) v.findViewById(R.id.lin_yun);
                titleText = (TextView) v.findViewById(R.id.title);
                allDownText = (TextView) v.findViewById(R.id.all_down);
                rootLayout = (ViewGroup) v.findViewById(R.id.root);
            }
        }

        public class YunHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView commentText;
            ViewGroup rootLayout;
            RelativeLayout extLayout;

            public YunHolder(View v) {
                super(v);
                titleText = (TextView) v.findViewById(R.id.title);
                // The view IDs are spelled exactly as declared in the layout, conmment_taxt
                // included, and must stay that way to resolve.
                commentText = (TextView) v.findViewById(R.id.conmment_taxt);
                rootLayout = (ViewGroup) v.findViewById(R.id.root);
                extLayout = (RelativeLayout) v.findViewById(R.id.rext);
            }
        }

        public class RecognizeHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout;
            ViewGroup rootView;

            RelativeLayout moreLayout;
            TextView moreText;
            TextView viewText;
            ImageView moreImage;


            public RecognizeHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);

                moreLayout = (RelativeLayout) itemView.findViewById(R.id.jpapp_more);
                moreText = (TextView) itemView.findViewById(R.id.more);
                viewText = (TextView) itemView.findViewById(R.id.view);
                moreImage = (ImageView) itemView.findViewById(R.id.more_app_list_img);
            }
        }

        class ShappingRecyAdapter extends RecyclerView.Adapter {
            private LayoutInflater mInflater;

            /**
             * The items argument is never stored; binding and counting use the fragment's items
             * field, so whatever is passed here has no effect on what is shown.
             */
            public ShappingRecyAdapter(ArrayList<Item> items) {
                super();
                mInflater = LayoutInflater.from(getContext());

            }

            public class GridViewHolder extends RecyclerView.ViewHolder {
                View rootView;
                TextView scoreText;

                SimpleDraweeView iconView;
                TextView priceText;

                TextView descText;
                TextView exchangeButton;
                SimpleDraweeView jifenImage;
                TextView remainText;
                ProgressBar progressBar;
                LinearLayout bakLayout;
                LinearLayout linLayout;
                RecyclerView recyclerView;
                public GridViewHolder(View view) {
                    super(view);
                    rootView = view;
                    scoreText = (TextView) view.findViewById(R.id.duihuan_jifen);
                    exchangeButton = (TextView) view.findViewById(R.id.duihuan_duihuan);
                    iconView = (SimpleDraweeView) view.findViewById(R.id.icon);
                    jifenImage = (SimpleDraweeView) view.findViewById(R.id.jifen);
                    priceText = (TextView) view.findViewById(R.id.duihuan_jf_zj);
                    remainText = (TextView) view.findViewById(R.id.shenyu);
                    bakLayout = (LinearLayout) view.findViewById(R.id.lay_bak);
                    linLayout = (LinearLayout) view.findViewById(R.id.lin_lay);
                    descText = (TextView) view.findViewById(R.id.duihuan_shuiming);
                    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                    progressBar = (ProgressBar) view.findViewById(R.id.progressBar_sy);

                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View view = mInflater.inflate(R.layout.shaopping_jinfen_itme, viewGroup, false);
                return new GridViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
                // Rows whose item is null are left unbound, so a recycled holder still shows the
                // previous row's content.
                final Item item = AppsRecyclerviewFragment.this.items.get(i);
                if (item != null) {
                    GridViewHolder holder = (GridViewHolder) viewHolder;
                    holder.scoreText.setText(item.getscore() + "积分");
                    holder.descText.setText(item.getTitle());
                    // getpercent() is parsed with Integer.valueOf, so a null or non-numeric value
                    // throws here and aborts the bind; the bar shows the remainder, so percent 30
                    // fills the bar to 70 while the label reads "30%".
                    int percent = Integer.valueOf(item.getpercent());
                    holder.progressBar.setProgress(100 - percent);
                    holder.priceText.setText(percent+"%");
                    // The remote banner is loaded only when icons are enabled in settings and the
                    // banner string is non-empty; otherwise a theme-dependent local resource is
                    // shown.
                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                        Uri uri = Uri.parse(item.getbanner());
                        holder.iconView.setImageURI(uri);
                    } else {
                        // Placeholder image depending on day/night theme
                        if (AppConfig.getInstance().isLight()) {
                            holder.iconView.setImageURI(Uri.parse("res:///2130837618"));
                        } else {
                            holder.iconView.setImageURI(Uri.parse("res:///2130837619"));
                        }
                        // Visibility is forced only on the placeholder path; the banner path
                        // relies on the view already being visible.
                        holder.iconView.setVisibility(View.VISIBLE);
                    }
                    holder.iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the detail page needs a logged-in user; otherwise the login
                            // screen opens and nothing is remembered to return to the item
                            // afterward.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                // getActivity() is null once the fragment is detached, so a click
                                // arriving after detachment would throw here.
                                Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                WrapInfo wrapInfo = new WrapInfo();
                                ArrayList<Tag> tags = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setName("");
                                tag.setType("shoppingneiye");
                                // The detail URL is the configured base with "id=" appended
                                // directly, so the base string must already end with "?" or "&"
                                // for the query to form.
                                tag.setUrl(SJLYURLS.getInstance().getApp_shaoppingneiye() + "id=" + item.getID());
                                tags.add(tag);
                                wrapInfo.setTags(tags);
                                wrapInfo.setName("商品详情");
                                Bundle bundle = new Bundle();
                                // WrapContentActivity is expected to read the WrapInfo back from
                                // the "data" extra, so the key and the Serializable type must
                                // match on both sides.
                                bundle.putSerializable("data", wrapInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });

                    holder.jifenImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.mipmap.jifentu))
                            .build());


                    if (AppConfig.getInstance().isLight()) {
                        holder.rootView.setBackgroundColor(getResources().getColor(R.color.white));
                        int borderColor = Color.parseColor("#e5e5e5");
                        int grColor = Color.parseColor("#ffffff");
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(grColor);
                        // Corner radius and stroke width are raw pixel values, not dp, so they
                        // look thinner on dense screens.
                        gd.setCornerRadius(8);
                        gd.setStroke(1, borderColor);
                        holder.iconView.setBackgroundDrawable(gd);
                        holder.priceText.setTextColor(Color.parseColor("#ff5400"));
                    } else {
                        holder.rootView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                        int borderColor = Color.parseColor("#222222");
                        int grColor = Color.parseColor("#272727");
                        // One GradientDrawable instance is set on two views, so both share its
                        // state; changing it for one view changes the other.
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(grColor);
                        gd.setCornerRadius(8);
                        gd.setStroke(1,borderColor);
                        // bakLayout gets the rounded background only in the dark branch; in the
                        // light branch it keeps whatever it had, which on a recycled holder can be
                        // the dark drawable.
                        holder.bakLayout.setBackgroundDrawable(gd);
                        holder.iconView.setBackgroundDrawable(gd);
                        // Text colours are set only in the dark branch, so after a theme switch
                        // recycled holders may keep white text on the light background.
                        holder.descText.setTextColor(Color.parseColor("#ffffff"));
                        holder.remainText.setTextColor(Color.parseColor("#ffffff"));
                        holder.priceText.setTextColor(Color.parseColor("#ff5400"));
                    }
                    // Only num > 0 and num == 0 are handled; a negative count leaves the text,
                    // colour and click listener from whatever item this recycled holder showed
                    // before.
                    if (item.getnum() > 0) {
                        // The button background is cast to GradientDrawable and recoloured in
                        // place; the cast fails if the layout gives the button any other
                        // background type, and without mutate() the colour change may spread to
                        // other views sharing the same drawable state.
                        GradientDrawable sd = (GradientDrawable) holder.exchangeButton.getBackground();
                        sd.setColor(getResources().getColor(R.color.button_01));
                        holder.exchangeButton.setText("立即兑换");
                        holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Exchange is offered only when getsyscore() is strictly greater
                                // than getscore(); equal values fall into the second dialog, so a
                                // user holding exactly the price cannot exchange.
                                if (item.getsyscore() > item.getscore()) {
                                    // The ID is read again from the fragment's items at the
                                    // captured position i rather than from the captured item, so
                                    // if the list changes after binding this can point at a
                                    // different entry or go out of range.
                                    initDialogtoo("温馨提示", AppsRecyclerviewFragment.this.items.get(i).getID());
                                } else {
                                    initDialoggotoo("温馨提示", "复用判断积分不足","1");
                                }
                            }
                        });

                    } else if (item.getnum() == 0) {

                        holder.exchangeButton.setText("兑换完了");
                        // No click listener is cleared here, so a holder recycled from an
                        // available item keeps the old "exchange" listener on a sold-out button.
                        GradientDrawable sd = (GradientDrawable) holder.exchangeButton.getBackground();
                        sd.setColor(getResources().getColor(R.color.transparent_black_alpha_80));


                    }

                }
            }

            @Override
            public int getItemCount() {
                // The item count follows the fragment's list directly; every change to that list
                // needs a matching notify call on this adapter or RecyclerView's positions go
                // stale.
                return AppsRecyclerviewFragment.this.items.size();
            }
        }

        public class FiveViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            public FiveViewHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
            }
        }

    }


}
