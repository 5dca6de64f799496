package cn.com.zennerio.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.adapter.NineGridLayout;
import cn.com.zennerio.adapter.NineLetulayout;
import cn.com.zennerio.market.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class Community extends BaseFragment {
    /**
     * Plain holder with no constructor. Its fields stay null until a caller assigns them.
     */
    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
    }

    /**
     * Inner class, so every adapter instance keeps a reference to its enclosing Community
     * fragment.
     */
    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds one row type of the adapter's list, together with OneViewHolder, ThreeViewHolder,
         * ManagerHolder, AppViewHolder and FiveViewHolder. Each holder expects the layout inflated
         * for its own view type, because the ids it looks up must exist there.
         */
        class TwoViewHolder extends RecyclerView.ViewHolder {

            RecyclerView recyclerView;
            View rootView;
            TextView contentText;
            ImageView picImage;
            TextView divider;
            View relativeArea;
            TextView newMessageText;

            /**
             * Looked up once when the holder is created. A field stays null if this row's layout
             * has no view with that id.
             */
            public TwoViewHolder(View itemView) {
                super(itemView);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                rootView = itemView.findViewById(R.id.root);
                newMessageText = (TextView)itemView.findViewById(R.id.new_message);
                contentText = (TextView) itemView.findViewById(R.id.content);
                picImage = (ImageView) itemView.findViewById(R.id.pic);
                divider = (TextView) itemView.findViewById(R.id.line);
                relativeArea = itemView.findViewById(R.id.relative);
            }
        }

        class OneViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            View relativeArea;
            TextView dividerText;
            TextView userText;
            RelativeLayout secondRelativeArea;
            SimpleDraweeView headIcon;
            TextView contentText;
            TextView ltContentText;
            TextView ltPhoneText;
            LinearLayout shoujituLayout;
            LinearLayout weiguiLayout;
            View appArea;
            View appRejectedArea;
            SimpleDraweeView appIcon;
            SimpleDraweeView wallpaperImage;
            TextView appContentText;
            TextView collapseText;
            ImageView rtenzhenBadge;
            ImageView vBadge;
            ImageView shangqiangBadge;
            TextView appInfoText;
            TextView appInfoPackage;
            TextView actionButton;
            RecyclerView recyclerView;
            NineGridLayout nineGridLayout;
            NineLetulayout ltNineGridLayout;
            RecyclerView supporterRecyclerView;
            View goodArea;
            ImageView goodIcon;
            TextView goodText;
            View messageArea;
            ImageView messageIcon;
            ImageView sameBadge;
            TextView messageText;
            TextView newMessageText;
            TextView goodPeopleText;
            TextView usersText;
            TextView timeText;
            TextView phoneText;
            TextView iconStateOval;
            TextView iconStateWrap;
            RelativeLayout appAreaLayout;
            RelativeLayout shareLayout;
            SimpleDraweeView shareIcon;
            TextView shareInfoText;
            RelativeLayout faxianYyjLayout;
            GridView appListGrid;
            TextView appListUserName;
            TextView appListTitle;
            TextView yyjContentText;
            TextView itemText;

            /**
             * Every view is looked up once here, so binding code never has to call findViewById. A
             * field is null whenever the inflated layout lacks that id. Code using this holder
             * must either null-check a field or bind it only with a layout known to contain it.
             */
            public OneViewHolder(View itemView) {
                super(itemView);
                dividerText = (TextView) itemView.findViewById(R.id.line);
                rootView = itemView.findViewById(R.id.root);
                userText = (TextView) itemView.findViewById(R.id.user);
                relativeArea = itemView.findViewById(R.id.relative);
                secondRelativeArea = (RelativeLayout) itemView.findViewById(R.id.relativetoo);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                contentText = (TextView) itemView.findViewById(R.id.content);
                ltContentText = (TextView) itemView.findViewById(R.id.lt_content);
                ltPhoneText = (TextView) itemView.findViewById(R.id.lt_phone);
                shoujituLayout = (LinearLayout) itemView.findViewById(R.id.shoujitu);
                weiguiLayout = (LinearLayout) itemView.findViewById(R.id.weigui);
                appIcon = (SimpleDraweeView) itemView.findViewById(R.id.app_icon);
                wallpaperImage = (SimpleDraweeView) itemView.findViewById(R.id.wallpaper_img);
                appArea = itemView.findViewById(R.id.app_area);
                appRejectedArea = itemView.findViewById(R.id.app_weitongguo);
                appContentText = (TextView) itemView.findViewById(R.id.app_content);
                collapseText = (TextView) itemView.findViewById(R.id.shouqi);
                rtenzhenBadge = (ImageView) itemView.findViewById(R.id.rtenzhen);
                vBadge = (ImageView) itemView.findViewById(R.id.jiav);
                shangqiangBadge = (ImageView) itemView.findViewById(R.id.shangqiang);
                appInfoText = (TextView) itemView.findViewById(R.id.app_info);
                appInfoPackage = (TextView) itemView.findViewById(R.id.app_info_pac);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                nineGridLayout = (NineGridLayout) itemView.findViewById(R.id.mninegridlayout);
                ltNineGridLayout = (NineLetulayout) itemView.findViewById(R.id.ltmninegridlayout);
                supporterRecyclerView = (RecyclerView) itemView.findViewById(R.id.supporter_recycler_view);
                goodArea = itemView.findViewById(R.id.good_area);
                goodIcon = (ImageView) itemView.findViewById(R.id.good_icon);
                goodText = (TextView) itemView.findViewById(R.id.good_text);
                messageArea = itemView.findViewById(R.id.message_area);
                messageIcon = (ImageView) itemView.findViewById(R.id.message_icon);
                sameBadge = (ImageView) itemView.findViewById(R.id.xiangtong);
                messageText = (TextView) itemView.findViewById(R.id.message_text);
                newMessageText = (TextView) itemView.findViewById(R.id.new_message);
                goodPeopleText = (TextView) itemView.findViewById(R.id.good_poeple);
                usersText = (TextView) itemView.findViewById(R.id.users);
                // The id comes from qiu.niorgai.R, not the app's own R. The layout must declare
                // the view under that library id, or findViewById returns null here.
                timeText = (TextView)itemView.findViewById(qiu.niorgai.R.id.time);
                phoneText = (TextView) itemView.findViewById(R.id.phone);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                // This reads the same view as appArea, once as View and once cast to
                // RelativeLayout, so both fields always point at one object. The cast throws
                // ClassCastException if the app_area view is not a RelativeLayout.
                appAreaLayout = (RelativeLayout) itemView.findViewById(R.id.app_area);
                shareLayout = (RelativeLayout) itemView.findViewById(R.id.share_rly);
                shareIcon = (SimpleDraweeView) itemView.findViewById(R.id.share_icon);
                shareInfoText = (TextView) itemView.findViewById(R.id.share_info);
                faxianYyjLayout = (RelativeLayout) itemView.findViewById(R.id.faxian_yyj);
                appListGrid = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                appListUserName = (TextView) itemView.findViewById(R.id.app_list_userName);
                appListTitle = (TextView) itemView.findViewById(R.id.app_list_title);
                yyjContentText = (TextView) itemView.findViewById(R.id.yyj_content);
                itemText = (TextView) itemView.findViewById(R.id.item_text);
            }
        }

        class ThreeViewHolder extends RecyclerView.ViewHolder {
            ImageView backButton;
            ImageView addMenu;
            ImageView imageView;
            TextView memberName;
            TextView memberSignature;
            SimpleDraweeView headImage;
            TextView iconStateOval;
            TextView iconStateWrap;
            SimpleDraweeView background;
            TextView addText;
            TextView friendText;
            TextView collectionText;
            TextView downloadRecord;
            TextView trendText;
            TextView memberCertified;
            ImageView smallBadge;
            ImageView vBadge;
            TextView memberVerifiedText;

            /**
             * Casts are checked at runtime. If a layout gives one of these ids to a view of a
             * different class, construction throws ClassCastException, not a later bind.
             */
            public ThreeViewHolder(View itemView) {
                super(itemView);
                backButton = (ImageView) itemView.findViewById(R.id.back);
                addMenu = (ImageView) itemView.findViewById(R.id.add_menu);
                imageView = (ImageView) itemView.findViewById(R.id.image_view);
                memberName = (TextView) itemView.findViewById(R.id.member_name);
                memberSignature = (TextView) itemView.findViewById(R.id.member_signature);
                headImage = (SimpleDraweeView) itemView.findViewById(R.id.head);
                // These ids are the same as in ManagerHolder. Both holders can bind the same
                // header sub-layout, as long as the ids are not repeated inside one row.
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                background = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                addText = (TextView) itemView.findViewById(R.id.add);
                friendText = (TextView) itemView.findViewById(R.id.friend);
                collectionText = (TextView) itemView.findViewById(R.id.collection);
                downloadRecord = (TextView) itemView.findViewById(R.id.download_record);
                trendText = (TextView) itemView.findViewById(R.id.trend);
                memberCertified = (TextView) itemView.findViewById(R.id.member_renzhen);
                smallBadge = (ImageView) itemView.findViewById(R.id.xiaobian);
                vBadge = (ImageView) itemView.findViewById(R.id.jiav);
                memberVerifiedText = (TextView) itemView.findViewById(R.id.member_jiavrenzhen);
            }
        }

        class ManagerHolder extends RecyclerView.ViewHolder {
            TextView memberName;
            TextView memberSignature;
            SimpleDraweeView headImage;
            TextView iconStateOval;
            TextView iconStateWrap;
            SimpleDraweeView background;
            TextView messageText;
            TextView trendText;
            TextView collectionText;
            TextView friendText;
            TextView updateText;
            TextView installedText;
            TextView apkText;
            ViewGroup infoArea;
            ViewGroup updateArea;
            ViewGroup installedArea;
            ViewGroup apkArea;
            ImageView settingIcon;
            View rootView;

            /**
             * infoArea, updateArea, installedArea and apkArea are typed as ViewGroup only. Any
             * layout container works for them, and callers get only ViewGroup methods without a
             * further cast.
             */
            public ManagerHolder(View itemView) {
                super(itemView);

                memberName = (TextView) itemView.findViewById(R.id.member_name);
                memberSignature = (TextView) itemView.findViewById(R.id.member_signature);
                headImage = (SimpleDraweeView) itemView.findViewById(R.id.head);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                background = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                messageText = (TextView) itemView.findViewById(R.id.message);
                trendText = (TextView) itemView.findViewById(R.id.trend);
                collectionText = (TextView) itemView.findViewById(R.id.collection);
                friendText = (TextView) itemView.findViewById(R.id.friend);
                updateText = (TextView) itemView.findViewById(R.id.update_text);
                installedText = (TextView) itemView.findViewById(R.id.installed_text);
                apkText = (TextView) itemView.findViewById(R.id.apk_text);
                infoArea = (ViewGroup) itemView.findViewById(R.id.info_area);
                updateArea = (ViewGroup) itemView.findViewById(R.id.update_area);
                installedArea = (ViewGroup) itemView.findViewById(R.id.installed_area);
                apkArea = (ViewGroup) itemView.findViewById(R.id.apk_area);
                settingIcon = (ImageView) itemView.findViewById(R.id.setting);
                rootView = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Public, unlike the sibling holders, but it is still an inner class of an inner class.
         * Outside code can only create it through an adapter instance.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView leftText;
            TextView middleText;
            TextView introduce;
            ViewGroup relativeArea;
            TextView memo;
            SimpleDraweeView appIcon;
            AppCompatTextView label;
            TextView actionButton;
            TextView yyjName;

            TextView divider;
            TextView noCollect;
            ImageView sameBadge;

            /**
             * Lookups here run in a different order from the field declarations. The order has no
             * effect, because each call is independent and only reads the item view.
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                memo = (TextView)itemView.findViewById(R.id.jizhu);
                noCollect = (TextView)itemView.findViewById(R.id.no_shoulu);
                divider = (TextView)itemView.findViewById(R.id.line);
                relativeArea = (ViewGroup) itemView.findViewById(R.id.relative);
                // icon and middle come from qiu.niorgai.R and left from com.daasuu.bl.R, while the
                // other ids use the app's R. Each view in the row layout must carry the id from
                // that same R class, or the lookup returns null.
                appIcon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                sameBadge = (ImageView) itemView.findViewById(R.id.xiangtong);
                nameText = (TextView) itemView.findViewById(R.id.name);
                label = (AppCompatTextView) itemView.findViewById(R.id.lable);
                leftText = (TextView) itemView.findViewById(com.daasuu.bl.R.id.left);
                middleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.middle);
                introduce = (TextView) itemView.findViewById(R.id.introduce);
                yyjName = (TextView) itemView.findViewById(R.id.yyj_baoname);
            }
        }

        public class FiveViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            /**
             * This holder keeps only a nested RecyclerView. Anything shown in the row has to be
             * supplied through that list's own adapter and layout manager.
             */
            public FiveViewHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            }
        }
    }

}
