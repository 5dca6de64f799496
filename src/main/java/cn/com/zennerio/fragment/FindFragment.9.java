package cn.com.zennerio.fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.market.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fragment whose list mixes many row kinds in one RecyclerView; each kind is picked by an integer
 * view type and bound to its own holder class below.
 */
public class FindFragment extends BaseFragment {

    /**
     * Holder for a plain title, subtitle and container row; it is not a RecyclerView.ViewHolder
     * and no view type in this adapter creates it.
     */
    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
    }

    /**
     * Adapter whose view types are plain integer codes from 1000 upward; the item-type side must
     * return exactly these codes, or no row of the intended kind is built.
     */
    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {

                case 1000:
                    // getActivity() is used here and in some other cases, so these codes need the
                    // fragment attached to an activity at creation time; the cases that use
                    // parent.getContext() have no such need.
                    View item_two = getActivity().getLayoutInflater().inflate(R.layout.member_head_item, parent, false);
                    holder = new ThreeViewHolder(item_two);
                    break;
                case 1001:
                    View view1 = getActivity().getLayoutInflater().inflate(R.layout.find_theme_item, parent, false);
                    holder = new OneViewHolder(view1);
                    break;
                case 1003:
                    View item_four = getActivity().getLayoutInflater().inflate(R.layout.find_tag_recyclerview_vertical_padding, parent, false);
                    holder = new FiveViewHolder(item_four);
                    break;
                case 1004:
                    View view4 = getActivity().getLayoutInflater().inflate(R.layout.good_item, parent, false);
                    holder = new GoodViewHolder(view4);
                    break;
                case 1005:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    holder = new SortHolder(view2);
                    break;
                case 1006:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lable_contain_line_item, parent, false);
                    holder = new LableHolder(view3);
                    break;
                case 1007:
                    View item_five = getActivity().getLayoutInflater().inflate(R.layout.manager_head_item, parent, false);
                    holder = new ManagerHolder(item_five);
                    break;
                case 1008:
                    View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_image_item, parent, false);
                    holder = new ImageHolder(view5);
                    break;
                // Codes 1009, 1011 and 1012 share one layout and one holder, so rows of these
                // kinds can be recycled into each other; binding code must reset every field it
                // may have changed.
                case 1009:
                case 1011:
                case 1012:
                    View view7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_app_item, parent, false);
                    holder = new AppViewHolder(view7);
                    break;
                case 1010:
                    View item_three = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_faxian_item, parent, false);
                    holder = new FourViewHolder(item_three);
                    break;
                case 1014:
                    View view8 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
                    holder = new WallPaperHolder(view8);
                    break;
                case 1015:
                    View view9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
                    holder = new TextHolder(view9);
                    break;
                case 1017:
                    View view10 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_qun_item, parent, false);
                    holder = new QQHolder(view10);
                    break;
                case 1018:
                    View view11 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_set_item, parent, false);
                    holder = new QQ_SQHolder(view11);
                    break;
                case 1019:
                    View recomm = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommcomment_baotii, parent, false);
                    holder = new RecommComment_Holder(recomm);
                    break;
                default:
                    break;
            }
            return holder;
        }


        /**
         * Row holder for the 1019 layout. It only looks views up once per inflated row, so later
         * binds reuse these references.
         */
        public class RecommComment_Holder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView titleName;

            public RecommComment_Holder(View itemView) {
                super(itemView);
                goodImage = (ImageView) itemView.findViewById(R.id.good_img);
                titleName = (TextView) itemView.findViewById(R.id.biaoto_name);
            }
        }

        /**
         * Holder for the 1018 layout. Each cast below must match the real view class in the
         * layout, or creation fails with a ClassCastException.
         */
        public class QQ_SQHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView content1;
            TextView name;
            TextView button;
            TextView line;
            View root;
            TextView mBaifenbi;
            ProgressBar mProgressBarSy;

            public QQ_SQHolder(View itemView) {
                super(itemView);
                // The icon id comes from the qiu.niorgai library R class; this works because
                // library and app ids are merged into one resource table, so the layout may use
                // that id.
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                content1 = (TextView) itemView.findViewById(R.id.content1);
                name = (TextView) itemView.findViewById(R.id.name);
                button = (TextView) itemView.findViewById(R.id.button);
                line = (TextView) itemView.findViewById(R.id.line);
                root = itemView.findViewById(R.id.root);
                mBaifenbi = (TextView) itemView.findViewById(R.id.baifenbi);
                mProgressBarSy = (ProgressBar) itemView.findViewById(R.id.progressBar_sy);
            }
        }

        /**
         * Holder for the 1017 layout.
         */
        public class QQHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView content1;
            TextView name;
            TextView button;
            TextView line;
            View root;
            LinearLayout mQQqun;

            public QQHolder(View itemView) {
                super(itemView);
                // The field is typed ImageView but the lookup casts to SimpleDraweeView, so the
                // layout's icon must be a SimpleDraweeView even though callers only see an
                // ImageView.
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                content1 = (TextView) itemView.findViewById(R.id.content1);
                name = (TextView) itemView.findViewById(R.id.name);
                button = (TextView) itemView.findViewById(R.id.button);
                line = (TextView) itemView.findViewById(R.id.line);
                root = itemView.findViewById(R.id.root);
                mQQqun = (LinearLayout) itemView.findViewById(R.id.QQqun);
            }
        }

        /**
         * Holder for the 1014 layout. Both rootview and root are looked up; either may be null if
         * the layout lacks that id, since findViewById returns null for a missing id.
         */
        public class WallPaperHolder extends RecyclerView.ViewHolder {
            View rootview;
            View root;
            SimpleDraweeView wallpaper;
            ImageView mWallpaperImage;
            SimpleDraweeView icon;
            TextView lePicInfoTxt;
            TextView goodCountTxt;
            TextView userNameTxt;
            LinearLayout addToGoodContainer;
            LinearLayout userInfoContainer;
            RelativeLayout frameLayoutContainer;
            ImageView mAddToGoodImg;

            public WallPaperHolder(View itemView) {
                super(itemView);
                rootview = itemView.findViewById(R.id.rootview);
                root = itemView.findViewById(R.id.root);
                wallpaper = (SimpleDraweeView) itemView.findViewById(R.id.wallpaper);
                mWallpaperImage = (ImageView) itemView.findViewById(R.id.wallpaper_image);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                lePicInfoTxt = (TextView) itemView.findViewById(R.id.le_pic_info_txt);
                goodCountTxt = (TextView) itemView.findViewById(R.id.good_count_txt);
                userNameTxt = (TextView) itemView.findViewById(R.id.user_name_txt);
                addToGoodContainer = (LinearLayout) itemView.findViewById(R.id.add_to_good_container);
                userInfoContainer = (LinearLayout) itemView.findViewById(R.id.user_info_container);
                frameLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.frame_layout_container);
                mAddToGoodImg = (ImageView) itemView.findViewById(R.id.add_to_good_img);
            }
        }

        /**
         * Holder for the 1006 layout, a label row that includes a divider line and a "more"
         * control.
         */
        public class LableHolder extends RecyclerView.ViewHolder {
            TextView more;
            TextView title;
            View root;
            TextView line;
            TextView mAddMoreApk;

            public LableHolder(View itemView) {
                super(itemView);
                more = (TextView) itemView.findViewById(R.id.more);
                title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                root = itemView.findViewById(R.id.root);
                line = (TextView) itemView.findViewById(R.id.line);
                mAddMoreApk = (TextView) itemView.findViewById(R.id.add_more_apk);
            }
        }

        /**
         * Holder for the 1015 layout, holding only a title and the row root.
         */
        public class TextHolder extends RecyclerView.ViewHolder {
            TextView title;
            View root;

            public TextHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1005 layout, a sort row with an icon and title.
         */
        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView sort;
            TextView title;
            View root;

            public SortHolder(View itemView) {
                super(itemView);
                sort = (ImageView) itemView.findViewById(R.id.sort);
                title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1004 layout. It is package-private while most sibling holders are public;
         * code outside this package cannot name it.
         */
        class GoodViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView headIcon;
            TextView user;
            TextView newMessage;
            TextView description;
            TextView content;
            TextView iconStateOval;
            TextView iconStateWrap;
            View root;
            TextView line;

            public GoodViewHolder(View itemView) {
                super(itemView);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                user = (TextView) itemView.findViewById(R.id.user);
                newMessage = (TextView) itemView.findViewById(R.id.new_message);
                description = (TextView) itemView.findViewById(R.id.description);
                content = (TextView) itemView.findViewById(R.id.content);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                root = itemView.findViewById(R.id.root);
                line = (TextView) itemView.findViewById(R.id.line);
            }
        }

        /**
         * Holder for the 1008 layout, an image with a caption.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView content;
            View root;

            public ImageHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                content = (TextView) itemView.findViewById(R.id.content);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1010 layout.
         */
        public class FourViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView content1;
            TextView content2;
            TextView name;
            View root;

            public FourViewHolder(View itemView) {
                super(itemView);

                // As with QQHolder, the declared type is ImageView but the layout's icon must be a
                // SimpleDraweeView for this cast to succeed.
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                content1 = (TextView) itemView.findViewById(R.id.content1);
                content2 = (TextView) itemView.findViewById(R.id.content2);
                name = (TextView) itemView.findViewById(R.id.name);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder shared by codes 1009, 1011 and 1012; every field is looked up for all three, so a
         * view missing from the layout leaves its field null rather than failing.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            TextView jizhu;
            TextView mNoShoulu;

            TextView line;
            ViewGroup relative;
            SimpleDraweeView icon;
            TextView button;
            ImageView buttontoo;
            TextView name;
            AppCompatTextView lable;
            TextView left;
            TextView middle;
            TextView introduce;
            TextView yyjBaoname;

            public AppViewHolder(View itemView) {
                super(itemView);
                jizhu = (TextView) itemView.findViewById(R.id.jizhu);
                mNoShoulu = (TextView) itemView.findViewById(R.id.no_shoulu);
                line = (TextView) itemView.findViewById(R.id.line);
                relative = (ViewGroup) itemView.findViewById(R.id.relative);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                button = (TextView) itemView.findViewById(R.id.button);
                buttontoo = (ImageView) itemView.findViewById(R.id.buttontoo);
                name = (TextView) itemView.findViewById(R.id.name);
                // lable must be an AppCompatTextView in the layout; under an AppCompat theme a
                // plain TextView tag is inflated as AppCompatTextView, so either satisfies this
                // cast.
                lable = (AppCompatTextView) itemView.findViewById(R.id.lable);
                // left is taken from the com.daasuu.bl library R class and middle from
                // qiu.niorgai; these resolve through the merged resource ids.
                left = (TextView) itemView.findViewById(com.daasuu.bl.R.id.left);
                middle = (TextView) itemView.findViewById(qiu.niorgai.R.id.middle);
                introduce = (TextView) itemView.findViewById(R.id.introduce);
                yyjBaoname = (TextView) itemView.findViewById(R.id.yyj_baoname);
            }
        }

        /**
         * Holder for the 1007 layout, a header with counters and four clickable areas held as
         * ViewGroup so any layout container type fits the casts.
         */
        class ManagerHolder extends RecyclerView.ViewHolder {
            ImageView mSetting;
            TextView memberName;
            TextView memberSignature;
            SimpleDraweeView head;
            TextView iconStateOval;
            TextView iconStateWrap;
            SimpleDraweeView backgroud;
            View root;
            TextView message;
            TextView trend;
            TextView collection;
            TextView friend;
            TextView updateText;
            TextView installedText;
            TextView mApkText;

            ViewGroup mInfoArea;
            ViewGroup mUpdateArea;

            ViewGroup mInstalledArea;

            ViewGroup mApkArea;

            public ManagerHolder(View itemView) {
                super(itemView);
                memberName = (TextView) itemView.findViewById(R.id.member_name);
                memberSignature = (TextView) itemView.findViewById(R.id.member_signature);
                head = (SimpleDraweeView) itemView.findViewById(R.id.head);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                backgroud = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                message = (TextView) itemView.findViewById(R.id.message);
                trend = (TextView) itemView.findViewById(R.id.trend);
                collection = (TextView) itemView.findViewById(R.id.collection);
                friend = (TextView) itemView.findViewById(R.id.friend);
                updateText = (TextView) itemView.findViewById(R.id.update_text);
                installedText = (TextView) itemView.findViewById(R.id.installed_text);
                mApkText = (TextView) itemView.findViewById(R.id.apk_text);
                mInfoArea = (ViewGroup) itemView.findViewById(R.id.info_area);
                mUpdateArea = (ViewGroup) itemView.findViewById(R.id.update_area);
                mInstalledArea = (ViewGroup) itemView.findViewById(R.id.installed_area);
                mApkArea = (ViewGroup) itemView.findViewById(R.id.apk_area);
                mSetting = (ImageView) itemView.findViewById(R.id.setting);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1003 layout, which nests its own RecyclerView; that inner list needs its
         * own layout manager and adapter before it shows anything.
         */
        public class FiveViewHolder extends RecyclerView.ViewHolder {

            RecyclerView recyclerview;
            ViewGroup mRoot;

            public FiveViewHolder(View itemView) {
                super(itemView);
                recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                mRoot = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1000 layout, the member header. It reuses several ids that ManagerHolder
         * also uses (member_name, head, backgroud); ids only need to be unique within one inflated
         * row.
         */
        class ThreeViewHolder extends RecyclerView.ViewHolder {

            ImageView back;
            ImageView addMenu;

            ImageView imageview;
            TextView memberName;
            TextView memberSignature;
            SimpleDraweeView head;
            TextView iconStateOval;
            TextView iconStateWrap;
            SimpleDraweeView backgroud;
            TextView add;
            TextView friend;
            TextView collection;
            TextView downloadRecord;
            TextView trend;
            TextView mMemberRenzhen;
            ImageView mXiaobian;

            ImageView mJiavImageview;
            TextView mMemberJiavrenzhen;

            /**
             * findViewById searches only this row's own view tree, so the shared ids above never
             * pick up views from other rows.
             */
            public ThreeViewHolder(View itemView) {
                super(itemView);
                back = (ImageView) itemView.findViewById(R.id.back);
                addMenu = (ImageView) itemView.findViewById(R.id.add_menu);
                imageview = (ImageView) itemView.findViewById(R.id.image_view);
                memberName = (TextView) itemView.findViewById(R.id.member_name);
                memberSignature = (TextView) itemView.findViewById(R.id.member_signature);
                head = (SimpleDraweeView) itemView.findViewById(R.id.head);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                backgroud = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                add = (TextView) itemView.findViewById(R.id.add);
                friend = (TextView) itemView.findViewById(R.id.friend);
                collection = (TextView) itemView.findViewById(R.id.collection);
                downloadRecord = (TextView) itemView.findViewById(R.id.download_record);
                trend = (TextView) itemView.findViewById(R.id.trend);
                mMemberRenzhen = (TextView) itemView.findViewById(R.id.member_renzhen);
                mXiaobian = (ImageView) itemView.findViewById(R.id.xiaobian);
                mJiavImageview = (ImageView) itemView.findViewById(R.id.jiav);
                mMemberJiavrenzhen = (TextView) itemView.findViewById(R.id.member_jiavrenzhen);
            }
        }

        /**
         * Holder for the 1001 layout. It covers several kinds of content in one layout, so binding
         * usually shows one area and hides the others.
         */
        class OneViewHolder extends RecyclerView.ViewHolder {

            View rootView;
            View root;
            RecyclerView recyclerview;
            TextView user;
            SimpleDraweeView headIcon;
            TextView content;
            TextView genduo;
            TextView shoukai;
            SimpleDraweeView appIcon;
            View appArea;
            RelativeLayout shoujiArea;
            RelativeLayout linbg;
            ImageView rtenzhen;
            TextView appInfo;
            TextView appInfoPac;
            TextView button;
            RecyclerView recyclerviewtoo;
            LinearLayout goodArea;
            ImageView goodIcon;
            ImageView shouji;
            ImageView xiangtong;
            TextView goodText;


            RelativeLayout messageArea;
            ImageView messageIcon;
            SimpleDraweeView viewImg;
            TextView messageText;
            TextView newMessage;
            TextView time;
            TextView phone;
            TextView iconStateWrap;

            RelativeLayout appArea1;
            RelativeLayout shareRly;
            SimpleDraweeView shareIconview;
            TextView shareInfo;
            TextView shareInfoUrl;
            TextView shareButton;

            RelativeLayout faxianYyj;
            GridView appListGridView;
            TextView appListUserName;
            TextView appListTitle;
            TextView yyjContent;
            TextView itemText;


            public OneViewHolder(View view) {
                super(view);
                rootView = view.findViewById(R.id.rootView);
                root = view.findViewById(R.id.root);
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                user = (TextView) view.findViewById(R.id.user);
                headIcon = (SimpleDraweeView) view.findViewById(R.id.head_icon);
                content = (TextView) view.findViewById(R.id.content);
                genduo = (TextView) view.findViewById(R.id.genduo);
                shoukai = (TextView) view.findViewById(R.id.shoukai);
                appIcon = (SimpleDraweeView) view.findViewById(R.id.app_icon);
                // appArea and appArea1 both look up R.id.app_area and so reference the same view;
                // appArea1 additionally requires it to be a RelativeLayout.
                appArea = view.findViewById(R.id.app_area);
                shoujiArea = (RelativeLayout) view.findViewById(R.id.shouji_area);
                linbg = (RelativeLayout) view.findViewById(R.id.linbg);
                rtenzhen = (ImageView) view.findViewById(R.id.rtenzhen);
                appInfo = (TextView) view.findViewById(R.id.app_info);
                appInfoPac = (TextView) view.findViewById(R.id.app_info_pac);
                button = (TextView) view.findViewById(R.id.button);
                recyclerviewtoo = (RecyclerView) view.findViewById(R.id.recyclerviewtoo);
                goodArea = (LinearLayout) view.findViewById(R.id.good_area);
                goodIcon = (ImageView) view.findViewById(R.id.good_icon);
                shouji = (ImageView) view.findViewById(R.id.shouji);
                xiangtong = (ImageView) view.findViewById(R.id.xiangtong);
                goodText = (TextView) view.findViewById(R.id.good_text);
                messageArea = (RelativeLayout) view.findViewById(R.id.message_area);
                messageIcon = (ImageView) view.findViewById(R.id.message_icon);
                viewImg = (SimpleDraweeView) view.findViewById(R.id.view_img);
                messageText = (TextView) view.findViewById(R.id.message_text);
                newMessage = (TextView) view.findViewById(R.id.new_message);
                // time uses the qiu.niorgai id rather than the app's own; the layout must declare
                // that exact id or this field is null.
                time = (TextView) view.findViewById(qiu.niorgai.R.id.time);
                phone = (TextView) view.findViewById(R.id.phone);
                iconStateWrap = (TextView) view.findViewById(R.id.icon_state_wrap);
                appArea1 = (RelativeLayout) view.findViewById(R.id.app_area);
                shareRly = (RelativeLayout) view.findViewById(R.id.share_rly);
                shareIconview = (SimpleDraweeView) view.findViewById(R.id.share_icon);
                shareInfo = (TextView) view.findViewById(R.id.share_info);
                shareInfoUrl = (TextView) view.findViewById(R.id.share_info_url);
                shareButton = (TextView) view.findViewById(R.id.share_button);
                faxianYyj = (RelativeLayout) view.findViewById(R.id.faxian_yyj);
                appListGridView = (GridView) view.findViewById(R.id.app_list_grid_view);
                appListUserName = (TextView) view.findViewById(R.id.app_list_userName);
                appListTitle = (TextView) view.findViewById(R.id.app_list_title);
                yyjContent = (TextView) view.findViewById(R.id.yyj_content);
                itemText = (TextView) view.findViewById(R.id.item_text);
            }
        }
    }


}
