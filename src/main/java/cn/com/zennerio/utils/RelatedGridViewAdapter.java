/*
 * Adapts a list of Item to grid cells inflated from related_grid_item, reusing cells through a
 * ViewHolder kept in each view's tag. iconUri chooses what each cell loads; RelatedListViewAdapter
 * uses it as well, so the show-icon setting and the light or dark placeholder apply to both lists.
 * clearCache evicts each item's icon from Fresco's memory cache, then drops the list, so getCount
 * reports zero.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Grid of related apps on the detail screen: icon and name per cell.
 */
public class RelatedGridViewAdapter extends BaseAdapter {
    private ArrayList<Item> items;
    private final LayoutInflater inflater;

    public RelatedGridViewAdapter(Context context, ArrayList<Item> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list, as after clearCache, shows an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the grid's layout params without
            // adding the cell twice.
            convertView = inflater.inflate(R.layout.related_grid_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so no findViewById runs again.
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = items.get(position);
        holder.icon.setImageURI(iconUri(item.getIcon()));
        holder.name.setText(item.getTitle());
        return convertView;
    }

    /** The icon, or the skin's placeholder when icons are switched off or missing. */
    static Uri iconUri(String icon) {
        // The real icon is loaded only when the setting is on and the string is non-empty. With
        // the setting off, even a valid URL gets the placeholder.
        if (SettingItem.getInstance().isShowIcon() && icon != null && icon.length() > 0) {
            return Uri.parse(icon);
        }
        int placeholder = AppConfig.getInstance().isLight() ? R.drawable.app_icon_placeholder_light
                : R.drawable.app_icon_placeholder_dark;
        return Uri.parse("res:///" + placeholder);
    }

    /**
     * Drops this grid's icons from the image memory cache and lets go of the rows; for the
     * screen's onDestroy.
     */
    public void clearCache() {
        // Eviction runs before the list is dropped, because it needs the items.
        evictIcons(items);
        items = null;
        // Tells the grid to redraw, now with zero cells.
        notifyDataSetChanged();
    }

    private static void evictIcons(ArrayList<Item> items) {
        if (items == null) {
            return;
        }
        for (Item item : items) {
            if (item.getIcon() != null && item.getIcon().length() > 0) {
                // This evicts the same parsed URI that getView loads when icons are shown;
                // placeholder URIs are never evicted here.
                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(item.getIcon()));
            }
        }
    }

    static class ViewHolder {
        SimpleDraweeView icon;
        TextView name;
    }
}
