/*
 * Lists Item entries from the shared AppConfig list in a ListView, with a download action on
 * app-type rows; tapping a row goes through Tools.JumpRelativeAc. The rows read the items field,
 * which only prompt() assigns. prompt() then refreshes the existing adapter, or creates one if
 * onViewCreated did not. Uses the framework android.app.Fragment rather than the support-library
 * one.
 */
package cn.com.zennerio.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;

public class WebPromptApp extends Fragment {
    private ArrayList<Item> items;
    private BaseAdapter adapter;

    private ListView listView;
    /**
     * Kept from onCreateView so the adapter can inflate rows without a context lookup.
     */
    private LayoutInflater inflater;

    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup
                parent) {
            HoldView viewHold = null;
            // Recycles rows: views are found once and cached in a HoldView on the row's tag, and
            // each call rebinds them all because a recycled row may still show another item's
            // state.
            if (convertView == null) {
                viewHold = new HoldView();
                convertView = inflater.inflate(R.layout.prompt_app_item, parent,
                        false);
                viewHold.rootView = convertView;
                viewHold.titleView = (TextView) convertView.findViewById(R.id
                        .tv);
                viewHold.downloadView = (TextView) convertView.findViewById
                        (R.id.download);
                convertView.setTag(viewHold);
            } else {
                viewHold = (HoldView) convertView.getTag();
            }
            viewHold.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
            viewHold.titleView.setText(items.get(position).getTitle());
            // The download action shows only for app types game, soft or app; a null type or any
            // other value hides it.
            if (items.get(position).getAppType() != null && (items.get(position).getAppType().equals
                    ("game") || items.get(position).getAppType().equals("soft") || items.get(position)
                    .getAppType().equals("app"))) {
                viewHold.downloadView.setVisibility(View.VISIBLE);
                viewHold.downloadView.setTextColor(SkinManager.getManager().getTextColorContainColor());
            } else {
                viewHold.downloadView.setVisibility(View.GONE);
            }
            viewHold.downloadView.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with a non-empty yunUrl open DetailWeb with that url and from=down.
                    // Otherwise a download starts from the package URL base plus the item's
                    // package name, and the tapped view is passed along.
                    if (items != null && items.get(position).getyunUrl
                            () != null && items.get(position).getyunUrl
                            ().length() > 0) {
                        Intent intent = new Intent(getActivity
                                (),
                                DetailWeb.class);
                        intent.putExtra("url", items.get
                                (position)
                                .getyunUrl
                                        ());
                        intent.putExtra("from", "down");
                        startActivity(intent);
                    } else {
                        DownLoadUtils.getInstance(getActivity()).prepareDownload
                                (StringUtil
                                        .getUserDownPath
                                                (SJLYURLS
                                                        .getInstance()
                                                        .getPackageUrl
                                                                () + items
                                                        .get(position)
                                                        .getPackageName())
                                , v);
                    }


                }
            });

            return convertView;
        }
    }

    static class HoldView {
        View rootView;
        TextView titleView;
        TextView downloadView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        this.inflater = inflater;

        return inflater.inflate(R.layout.search_listview, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list and adapter references when the fragment is destroyed.
        listView = null;
        adapter = null;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list);
        // An adapter is attached here only when arguments exist; otherwise prompt() creates it
        // later.
        if (getArguments() != null) {
            adapter = new MyAdapter();
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows whose title contains 无内容 do not navigate anywhere.
                if (!items.get(position).getTitle().contains("无内容")) {
                    Tools.JumpRelativeAc(getActivity(), items.get(position));
                }
            }
        });
    }


    public void prompt() {
        // Does nothing while the shared list is null. Otherwise it adopts the list and refreshes
        // or creates the adapter, which needs listView from onViewCreated.
        if (AppConfig.getInstance().getList() != null) {

            items = AppConfig.getInstance().getList();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MyAdapter();
                listView.setAdapter(adapter);
            }
        }

    }

}
