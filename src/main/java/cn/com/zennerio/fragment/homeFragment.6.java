package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SkinManager;
import com.facebook.drawee.view.SimpleDraweeView;
import java.util.ArrayList;

public class homeFragment extends BaseFragment{

    /**
     * This is the home list adapter. Each integer view type maps to one layout and one holder
     * class in onCreateViewHolder.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * This holds the row views for view types 0, 6 and 7, all inflated from
         * R.layout.app_game_home.
         */
        public class OneViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            RelativeLayout bgRoot;
            TextView buttonText;
            TextView nameText;
            TextView contentText;
            RelativeLayout classifyContainer;
            RelativeLayout phbClassifyContainer;
            RelativeLayout flClassifyContainer;
            RelativeLayout bootContainer;
            ViewGroup rootView;

            public OneViewHolder(View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon);
                buttonText = itemView.findViewById(R.id.button);
                nameText = itemView.findViewById(R.id.name);
                contentText = itemView.findViewById(R.id.content);
                bgRoot = itemView.findViewById(R.id.bg_root);

                // The casts here and in later holders are redundant with generic findViewById, but
                // harmless. Any id missing from the inflated layout leaves its field null instead
                // of failing.
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                phbClassifyContainer = itemView.findViewById(R.id.phb_classify_container);
                flClassifyContainer = itemView.findViewById(R.id.fl_classify_container);
                bootContainer=itemView.findViewById(R.id.boot_container);
                rootView=itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * This wraps a nested horizontal list for view type 1. Its items are bound through
         * TagAdapter.
         */
        public class FiveViewHolder extends RecyclerView.ViewHolder{

            RecyclerView recyclerView;
            public FiveViewHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.recyclerview);
            }
        }

        /**
         * This is used for view type 12, inflated from R.layout.list_item_faxian.
         */
        public class FourViewHolder extends RecyclerView.ViewHolder{
            ViewGroup rootLayout;
            ImageView icon;
            TextView  content1Text , content2Text;
            TextView nameText;
            public FourViewHolder(View itemView) {
                super(itemView);
                rootLayout=itemView.findViewById(R.id.root);
                // The cast requires R.id.icon in list_item_faxian to be a SimpleDraweeView, even
                // though the field is declared as ImageView. A plain ImageView there throws
                // ClassCastException when the holder is created.
                icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                content1Text = itemView.findViewById(R.id.content1);
                content2Text = itemView.findViewById(R.id.content2);

                nameText = itemView.findViewById(R.id.name);
            }
        }

        /**
         * This is used for view type 8. The whole row view is kept as container, for example for
         * click handling on the full item.
         */
        public class DownLoadHolder extends RecyclerView.ViewHolder{
            View container;
            TextView nameText,leftText;

            public DownLoadHolder(View itemView) {
                super(itemView);
                this.container = itemView;

                nameText=itemView.findViewById(R.id.name);
                leftText=itemView.findViewById(R.id.left);
            }
        }

        /**
         * This is used for view type 10, inflated from R.layout.list_sort_item.
         */
        public class SortHolder extends RecyclerView.ViewHolder{

            TextView titleText;
            ImageView sortIcon;

            public SortHolder(View itemView) {
                super(itemView);

                sortIcon = itemView.findViewById(R.id.sort);
                titleText = itemView.findViewById(R.id.title);
            }
        }

        /**
         * This is used for view type 11, inflated from R.layout.list_lable_item.
         */
        public class LableHolder extends RecyclerView.ViewHolder{
            TextView moreText;
            TextView titleText;

            public LableHolder(View itemView) {
                super(itemView);
                moreText = itemView.findViewById(R.id.more);
                titleText = itemView.findViewById(R.id.title);
            }
        }

        /**
         * This is used for view type 9, an image post row with author, time and counters.
         */
        public  class ImageHolder extends RecyclerView.ViewHolder{

            ViewGroup rootLayout;
            SimpleDraweeView icon ,headIcon;
            TextView contentText,commentText,browseText,collectionText , messageText;
            TextView nameText ,timeText;
            public ImageHolder(View itemView) {
                super(itemView);
                rootLayout =itemView.findViewById(R.id.root);
                icon = itemView.findViewById(R.id.icon);
                headIcon = itemView.findViewById(R.id.head_icon);
                contentText = itemView.findViewById(R.id.content);
                commentText = itemView.findViewById(R.id.comment);
                browseText = itemView.findViewById(R.id.browse);
                collectionText = itemView.findViewById(R.id.Collection);
                messageText = itemView.findViewById(R.id.message_text);
                nameText = itemView.findViewById(R.id.name);
                timeText = itemView.findViewById(R.id.time);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type not listed in the switch below (4, 5 and anything above
            // 17), and that null is returned as-is. RecyclerView rejects a null holder, so every
            // type the adapter reports must have a case here.
            RecyclerView.ViewHolder holder = null;

            // Several types share one holder. 0, 6 and 7 all use OneViewHolder; 3, 13, 15 and 16
            // all use HYYJHolder. Binding code therefore has to tell those types apart by the view
            // type, not by the holder class.
            switch (viewType) {
                case 0:
                case 6:
                case 7: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_game_home, parent, false);
                    holder = new OneViewHolder(view);
                    break;
                }
                case 1: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_recyclerview, parent, false);
                    holder = new FiveViewHolder(view);
                    break;
                }
                // Types 2 and 3 both inflate R.layout.home_holder but wrap it in different
                // holders. The layout must contain every id looked up by both DailyHolder and
                // HYYJHolder, or the extra HYYJHolder fields (jpappMore, moreText, viewText) come
                // back null.
                case 2: {
                    // This inflates with the fragment's getContext(), not parent.getContext(). If
                    // the fragment is detached, getContext() can return null.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, parent, false);
                    holder = new DailyHolder(view);
                    break;
                }
                case 3:
                case 13:
                case 15:
                case 16: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, parent, false);
                    holder = new HYYJHolder(view);
                    break;
                }
                case 8: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_record_item, parent, false);
                    holder = new DownLoadHolder(view);
                    break;
                }
                case 9: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image_item, parent, false);
                    holder = new ImageHolder(view);
                    break;
                }
                case 10: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    holder = new SortHolder(view);
                    break;
                }
                case 11: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lable_item, parent, false);
                    holder = new LableHolder(view);
                    break;
                }
                case 12: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faxian, parent, false);
                    holder = new FourViewHolder(view);
                    break;
                }
                case 14:{
                    // This uses the activity's inflater, so getActivity() must be non-null here.
                    // That holds only while the fragment is attached.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.home_yyj_content, parent,false);
                    holder = new NormalViewHolder(view);
                    break;
                }
                case 17:{
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_gxholder_item, parent, false);
                    holder = new GXHolder(view);
                    break;
                }
            }


            return holder;
        }

        /**
         * This is used for view type 2. It has a nested RecyclerView plus a header with a type
         * name and a "more" image.
         */
        public class DailyHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            ImageView moreImage;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout, rootView;

            public DailyHolder(View itemView) {
                super(itemView);

                recyclerView = itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = itemView.findViewById(R.id.root);
                rootView = itemView.findViewById(R.id.rootView);
                moreImage = (ImageView) itemView.findViewById((R.id.more_app_list_img));

            }
        }

        /**
         * This is used for view types 3, 13, 15 and 16. Compared with DailyHolder, it adds the
         * jpapp_more container and the more/view texts.
         */
        public class HYYJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout, rootView;
            RelativeLayout jpappMore;
            TextView moreText ,  viewText;
            ImageView moreImage;

            public HYYJHolder(View itemView) {
                super(itemView);

                recyclerView = itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = itemView.findViewById(R.id.root);
                rootView = itemView.findViewById(R.id.rootView);
                jpappMore = (RelativeLayout) itemView.findViewById(R.id.jpapp_more);
                moreText = (TextView) itemView.findViewById(R.id.more);
                viewText = (TextView) itemView.findViewById(R.id.view);
                moreImage = (ImageView) itemView.findViewById((R.id.more_app_list_img));
            }
        }

        /**
         * This is used for view type 17, inflated from R.layout.home_gxholder_item.
         */
        class GXHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView downButton, nameText, typeNameText, contentText;
            RelativeLayout bgLayout;
            RelativeLayout classifyContainer, yyClassifyContainer;
            ViewGroup rootView;

            public GXHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                nameText = (TextView) itemView.findViewById(R.id.name);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                contentText = (TextView) itemView.findViewById(R.id.content);
                bgLayout = (RelativeLayout) itemView.findViewById(R.id.bg_root);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                yyClassifyContainer = (RelativeLayout) itemView.findViewById(R.id.yy_classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);

            }
        }

        /**
         * This is used for view type 14. It shows apps in a GridView instead of a nested
         * RecyclerView.
         */
        class NormalViewHolder extends RecyclerView.ViewHolder {
            GridView appGrid;
            TextView sizeText, userNameText;
            TextView titleText;
            ViewGroup rootLayout;
            RelativeLayout itemLayout, classifyContainer;


            public NormalViewHolder(View itemView) {
                super(itemView);
                rootLayout=(ViewGroup) itemView.findViewById(R.id.root);
                appGrid = (GridView) itemView.findViewById(R.id.app_list_grid_view);

                titleText = (TextView) itemView.findViewById(R.id.app_list_title);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.raly_itme);
                classifyContainer=(RelativeLayout) itemView.findViewById(R.id.classify_container);

                sizeText = (TextView) itemView.findViewById(R.id.app_list_size);
                userNameText = (TextView) itemView.findViewById(R.id.app_list_userName);
            }
        }

        /**
         * This adapter fills the tag strip in FiveViewHolder. It keeps the list it is given, not a
         * copy, so changes made by the caller show up after a notify call.
         */
        public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private ArrayList<WrapInfo> wrapInfos;

            /**
             * wrapInfos must be non-null, because getItemCount dereferences it directly.
             */
            public TagAdapter(ArrayList<WrapInfo> wrapInfos) {
                this.wrapInfos = wrapInfos;
            }

            @Override
            public int getItemCount() {
                return this.wrapInfos.size();
            }

            /**
             * setSupportBackgroundTintList is restricted to the support library group, so the lint
             * check is suppressed for this call.
             */
            @SuppressLint("RestrictedApi")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // The cast is always valid, because onCreateViewHolder here creates only
                // InnerOneViewHolder, whatever the view type.
                InnerOneViewHolder h = (InnerOneViewHolder) holder;

                h.tagText.setText(wrapInfos.get(position).getName());
                // The tint is set again on every bind, so a recycled tag picks up the current
                // skin's pressed-state colors.
                h.tagText.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag, parent, false);
                RecyclerView.ViewHolder holder = new InnerOneViewHolder(itemView);
                return holder;
            }

            public class InnerOneViewHolder extends RecyclerView.ViewHolder {
                /**
                 * This must be an AppCompatTextView, since bind calls setSupportBackgroundTintList
                 * on it. R.id.tag in R.layout.tag has to be that type or a subclass.
                 */
                AppCompatTextView tagText;

                public InnerOneViewHolder(View itemView) {
                    super(itemView);
                    tagText = itemView.findViewById(R.id.tag);
                }
            }
        }
    }

}
