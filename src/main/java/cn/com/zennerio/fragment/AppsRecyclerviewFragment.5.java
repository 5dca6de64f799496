/*
 * Declares a fragment with a RecyclerView adapter whose view holder looks up the child views of
 * one list row when the holder is built and keeps them in fields for later use.
 */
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

    class RecyAdapter extends RecyclerView.Adapter {

        /**
         * Each field is set once in the constructor by findViewById on the row view, and stays
         * null if the row layout lacks that id.
         */
        class ReayHolder extends RecyclerView.ViewHolder {
            ViewGroup root;
            FloatRatingBar ratingBar;
            TextView name_tv;
            TextView apkSize_tv;
            SimpleDraweeView imageview;
            public ReayHolder(View itemView) {
                super(itemView);
                // The casts assume the row layout uses these ids with matching view types; a
                // mismatch throws ClassCastException when the holder is created.
                root = (ViewGroup) itemView.findViewById(R.id.root);
                ratingBar = (FloatRatingBar) itemView.findViewById(R.id.ratingBar);
                name_tv = (TextView) itemView.findViewById(R.id.name);
                // The size text view is read from the id named downbutton, so that element must be
                // a TextView.
                apkSize_tv = (TextView) itemView.findViewById(R.id.downbutton);
                // The icon id comes from the qiu.niorgai resource class rather than the app's own
                // R.
                imageview = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
            }
        }


    }

}
