package cn.com.zennerio.fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.market.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fragment that hosts a list whose rows come from several layouts. Each row layout has its own
 * holder class below.
 */
public class AppsRecyclerviewFragment extends BaseFragment {
    /**
     * Each inner holder looks up its child views once, when the holder is created. Binding a
     * recycled row then reuses those references instead of calling findViewById again.
     * findViewById returns null when the inflated layout has no view with that id, so a field can
     * be null if a holder is built from a layout without that id.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holder for a row with an icon, a name and two text lines.
         */
        public class FourViewHolder extends RecyclerView.ViewHolder {
            ViewGroup      rootView;
            ImageView      iconView;
            TextView       content1View;
            TextView       content2View;
            TextView       nameView;

            public FourViewHolder(View itemView){
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                // SimpleDraweeView is a subclass of ImageView, so it fits the ImageView field. The
                // cast throws ClassCastException if the layout puts some other view type under
                // this id.
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                content1View = (TextView) itemView.findViewById(R.id.content1);
                content2View = (TextView) itemView.findViewById(R.id.content2);
                nameView = (TextView) itemView.findViewById(R.id.name);
            }
        }

        /**
         * Holder for a row that contains its own RecyclerView. The inner list needs its own
         * adapter and layout manager before it shows anything.
         */
        public class duihuanHolder extends RecyclerView.ViewHolder {
            View             containerView;
            TextView         totalPointsView;
            RecyclerView     recyclerView;
            LinearLayout     idLayout;
            LinearLayout     linearLayout;

            public duihuanHolder(View itemView) {
                super(itemView);
                // Keeps the whole row view so click handling can be set on the entire row.
                containerView = itemView;
                totalPointsView = (TextView) itemView.findViewById(R.id.zongjifen);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
                idLayout = (LinearLayout) itemView.findViewById(R.id.id_layout);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.lin_layou);

            }
        }
        /**
         * Holder for one entry in the exchange list.
         */
        public class duihuanlistHolder extends RecyclerView.ViewHolder {
            View                  containerView;
            TextView              rechargeCardView;
            TextView              rechargeDateView;
            SimpleDraweeView      iconView;
            SimpleDraweeView      displayImageView;
            LinearLayout          backLayout;
            TextView              dateView;

            public duihuanlistHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                rechargeCardView = (TextView) itemView.findViewById(R.id.chongzhika);
                rechargeDateView = (TextView) itemView.findViewById(R.id.chongzhiriq);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                displayImageView = (SimpleDraweeView) itemView.findViewById(R.id.xianshi);
                backLayout = (LinearLayout) itemView.findViewById(R.id.lay_bak);
                dateView = (TextView) itemView.findViewById(R.id.riqi);
            }
        }

        /**
         * Holder for the main app row. It has many optional parts, such as the label, the button,
         * the introduction and the reservation count. A layout used with it may omit some of them,
         * which leaves those fields null.
         */
        public class OneViewHolder extends RecyclerView.ViewHolder {
            ViewGroup          rootContainerView;
            ViewGroup          rootView;
            ImageView          lineView;
            TextView           nameView;
            SimpleDraweeView   iconView;
            AppCompatTextView  labelView;
            TextView           buttonView;
            TextView           introduceView; //介绍
            TextView           leftView ;
            TextView           middleView;
            ImageView          annieView;
            TextView           reservationCountView; //预约人数
            RelativeLayout     classifyContainer;  //分类容器id
            RelativeLayout     bootContainer;

            public OneViewHolder(View itemView) {
                super(itemView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);   //分类容器
                bootContainer = (RelativeLayout) itemView.findViewById(R.id.boot_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                rootContainerView = (ViewGroup) itemView.findViewById(R.id.rootview);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                nameView = (TextView) itemView.findViewById(R.id.name);
                // The cast requires the layout to hold an AppCompatTextView under this id. On
                // AppCompat, a plain TextView tag in the XML is normally inflated as
                // AppCompatTextView.
                labelView = (AppCompatTextView) itemView.findViewById(R.id.lable);
                buttonView = (TextView) itemView.findViewById(R.id.button);
                leftView = (TextView) itemView.findViewById(R.id.left);
                middleView = (TextView) itemView.findViewById(R.id.middle);
                lineView = (ImageView) itemView.findViewById(R.id.line);
                annieView = (ImageView) itemView.findViewById(R.id.annie);
                introduceView = (TextView) itemView.findViewById(R.id.introduce);
                reservationCountView = (TextView) itemView.findViewById(R.id.yuyuenum);
            }

            // Hidden items are also collapsed to zero size so they take no space in the list
            public void setVisibility(boolean b){
                // The cast only holds when the row was inflated with the RecyclerView as its
                // parent, so that the parameters are RecyclerView.LayoutParams. If the row was
                // inflated without a parent, the parameters can be null or of another type, and
                // this line fails.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (b) {
                    // Restores the normal size. Without this, a recycled row that was hidden
                    // before would stay at 0x0 when it is shown again.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                }else{
                    // GONE alone does not stop this row from taking space here. The zeroed size
                    // below is what removes the gap.
                    itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }
                // Reassigning the parameters triggers a new layout pass. Changing the fields in
                // place without this call may not take effect until some other event causes a
                // layout.
                itemView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Holder for a section header that has a title and a "more" text.
         */
        public class LableHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView     moreText;

            public LableHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.title);
                moreText = (TextView) itemView.findViewById(R.id.more);
            }
        }

        /**
         * Holder for a sort control, made of an icon and a title.
         */
        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView    sortView;
            TextView    titleView;

            public SortHolder(View itemView) {
                super(itemView);
                sortView = (ImageView) itemView.findViewById(R.id.sort);
                titleView = (TextView) itemView.findViewById(R.id.title);
            }
        }

        /**
         * Holder for a post-style row that shows author, time and browse, comment and collection
         * counts.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ViewGroup        rootView;
            SimpleDraweeView iconView;
            TextView         contentView;
            SimpleDraweeView headIconView;
            TextView         nameView;
            TextView         timeView;
            TextView         browseView;
            TextView         commentView;
            TextView         collectionView;
            TextView         messageTextView;

            public ImageHolder(View itemView) {
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                contentView = (TextView) itemView.findViewById(R.id.content);
                headIconView = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                nameView = (TextView) itemView.findViewById(R.id.name);
                timeView = (TextView) itemView.findViewById(R.id.time);
                browseView = (TextView) itemView.findViewById(R.id.browse);
                commentView = (TextView) itemView.findViewById(R.id.comment);
                collectionView = (TextView) itemView.findViewById(R.id.Collection);
                messageTextView = (TextView) itemView.findViewById(R.id.message_text);
            }
        }

        /**
         * Holder for a download row. It keeps the whole row view so the whole row can take clicks.
         */
        public class DownLoadHolder extends RecyclerView.ViewHolder {
            View        containerView;
            TextView    nameView;
            TextView    leftView;

            public DownLoadHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                nameView = (TextView) itemView.findViewById(R.id.name);
                leftView = (TextView) itemView.findViewById(R.id.left);
            }
        }

        /**
         * Holder whose only content is a nested RecyclerView. The caller must give that inner list
         * an adapter and a layout manager.
         */
        public class FiveViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            public FiveViewHolder(View itemView) {
                super(itemView);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            }
        }

        /**
         * This holder uses the same view ids as renwulistHolder, so a layout written for one can
         * supply the shared fields of the other. This holder looks up only a subset of those ids.
         */
        public class jilulistHolder extends RecyclerView.ViewHolder {
            View                          containerView;
            SimpleDraweeView              completeImageView;    //完成图标
            TextView                      discoverTaskView;     //发现任务布局
            TextView                      pointsView;
            TextView                      taxView;
            TextView                      completeView;         //完成布局id
            TextView                      scoreView;            //积分布局id
            TextView                      textView;
            TextView                      textView1;
            SimpleDraweeView              iconView;
            RelativeLayout                pendingLayout;

            /**
             * Fields whose ids are missing from the inflated layout stay null. Check for null
             * before binding them if this holder is used with more than one layout.
             */
            public jilulistHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                discoverTaskView = (TextView) itemView.findViewById(R.id.faxian_renwu);
                pointsView = (TextView) itemView.findViewById(R.id.jifenshu);
                taxView = (TextView) itemView.findViewById(R.id.shuiming);
                completeView = (TextView) itemView.findViewById(R.id.wancheng);
                scoreView = (TextView) itemView.findViewById(R.id.jifen);
                textView = (TextView) itemView.findViewById(R.id.lauout_text);
                textView1 = (TextView) itemView.findViewById(R.id.lauout_text1);
                completeImageView = (SimpleDraweeView) itemView.findViewById(R.id.wanchen_img);
                pendingLayout = (RelativeLayout) itemView.findViewById(R.id.duibuting);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            }
        }

        /**
         * Holder for a product row with a supplier, an exchange action, up to four price texts and
         * a description.
         */
        public class shoppingHolder extends RecyclerView.ViewHolder {
            View                    containerView;
            TextView                supplierView;       //供应商
            TextView                exchangeView;
            TextView                priceView;
            TextView                price1View;
            TextView                price2View;
            TextView                price3View;
            TextView                productTaxView;
            SimpleDraweeView        iconView;

            public shoppingHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                supplierView = (TextView) itemView.findViewById(R.id.gongsi_tigong);
                exchangeView = (TextView) itemView.findViewById(R.id.duihuan_duihuan);
                priceView = (TextView) itemView.findViewById(R.id.jiage);
                price1View = (TextView) itemView.findViewById(R.id.jiage1);
                price2View = (TextView) itemView.findViewById(R.id.jiage2);
                price3View = (TextView) itemView.findViewById(R.id.jiage3);
                productTaxView = (TextView) itemView.findViewById(R.id.chanpin_shuiming);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            }
        }

        /**
         * Holder for a task row. Its ids overlap with jilulistHolder, and it adds the extra text
         * lines, the up-arrow icon and the rally layout.
         */
        public class renwulistHolder extends RecyclerView.ViewHolder {
            View                     containerView;
            TextView                 taskView;              //任务
            TextView                 pointsView;
            TextView                 taxView;
            TextView                 completeView;          //完成
            TextView                 scoreView;             //积分
            TextView                 textView;
            TextView                 textView1;
            TextView                 textView11;
            TextView                 textView2;
            TextView                 textView111;
            SimpleDraweeView         completeImageView;     //完成图标
            SimpleDraweeView         upArrowView;           //上升箭头
            RelativeLayout           pendingLayout;
            RelativeLayout           rallyLayout;
            SimpleDraweeView         iconView;

            public renwulistHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                taskView = (TextView) itemView.findViewById(R.id.faxian_renwu);
                pointsView = (TextView) itemView.findViewById(R.id.jifenshu);
                taxView = (TextView) itemView.findViewById(R.id.shuiming);
                completeView = (TextView) itemView.findViewById(R.id.wancheng);
                scoreView = (TextView) itemView.findViewById(R.id.jifen);
                textView = (TextView) itemView.findViewById(R.id.lauout_text);
                textView1 = (TextView) itemView.findViewById(R.id.lauout_text1);
                textView11 = (TextView) itemView.findViewById(R.id.lauout_text11);
                textView2 = (TextView) itemView.findViewById(R.id.lauout_text2);
                textView111 = (TextView) itemView.findViewById(R.id.lauout_text111);
                completeImageView = (SimpleDraweeView) itemView.findViewById(R.id.wanchen_img);
                upArrowView = (SimpleDraweeView) itemView.findViewById(R.id.xiangshang);
                pendingLayout = (RelativeLayout) itemView.findViewById(R.id.duibuting);
                rallyLayout = (RelativeLayout) itemView.findViewById(R.id.raly);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            }
        }

        /**
         * Holder for the backup row. It has a backup time, a button to back up now, a status text,
         * an empty-state text and an icon.
         */
        public class beifenHolder extends RecyclerView.ViewHolder {
            View             containerView;
            TextView         timeText;
            TextView         backupButton;
            TextView         backupText;
            TextView         emptyText;
            SimpleDraweeView icon;
            LinearLayout     container;

            public beifenHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                timeText = (TextView) itemView.findViewById(R.id.beifen_time);
                backupButton = (TextView) itemView.findViewById(R.id.liji_beifen);
                backupText = (TextView) itemView.findViewById(R.id.beifen);
                emptyText = (TextView) itemView.findViewById(R.id.zanwu);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                container = (LinearLayout) itemView.findViewById(R.id.lay);
            }
        }

        /**
         * Holder for an article row. All of its ids use the article_ prefix, so it needs the
         * matching article layout. Inflating any other layout here leaves every field null.
         */
        public class ArticleListHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            SimpleDraweeView logoView;
            TextView titleView;
            TextView updateTimeView;
            TextView viewsCountView;
            TextView replyCountView;
            TextView collectedCountView;

            public ArticleListHolder(View itemView) {
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.article_root);
                logoView = (SimpleDraweeView) itemView.findViewById(R.id.article_logo);
                titleView = (TextView) itemView.findViewById(R.id.article_title);
                updateTimeView = (TextView) itemView.findViewById(R.id.article_update_time);
                viewsCountView = (TextView) itemView.findViewById(R.id.article_views_count);
                replyCountView = (TextView) itemView.findViewById(R.id.article_reply_count);
                collectedCountView = (TextView) itemView.findViewById(R.id.article_collected_count);
            }
        }
    }
}
