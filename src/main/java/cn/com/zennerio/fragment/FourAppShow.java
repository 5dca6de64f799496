/*
 * Builds its row when the view is created, from the serialized list in its arguments. One cell is
 * inflated per item and added to the inflated LinearLayout in list order, each with its own click
 * listener that captures that item. With no arguments or no list, the empty row is returned.
 * Nothing is kept in fields, so the row is rebuilt each time the view is recreated.
 */
package cn.com.zennerio.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zennerio.domian.Item;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * One page of RecommendApp's pager: the (up to four) apps of the argument "items" side by side,
 * icon over name; a tap opens the app's detail.
 */
public class FourAppShow extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.screens_four_app_show, container, false);
        // The cast is unchecked; a list of any other element type would fail only when its
        // elements are used below.
        ArrayList<Item> items = getArguments() == null ? null : (ArrayList<Item>) getArguments().getSerializable("items");
        if (items == null) {
            return row;
        }
        for (final Item item : items) {
            View cell = inflater.inflate(R.layout.screens_four_app_item, row, false);
            // A null or empty icon URL leaves the layout's image as it is. The name line below
            // shows the title, and falls back to the name when the title is empty.
            if (!TextUtils.isEmpty(item.getIcon())) {
                ((SimpleDraweeView) cell.findViewById(R.id.icon)).setImageURI(Uri.parse(item.getIcon()));
            }
            ((TextView) cell.findViewById(R.id.name)).setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getName());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.jumpDetail(getActivity(), item);
                }
            });
            // Cells are only added, never removed, so the row holds exactly as many cells as the
            // list has items.
            row.addView(cell);
        }
        return row;
    }
}
