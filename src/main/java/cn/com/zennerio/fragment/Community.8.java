package cn.com.zennerio.fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.adapter.NineGridAdapter;
import cn.com.zennerio.adapter.NineltuAdapter;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SkinManager;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.util.ArrayList;

public class Community extends BaseFragment{

    /**
     * currentKey caches the stored "faxianimage" text on each read; faxianImageCache is what gets
     * appended to and written back under that key.
     */
    String currentUrl, faxianImageCache, currentKey, cachedTitle;

    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView sortImage;
            TextView titleText;
            View rootView;

            public SortHolder(View itemView) {
                super(itemView);
                sortImage = (ImageView) itemView.findViewById(R.id.sort);
                // The title id comes from the qiu.niorgai resource package, so layouts used with
                // this holder must use that id, not one from this app's R.
                titleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                rootView = itemView.findViewById( R.id.root);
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
                divider = (TextView) itemView.findViewById( R.id.line);
                addApkButton = (TextView) itemView.findViewById( R.id.add_more_apk);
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
                // The layout's icon view is cast to SimpleDraweeView, so the layout must declare
                // that type for this id or the cast fails.
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById( R.id.content1);
                nameText = (TextView) itemView.findViewById( R.id.name);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                divider = (TextView) itemView.findViewById( R.id.line);
                rootView = itemView.findViewById( R.id.root);
                groupLayout = (LinearLayout) itemView.findViewById(R.id.QQqun);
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
                contentText = (TextView) itemView.findViewById( R.id.content1);
                nameText = (TextView) itemView.findViewById( R.id.name);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                divider = (TextView) itemView.findViewById( R.id.line);
                rootView = itemView.findViewById( R.id.root);
                percentText = (TextView) itemView.findViewById(R.id.baifenbi);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_sy);
            }
        }

        public class RecommComment_Holder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView titleText;

            public RecommComment_Holder(View itemView) {
                super(itemView);
                goodImage = (ImageView) itemView.findViewById(R.id.good_img);
                titleText = (TextView) itemView.findViewById(R.id.biaoto_name);
            }
        }

        public class WallPaperHolder extends RecyclerView.ViewHolder {
            RelativeLayout rootLayout;
            RelativeLayout contentLayout;
            SimpleDraweeView wallpaperImage;
            SimpleDraweeView iconImage;
            TextView picInfoText;
            TextView goodCountText;
            TextView userNameText;
            LinearLayout addToGoodContainer;
            LinearLayout userInfoContainer;
            RelativeLayout frameLayout;
            ImageView addToGoodImage;

            public WallPaperHolder(View itemView) {
                super(itemView);
                rootLayout = (RelativeLayout) itemView.findViewById( R.id.rootview);
                contentLayout = (RelativeLayout) itemView.findViewById( R.id.root);
                wallpaperImage = (SimpleDraweeView) itemView.findViewById(R.id.wallpaper);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                picInfoText = (TextView) itemView.findViewById(R.id.le_pic_info_txt);
                goodCountText = (TextView) itemView.findViewById(R.id.good_count_txt);
                userNameText = (TextView) itemView.findViewById(R.id.user_name_txt);
                addToGoodContainer = (LinearLayout) itemView.findViewById(R.id.add_to_good_container);
                userInfoContainer = (LinearLayout) itemView.findViewById(R.id.user_info_container);
                frameLayout = (RelativeLayout) itemView.findViewById(R.id.frame_layout_container);
                addToGoodImage = (ImageView) itemView.findViewById(R.id.add_to_good_img);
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
                divider = (TextView) itemView.findViewById( R.id.line);
            }
        }

        public class ImageHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView iconImage;
            TextView contentText;
            View rootView;

            public ImageHolder(View itemView) {
                super(itemView);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById( R.id.content);
                rootView = itemView.findViewById( R.id.root);
            }
        }

        public class TextHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            View rootView;

            public TextHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                rootView = itemView.findViewById(R.id.root);
            }
        }

        public class FourViewHolder extends RecyclerView.ViewHolder {

            ImageView iconImage;
            TextView contentText;
            TextView content2Text;
            TextView nameText;
            View rootView;

            public FourViewHolder(View itemView) {
                super(itemView);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById( R.id.content1);
                content2Text = (TextView) itemView.findViewById( R.id.content2);
                nameText = (TextView) itemView.findViewById( R.id.name);
                rootView = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Grid adapter for a post's images. The three lists are parallel: full-size URLs, small
         * URLs and size data, matched by index; the small list sets the number of cells.
         */
        private class NineImageAdapter extends NineGridAdapter {

            private ArrayList<String> mUrls;
            private ArrayList<String> msmUrls;
            private ArrayList<String> msizeUrls;
            SimpleDraweeView imageView;

            @Override
            protected int getImageCount() {
                // A null small-URL list yields an empty grid rather than an exception.
                return msmUrls == null ? 0 : msmUrls.size();
            }

            @Override
            protected View createItemView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_img, parent, false);
            }

            @Override
            protected void bindItemView(View view, int position) {
                final String url;

                // On Wi-Fi the full-size URL is used, but only when the full and small lists have
                // the same length; otherwise the index might not line up and the small URL is used
                // instead. For example, 3 full and 3 small URLs load the full ones, while 2 full
                // and 3 small load the small ones.
                if (SettingItem.getInstance().isWifi()) {
                    // mUrls is dereferenced here without a null check, while getImageCount treats
                    // a null msmUrls as zero images; position is always below msmUrls.size()
                    // because the grid asks for that many cells.
                    if (mUrls.size() == msmUrls.size()) {
                        url = mUrls.get(position);
                    } else {
                        url = msmUrls.get(position);
                    }
                } else {
                    url = msmUrls.get(position);
                }

                imageView = (SimpleDraweeView) view.findViewById(R.id.iv_letu);
                final TextView textView = (TextView) view.findViewById(R.id.text_gif);
                if (SettingItem.getInstance().isShowIcon()) {

                    // The GIF badge is decided from the small URL only, whatever URL is actually
                    // loaded, and the same test runs in both branches so the badge shows even
                    // while the placeholder is displayed.
                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }

                    try {
                        // setOldController lets Fresco reuse the existing controller when a
                        // recycled cell is rebound, and auto-play makes animated GIFs start
                        // without a tap; progressive rendering draws a JPEG as its data arrives.
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(
                                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                            .setProgressiveRenderingEnabled(true)
                                            .build())
                                .setOldController(imageView.getController())
                                .setAutoPlayAnimations(true)
                                .build();
                        imageView.setController(controller);
                    } catch (Exception e) {
                        String s = e.toString();
                    }

                } else {


                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }
                    try {
                        // The revealed list is read again on every bind, so a tap saved by another
                        // grid takes effect as soon as this one is rebound.
                        currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                        // The substring test means a URL also counts as revealed when it appears
                        // inside a longer stored URL, so "x.jpg" matches a stored "ax.jpg,".
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(
                                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                    .setProgressiveRenderingEnabled(true)
                                                    .build())
                                    .setOldController(imageView.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();

                            imageView.setController(controller);

                        } else {
                            // Images not yet revealed show the local home_bg drawable through
                            // Fresco's "res" scheme, so no network request is made for them until
                            // the user taps.
                            Uri uri = new Uri.Builder()
                                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                                    .path(String.valueOf(R.drawable.home_bg))
                                    .build();
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true).build();
                            imageView.setController(controller);
                        }

                    } catch (Exception e) {
                        String s = e.toString();
                    }
                }
            }

            /**
             * The lists are stored as given and passed on unchanged to the full-screen viewer, so
             * later changes to them are seen here as well.
             */
            public NineImageAdapter(ArrayList<String> urls, ArrayList<String> smurls, ArrayList<String> sizeurls) {

                this.mUrls = urls;
                this.msmUrls = smurls;
                this.msizeUrls = sizeurls;
            }

            @Override
            protected void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                try {
                    currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                    if (SettingItem.getInstance().isShowIcon()) {
                        // With thumbnails on, every image is already loaded, so a tap always opens
                        // the viewer at the tapped index with all three lists.
                        Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                        intent.putExtra("index", position);
                        intent.putExtra("pic", mUrls);
                        intent.putExtra("picsize", msizeUrls);
                        intent.putExtra("smallpic", msmUrls);
                        startActivity(intent);
                    } else {
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {
                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                            intent.putExtra("index", position);
                            intent.putExtra("pic", mUrls);
                            intent.putExtra("picsize", msizeUrls);
                            intent.putExtra("smallpic", msmUrls);
                            startActivity(intent);
                        } else {
                            // Remember the tapped image so it is shown from now on
                            faxianImageCache += msmUrls.get(position) + ",";
                            // The stored value is a comma-joined list of small-image URLs, and the
                            // check before this branch is a plain substring test against it. For
                            // example, after taps on "a.jpg" and "b.jpg" the stored text ends with
                            // "a.jpg,b.jpg,", so both are shown on every later bind.
                            SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                            try {
                                DraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(
                                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                        .setProgressiveRenderingEnabled(true)
                                                        .build())
                                        .setOldController(imageView.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                                // imageView holds the cell from the most recent bindItemView call,
                                // which is not necessarily the tapped cell, so the later
                                // notifyDataSetChanged is what makes the tapped cell show its
                                // image.
                                imageView.setController(controller);
                                // The whole outer list is rebound so that other rows holding the
                                // same small URL also switch from the placeholder to the real
                                // image; the controller set just above covers only the cell kept
                                // in imageView.
                                RecycleAdapter.this.notifyDataSetChanged();
                            } catch (Exception e) {
                                String s = e.toString();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Same behaviour as NineImageAdapter, built on NineltuAdapter instead of NineGridAdapter;
         * the Wi-Fi choice, the placeholder rule and the tap-to-reveal list with key "faxianimage"
         * are shared, so a change to one should be made in both.
         */
        private class NineltuImageAdapter extends NineltuAdapter {

            private ArrayList<String> mUrls;
            private ArrayList<String> msmUrls;
            private ArrayList<String> msizeUrls;

            SimpleDraweeView imageView;

            @Override
            protected int getImageCount() {
                return msmUrls == null ? 0 : msmUrls.size();
            }

            @Override
            protected View createItemView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_img, parent, false);
            }

            @Override
            protected void bindItemView(View view, int position) {
                final String url;

                if (SettingItem.getInstance().isWifi()) {
                    // Full-size URLs are used only on Wi-Fi and only when the two lists have equal
                    // length, as in NineImageAdapter.
                    if (mUrls.size() == msmUrls.size()) {
                        url = mUrls.get(position);
                    } else {
                        url = msmUrls.get(position);
                    }
                } else {
                    url = msmUrls.get(position);
                }

                imageView = (SimpleDraweeView) view.findViewById(R.id.iv_letu);
                final TextView textView = (TextView) view.findViewById(R.id.text_gif);
                if (SettingItem.getInstance().isShowIcon()) {


                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }


                    try {
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(
                                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                                .setProgressiveRenderingEnabled(true)
                                                .build())
                                .setOldController(imageView.getController())
                                .setAutoPlayAnimations(true)
                                .build();
                        imageView.setController(controller);
                    } catch (Exception e) {
                        String s = e.toString();
                    }


                } else {

                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }

                    try {
                        currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                        // A small URL found in the shared revealed list loads for real; any other
                        // shows the home_bg placeholder.
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {


                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(
                                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                    .setProgressiveRenderingEnabled(true)
                                                    .build())
                                    .setOldController(imageView.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imageView.setController(controller);

                        } else {

                            Uri uri = new Uri.Builder()
                                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                                    .path(String.valueOf(R.drawable.home_bg))
                                    .build();
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true).build();
                            imageView.setController(controller);
                        }
                    } catch (Exception e) {
                        String s = e.toString();
                    }

                }
            }

            public NineltuImageAdapter(ArrayList<String> urls, ArrayList<String> smurls, ArrayList<String> sizeurls) {

                this.mUrls = urls;
                this.msmUrls = smurls;
                this.msizeUrls = sizeurls;
            }

            @Override
            protected void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                try {
                    currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                    if (SettingItem.getInstance().isShowIcon()) {
                        Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                        intent.putExtra("index", position);
                        intent.putExtra("pic", mUrls);
                        intent.putExtra("picsize", msizeUrls);
                        intent.putExtra("smallpic", msmUrls);
                        startActivity(intent);
                    } else {
                        // The first tap on an unrevealed image only appends its small URL to the
                        // stored list and shows it; a later tap opens the viewer.
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {
                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                            intent.putExtra("index", position);
                            intent.putExtra("pic", mUrls);
                            intent.putExtra("picsize", msizeUrls);
                            intent.putExtra("smallpic", msmUrls);
                            startActivity(intent);
                        } else {
                            // Remember the tapped image so it is shown from now on
                            faxianImageCache += msmUrls.get(position) + ",";
                            SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                            try {
                                DraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(
                                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                        .setProgressiveRenderingEnabled(true)
                                                        .build())
                                        .setOldController(imageView.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imageView.setController(controller);
                                // Rebinding the outer list applies the new revealed state to every
                                // row that holds this URL.
                                RecycleAdapter.this.notifyDataSetChanged();
                            } catch (Exception e) {
                                String s = e.toString();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {

                case 1001: {
                    // Earlier cases inflate through the activity's inflater and later ones through
                    // the parent's context; both need the fragment to be attached, since
                    // getActivity() is used on this path.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.theme_item, parent, false);
                    viewHolder = new OneViewHolder(view);
                }
                break;
                case 1002: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.reply_item, parent, false);
                    viewHolder = new TwoViewHolder(view);

                }
                break;
                case 1000: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.member_head_item, parent, false);
                    viewHolder = new ThreeViewHolder(view);

                }
                break;
                case 1007: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.manager_head_item, parent, false);
                    viewHolder = new ManagerHolder(view);

                }
                break;
                case 1003: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.tag_recyclerview_vertical_padding, parent, false);
                    viewHolder = new FiveViewHolder(view);

                }
                break;
                case 1004: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.good_item, parent, false);
                    viewHolder = new GoodViewHolder(view);

                }
                break;
                // Types 1009, 1011 and 1012 share one layout and holder, so they differ only in
                // how they are bound.
                case 1009:
                case 1011:
                case 1012: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_app_item, parent, false);
                    viewHolder = new AppViewHolder(view);
                }
                break;
                case 1010: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_faxian_item, parent, false);
                    viewHolder = new FourViewHolder(view);
                }
                break;
                case 1008: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_image_item, parent, false);
                    viewHolder = new ImageHolder(view);
                }
                break;
                case 1006: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lable_contain_line_item, parent, false);
                    viewHolder = new LableHolder(view);
                }
                break;
                case 1015: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
                    viewHolder = new TextHolder(view);
                }
                break;
                // From here on the break sits inside the braces; the effect is the same as the
                // cases above, with no fall-through.
                case 1005:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    viewHolder = new SortHolder(view);
                    break;
                }
                case 1014:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
                    viewHolder = new WallPaperHolder(view);
                    break;
                }
                case 1017:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_qun_item, parent, false);
                    viewHolder = new QQHolder(view);
                    break;
                }
                case 1018:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_set_item, parent, false);
                    viewHolder = new QQ_SQHolder(view);
                    break;
                }
                case 1019:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommcomment_baotii, parent, false);
                    viewHolder = new RecommComment_Holder(view);
                    break;
                }

            }
            return viewHolder;
        }

    }

    /**
     * Plain holder with a title, a subtitle and a container, kept outside the RecyclerView
     * adapter.
     */
    class ViewHolder {
        TextView titleView, subtitleView;
        LinearLayout container;
    }

}
