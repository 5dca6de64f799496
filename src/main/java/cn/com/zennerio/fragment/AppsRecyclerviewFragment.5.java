package cn.com.zennerio.fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.Recognize;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.FloatRatingBar;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import java.util.ArrayList;

public class AppsRecyclerviewFragment extends BaseFragment {

    String cachedIconList;
    View contentView;

    class RecyAdapter extends RecyclerView.Adapter {
        class YYHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView name;
            TextView content;
            TextView downloadButton;
            ViewGroup rootView;

            public YYHolder(View itemView) {
                super(itemView);
                // The icon id comes from the qiu.niorgai R class while the others come from the
                // app's R; the layout must contain a view with that id or the field stays null.
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downloadButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }

        }

        class KKHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

            public KKHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }

        class JXHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;
            RelativeLayout backgroundView;

            public JXHolder(View itemView) {
                super(itemView);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageview);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                backgroundView = (RelativeLayout) itemView.findViewById(R.id.bg_root);
            }
        }

        class YYJHolder extends RecyclerView.ViewHolder {
            GridView gridView;
            TextView title;
            TextView num;
            ViewGroup rootView;

            public YYJHolder(View itemView) {
                super(itemView);

                gridView = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                title = (TextView) itemView.findViewById(R.id.app_list_title);
                num = (TextView) itemView.findViewById(R.id.app_list_num);

                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }

        class ReayHolder extends RecyclerView.ViewHolder {
            ViewGroup root;
            FloatRatingBar ratingBar;
            TextView name_tv;
            TextView apkSize_tv;
            SimpleDraweeView imageview;
            public ReayHolder(View itemView) {
                super(itemView);
                root = (ViewGroup) itemView.findViewById(R.id.root);
                ratingBar = (FloatRatingBar) itemView.findViewById(R.id.ratingBar);
                name_tv = (TextView) itemView.findViewById(R.id.name);
                // The size text is shown in the view with id downbutton, so the layout's button
                // doubles as the size label.
                apkSize_tv = (TextView) itemView.findViewById(R.id.downbutton);
                imageview = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result = null;
            LayoutInflater inflater;
            View itemView;

            switch (viewType) {
                case 27:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_holder_item, parent, false);
                    result = new ReayHolder(itemView);
                    break;


                case 28:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_yyjholder_item, parent, false);
                    result = new YYJHolder(itemView);
                    break;

                case 30:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_kkholder_item, parent, false);
                    result = new KKHolder(itemView);
                    break;

                case 29:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_jxholder_item, parent, false);
                    result = new JXHolder(itemView);
                    break;
                case 31:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_yyholder_item, parent, false);
                    result = new YYHolder(itemView);
                    break;
            }

            return result;
        }


    }
    class BannerRecyAdapter extends RecyclerView.Adapter {
        class BannerHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            FloatRatingBar ratingBar;
            TextView nameView;
            TextView sizeView;
            TextView scoreView;
            SimpleDraweeView imageView;
            SimpleDraweeView iconView;
            ViewGroup recognizeRootView;
            RelativeLayout relativeLayout;

            public BannerHolder(View itemView) {
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                ratingBar = (FloatRatingBar) itemView.findViewById(R.id.ratingBar);
                nameView = (TextView) itemView.findViewById(R.id.name);
                sizeView = (TextView) itemView.findViewById(R.id.size);
                scoreView = (TextView) itemView.findViewById(R.id.tuiji);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageview);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                recognizeRootView = (ViewGroup) itemView.findViewById(R.id.recognize_relative_root_view);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);

            }

        }
        private ArrayList<Appcommonly> datas = null;
        private LayoutInflater mInflater;
        public BannerRecyAdapter(ArrayList<Appcommonly> datas) {
            // The list is kept by reference, so changes made by the caller show up on the next
            // bind without copying.
            this.datas = datas;
            mInflater = (LayoutInflater) LayoutInflater.from(getContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.home_recommend, parent, false);
            BannerRecyAdapter.BannerHolder h = new BannerRecyAdapter.BannerHolder(v);
            return h;
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The adapter reports Integer.MAX_VALUE items, so the position is folded back into the
            // data list; with 20 banners, position 45 binds item 5. An empty list makes this
            // modulo throw ArithmeticException, so the adapter must only be attached with at least
            // one entry.
            final int index = position%(datas.size());

            final BannerRecyAdapter.BannerHolder h = (BannerRecyAdapter.BannerHolder)holder;

            // With icons disabled, an image is only loaded once its URL is in the tapped-images list.
            if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(index).getbanner())) {
                Uri uri = Uri.parse(datas.get(index).getbanner());
                h.imageView.setImageURI(uri);
                h.imageView.setVisibility(View.VISIBLE);
            } else {
                // Re-read on every bind because the click handlers write the shared field; the
                // listeners created below see whatever value the last bind or tap left, not
                // necessarily this row's read.
                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                // The saved list is one comma-joined string and membership is a substring test, so
                // a URL that is a prefix or part of an already stored URL also counts as present.
                if (cachedIconList == null || datas.get(index).getbanner() == null || !cachedIconList.contains(datas.get(index).getbanner())) {
                    h.imageView.setVisibility(View.VISIBLE);

                } else {
                    Uri uri = Uri.parse(datas.get(index).getbanner());
                    h.imageView.setImageURI(uri);
                    h.imageView.setVisibility(View.VISIBLE);
                }
            }

            try{
                // Translucent top-to-bottom overlay behind the banner text. If building it throws,
                // a flat translucent black takes its place so the text area still gets a backdrop.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00212121"), Color.parseColor("#3e000000")});
                h.relativeLayout.setBackgroundDrawable(drawable);
            }catch (Exception e){
                h.relativeLayout.setBackgroundColor(Color.parseColor("#52000000"));
            }

            h.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer test checks the icon URL, not the banner URL, so the banner
                    // decides between load-on-tap and open-detail based on the icon being shown by
                    // the setting.
                    if (!SettingItem.getInstance().isShowIcon() || TextUtils.isEmpty(datas.get(index).getIcon())) {
                        // A null banner URL counts as already loaded, so the tap opens the detail
                        // page directly instead of trying to parse a null URL.
                        if (cachedIconList != null && (datas.get(index).getbanner() == null || cachedIconList.contains(datas.get(index).getbanner()))) {
                            try {
                                Item item = new Item();
                                item.setID(datas.get(index).getID());
                                item.setIcon(datas.get(index).getIcon());
                                item.setAppType(datas.get(index).getsubapptype());
                                // getsubviewtype() must be non-null here; a null makes equals
                                // throw, and the catch below then swallows it so the tap does
                                // nothing. Only "tjapp" is remapped to the "app" view type; other
                                // values leave the Item's view type unset.
                                if (datas.get(index).getsubviewtype().equals("tjapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(index).getPackageName());
                                Tools.openAppListDetail(getActivity(), item);
                            } catch (Exception e) {
                                // The exception is discarded, so any failure while building the
                                // Item or opening the detail leaves the tap with no visible
                                // effect.
                                e.toString();
                            }
                        } else {
                            // First tap loads the image and remembers its URL
                            Uri uri = Uri.parse(datas.get(index).getbanner());
                            h.imageView.setImageURI(uri);
                            h.imageView.setVisibility(View.VISIBLE);
                            // Appends the URL plus a trailing comma to the in-memory string before
                            // persisting it. If no list was stored yet, the value is null here and
                            // string concatenation produces a leading "null", which the substring
                            // test tolerates.
                            cachedIconList = cachedIconList + datas.get(index).getbanner() + ",";
                            try {
                                SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Item item = new Item();
                            item.setID(datas.get(index).getID());
                            item.setIcon(datas.get(index).getIcon());
                            item.setAppType(datas.get(index).getsubapptype());
                            if (datas.get(index).getsubviewtype().equals("tjapp")){
                                item.setViewType("app");
                            }
                            item.setPackageName(datas.get(index).getPackageName());
                            Tools.openAppListDetail(getActivity(), item);

                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
            });

            if (!SettingItem.getInstance().isShowIcon() || TextUtils.isEmpty(datas.get(index).getIcon()) ) {
                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                // Icons follow the same load-on-tap rule as banners but keyed by the icon URL;
                // until the icon URL is in the saved list a placeholder resource is shown, chosen
                // by the light or dark theme.
                if (cachedIconList == null || datas.get(index).getIcon() == null || !cachedIconList.contains(datas.get(index).getIcon())) {
                    if (AppConfig.getInstance().isLight()) {
                        h.iconView.setImageURI(Uri.parse("res:///2130837618"));
                    } else {
                        h.iconView.setImageURI(Uri.parse("res:///2130837619"));
                    }
                    h.iconView.setVisibility(View.VISIBLE);

                } else {
                    Uri uri = Uri.parse(datas.get(index).getIcon());
                    h.iconView.setImageURI(uri);
                    h.iconView.setVisibility(View.VISIBLE);
                }
            } else {
                Uri uri = Uri.parse(datas.get(index).getIcon());
                h.iconView.setImageURI(uri);
                h.iconView.setVisibility(View.VISIBLE);


            }
            h.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SettingItem.getInstance().isShowIcon() || TextUtils.isEmpty(datas.get(index).getIcon())) {
                        // A null icon URL counts as already loaded so the tap opens the detail
                        // page instead of parsing null.
                        if (cachedIconList != null && (datas.get(index).getIcon() == null || cachedIconList.contains(datas.get(index).getIcon()))) {
                            try {
                                Item item = new Item();
                                item.setID(datas.get(index).getID());
                                item.setIcon(datas.get(index).getIcon());
                                item.setAppType(datas.get(index).getsubapptype());
                                if (datas.get(index).getsubviewtype().equals("tjapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(index).getPackageName());
                                Tools.openAppListDetail(getActivity(), item);
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else {
                            Uri uri = Uri.parse(datas.get(index).getIcon());
                            h.iconView.setImageURI(uri);
                            h.iconView.setVisibility(View.VISIBLE);
                            // Shares the same "shengliuliang" string with banner URLs, so banner
                            // and icon URLs accumulate in one list.
                            cachedIconList = cachedIconList + datas.get(index).getIcon() + ",";
                            try {
                                SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Item item = new Item();
                            item.setID(datas.get(index).getID());
                            item.setIcon(datas.get(index).getIcon());
                            item.setAppType(datas.get(index).getsubapptype());
                            if (datas.get(index).getsubviewtype().equals("tjapp")){
                                item.setViewType("app");
                            }
                            item.setPackageName(datas.get(index).getPackageName());
                            Tools.openAppListDetail(getActivity(), item);

                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
            });
            h.nameView.setText(datas.get(index).getTitle());

            h.sizeView.setText(datas.get(index).getMiddle());
            h.scoreView.setText("推荐指数" +datas.get(index).getscoreValue());
            // The score text must be numeric once the "分" suffix is stripped; any other text makes
            // parseFloat throw here and the bind fails. A null score throws earlier on replaceAll.
            h.ratingBar.setRate(Float.parseFloat(datas.get(index).getscoreValue().replaceAll("分","")));

            // The card background gradient is rebuilt on every bind from the current skin colors,
            // so a theme change shows up once rows are rebound.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{SkinManager.getManager().getbanner(), SkinManager.getManager().getbannerbg()});
            h.rootView.setBackgroundDrawable(drawable);

            System.gc();

        }

        // Endless banner: positions wrap around the data list
        @Override
        public int getItemCount() {
            // RecyclerView never reaches the end, which makes the banner scroll without limit;
            // every real index comes from the modulo in onBindViewHolder.
            return Integer.MAX_VALUE;
        }

    }

    class RecognizeRecyAdapter extends RecyclerView.Adapter {
        class GridViewHolder extends RecyclerView.ViewHolder{
            GridView gridView;
            TextView titleView;
            TextView numView;
            ViewGroup rootView;

            public GridViewHolder(View itemView) {
                super(itemView);
                gridView = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                titleView = (TextView) itemView.findViewById(R.id.app_list_title);
                numView = (TextView) itemView.findViewById(R.id.app_list_num);

                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }

        }
        private ArrayList<Recognize> datas = null;
        private LayoutInflater mInflater;
        public RecognizeRecyAdapter(ArrayList<Recognize> datas) {
            this.datas = datas;
            mInflater = (LayoutInflater) LayoutInflater.from(getContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.home_yyjholder_item, parent, false);
            RecognizeRecyAdapter.GridViewHolder h = new RecognizeRecyAdapter.GridViewHolder(v);
            return h;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Uses the unwrapped position directly, unlike the banner adapter; getItemCount
            // returns the real list size, so positions stay in range.
            final ArrayList<String> list = datas.get(position).getIcons();
            final RecognizeRecyAdapter.GridViewHolder h = (RecognizeRecyAdapter.GridViewHolder)holder;

            // A new grid adapter is built on every bind from this row's icon list, so a recycled
            // holder never shows the previous row's icons.
            AppListGridViewAdapter adapter = new AppListGridViewAdapter(list,getContext());
            h.gridView.setAdapter(adapter);
            h.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            // The grid and the whole row open the same theme Item, so a tap on any icon acts like
            // a tap on the row.
            h.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Item item = new Item();
                    try {

                        item.setID(datas.get(position).getyyjid());
                        item.setParent(datas.get(position).getyyjparent());
                        item.setContentType(datas.get(position).getyyjcontenttype());
                        item.setType("theme");
                        item.setIcons(datas.get(position).getIcons());
                        item.setTitle(datas.get(position).getyyjtitle());
                        item.setComment(datas.get(position).getyyjcomment());
                        item.setSize(datas.get(position).getyyjsize());
                        // The member id string must parse as an int; if it does not, the catch
                        // stops filling the Item at this point and the later fields stay unset,
                        // but the Item is still passed on.
                        item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                        item.setnickname(datas.get(position).getyyjnickname());
                        item.setCollectioned(datas.get(position).getisCollectioned());
                        item.setFav(datas.get(position).getyyjisfav());
                        item.setIslike(datas.get(position).islike());

                        item.setFavCount(datas.get(position).getyyjfavcount());
                        item.setAppSize(datas.get(position).getyyjappsize());
                        item.settime(datas.get(position).getyyjtime());
                        item.setViewcount(datas.get(position).getyyjviewcount());
                        item.setSupportCount(datas.get(position).getyyjsupportcount());
                        item.setReplycount(datas.get(position).getyyjreplycount());

                    } catch (Exception e) {
                        e.toString();
                    }
                    // Runs even when filling the Item failed, so the receiver may get a partly
                    // filled Item.
                    sendContentOrJumpDetail(datas.get(position),item);

                }
            });

            h.numView.setText("共"+datas.get(position).getyyjsize()+"个应用");
            h.titleView.setText(datas.get(position).getyyjtitle());
            int color = SkinManager.getManager().getTextColor();
            h.titleView.setTextColor(color);

            h.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Item item = new Item();
                    try {

                        item.setID(datas.get(position).getyyjid());
                        item.setParent(datas.get(position).getyyjparent());
                        item.setContentType(datas.get(position).getyyjcontenttype());
                        item.setType("theme");
                        item.setIcons(datas.get(position).getIcons());
                        item.setTitle(datas.get(position).getyyjtitle());
                        item.setComment(datas.get(position).getyyjcomment());
                        item.setSize(datas.get(position).getyyjsize());
                        item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                        item.setnickname(datas.get(position).getyyjnickname());
                        item.setCollectioned(datas.get(position).getisCollectioned());
                        item.setFav(datas.get(position).getyyjisfav());
                        item.setIslike(datas.get(position).islike());

                        item.setFavCount(datas.get(position).getyyjfavcount());
                        item.setAppSize(datas.get(position).getyyjappsize());
                        item.settime(datas.get(position).getyyjtime());
                        item.setViewcount(datas.get(position).getyyjviewcount());
                        item.setSupportCount(datas.get(position).getyyjsupportcount());
                        item.setReplycount(datas.get(position).getyyjreplycount());

                    } catch (Exception e) {
                        e.toString();
                    }
                    sendContentOrJumpDetail(datas.get(position),item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

    }

    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String cachedName;
        String cachedUrl;

    }

}
