/*
 * Binds a list of Item rows to a ListView, showing each Item's icon in a Fresco SimpleDraweeView
 * next to its nickname. Rows are recycled, with a ViewHolder kept in each view's tag so lookups
 * happen once per row. clearCache is the teardown step: it evicts the avatars from Fresco's memory
 * cache and detaches the list, after which getCount reports zero.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zennerio.domian.Item;
import cn.com.zennerio.market.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * The people who liked a post: avatar and nickname per row. The list is the screen's own, so pages
 * it appends show after notifyDataSetChanged.
 */
public class ZanPeopleAdapter extends BaseAdapter {
    private ArrayList<Item> items;
    private final LayoutInflater inflater;

    public ZanPeopleAdapter(Context context, ArrayList<Item> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is the state clearCache leaves behind.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id; the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled one gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zan_people_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = items.get(position);
        String icon = item.getIcon();
        // An empty or null icon sets a null URI, so a recycled row drops the previous person's
        // avatar instead of keeping it.
        holder.icon.setImageURI(icon == null || icon.length() == 0 ? null : Uri.parse(icon));
        holder.name.setText(item.getNickName());
        return convertView;
    }

    /** Drops the avatars from the image memory cache and lets go of the rows. */
    public void clearCache() {
        // Eviction needs the list, so it runs before items is dropped; only the memory cache is
        // touched.
        if (items != null) {
            for (Item item : items) {
                if (item.getIcon() != null && item.getIcon().length() > 0) {
                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(item.getIcon()));
                }
            }
        }
        items = null;
        // Tells the attached list its count is now zero, so it stops asking for rows of the
        // dropped list.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        SimpleDraweeView icon;
        TextView name;
    }
}
