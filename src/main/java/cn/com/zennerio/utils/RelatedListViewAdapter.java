/*
 * Uses the grid adapter's holder-reuse scheme, with two more text fields per row and a busy flag
 * that is set from outside. While the flag is set, a row shows its icon only if Fresco already
 * holds the decoded bitmap for that URI in memory. Otherwise the image is cleared, so a recycled
 * row never keeps another app's icon. The icon URIs come from RelatedGridViewAdapter.iconUri, so
 * the same setting and placeholders apply.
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
 * List of related apps on the detail screen: icon, name and the two detail texts per row. While
 * the list flings (setFlagBusy(true)) rows only show icons already in memory; the caller refreshes
 * the list when it rests, and the rest load then.
 */
public class RelatedListViewAdapter extends BaseAdapter {
    /**
     * The list may be null; getCount then reports an empty list.
     */
    private final ArrayList<Item> items;
    private final LayoutInflater inflater;
    private boolean flagBusy;

    public RelatedListViewAdapter(Context context, ArrayList<Item> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFlagBusy(boolean flagBusy) {
        // The flag is only stored; rows already drawn keep their images until getView runs for
        // them again.
        this.flagBusy = flagBusy;
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.related_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.middle = (TextView) convertView.findViewById(R.id.middle);
            holder.right = (TextView) convertView.findViewById(R.id.right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = items.get(position);
        Uri uri = RelatedGridViewAdapter.iconUri(item.getIcon());
        // Placeholder resource URIs go through the same memory check, so a placeholder that has
        // not been decoded yet is also left blank while busy.
        if (!flagBusy || Fresco.getImagePipeline().isInBitmapMemoryCache(uri)) {
            holder.icon.setImageURI(uri);
        } else {
            // A null URI empties a recycled row's image.
            holder.icon.setImageURI(null);
        }
        holder.name.setText(item.getTitle());
        holder.middle.setText(item.getMiddle());
        holder.right.setText(item.getRight());
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView middle;
        TextView right;
    }
}
