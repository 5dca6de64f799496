/*
 * Lets the user pick up to a configured number of tags from a server-supplied list and hands the
 * picks back to the calling screen. onCreate reads earlier picks from the intent and binds views,
 * then parseXML fetches the list. Its callback builds the system-tag grid and calls loadUserTag
 * for the user-tag grid, and both mark any tag whose name matches an earlier pick. Both grids
 * share the flag field: while it is set, the user is in edit mode, selection is blocked and delete
 * buttons show. A deletion re-fetches everything, and onBackPressed returns the selected items of
 * both lists as the "list" extra.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.Tools;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

public class ChoseTag extends BaseAppcompact{
    private Toolbar toolbar;
    private TextView description;
    private TextView userTagDescription;
    private GridView gridView;
    private GridView userTagGridView;
    /**
     * Raw parsed response from parseXML; each entry's value says whether it is a system tag or one
     * of the user's own tags.
     */
    private ArrayList<Item> items;
    /**
     * System tags only, rebuilt as fresh Item copies on every successful load, so their selection
     * state starts cleared.
     */
    private ArrayList<Item> tempItems;
    /**
     * Tags passed in by the caller under "list"; stays null when the intent has no extras.
     */
    private ArrayList<Item> fromTags;
    private MyAdapter adapter;
    private MyAdapter mTagAdapter;
    private ProgressBar bar;
    private LayoutInflater inflater;
    private View rootView;
    private ArrayList<Item> mUserTagItems;
    /**
     * Scratch list that isReachMax and onBackPressed both refill from scratch before reading, so
     * it never keeps stale entries.
     */
    private ArrayList<Item> totalItems = new ArrayList<>();
    private ArrayList<String> mUserTagStrList;
    private TextView bianji;
    /**
     * True while in edit mode, toggled by the bianji button and reset after a successful delete.
     */
    private boolean flag = false;

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch that returns the
     * raw value should not run in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * poaition indexes mUserTagItems, the list behind the user-tag adapter whose delete button
     * passes its row position here.
     */
    private void delete(int poaition) {
        String url = "https://tags.appmarket.example/appv3/user_tag_delete_xml.jsp?jsessionid="
                + SjlyUserInfo.getInstance().getJsessionID() + "&tag=" + encodeParam(mUserTagItems.get(poaition).getName());
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }

            // The response body is ignored; any success triggers a full reload, which rebuilds
            // both lists from new Item objects, so picks made on this screen are lost except those
            // restored from fromTags.
            @Override
            public void onResponse(String response) {
                try {
                    parseXML();
                    bianji.setText("编辑");
                    flag = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        description = (TextView) findViewById(R.id.description);
        // The same configured maximum is also enforced by isReachMax and repeated in the toast
        // shown when it is hit.
        description.setText("请选择标签(最多" + AppConfig.getInstance().getFaxianTagCount() + "项)");
        userTagDescription = (TextView) findViewById(R.id.user_tag_description);
        if (userTagDescription != null) {
            userTagDescription.setText("我的标签");
        }
        gridView = (GridView) findViewById(R.id.gridview);
        userTagGridView = (GridView) findViewById(R.id.user_tag_gv);
        bianji = (TextView) findViewById(R.id.bianji);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        rootView = findViewById(R.id.root);
        // setSkin styles the toolbar, root view and description texts, so it must run after all
        // the lookups above.
        setSkin();
    }

    /**
     * Counts selected items across both grids together, so the limit applies to their sum.
     * Example: with a maximum of 3, two system tags and one user tag selected gives 3, and the
     * method returns true.
     */
    private boolean isReachMax() {
        totalItems.clear();
        totalItems.addAll(tempItems);
        // Both lists are non-null here because the click listeners that call this method are only
        // attached after parseXML and loadUserTag have filled them.
        totalItems.addAll(mUserTagItems);
        int count = 0;
        for (Item item : totalItems) {
            if (item.isSelecte()) {
                count++;
            }
        }
        if (count >= AppConfig.getInstance().getFaxianTagCount()) {
            return true;
        } else {
            return false;
        }
    }

    //加载用户用标签
    private void loadUserTag() {
        // A new list is built on each load, so the adapter created below always wraps the latest
        // data.
        mUserTagItems = new ArrayList<>();
        try {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    // Only entries labelled as the user's own tags are copied, and only their
                    // names, so each copy starts unselected.
                    if (items.get(i).getValue().equals("我的标签")) {
                        Item item = new Item();
                        item.setName(items.get(i).getName());
                        mUserTagItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the user has no tags, the whole user-tag section, including the edit button, is
        // hidden.
        if (mUserTagItems.size() == 0) {
            userTagDescription.setVisibility(View.GONE);
            userTagGridView.setVisibility(View.GONE);
            bianji.setVisibility(View.GONE);
        } else {
            userTagDescription.setVisibility(View.VISIBLE);
            userTagGridView.setVisibility(View.VISIBLE);
            bianji.setVisibility(View.VISIBLE);
        }
        if (fromTags != null) {
            checkTagIsSelected(mUserTagItems);
        }
        mTagAdapter = new MyAdapter(mUserTagItems);
        userTagGridView.setAdapter(mTagAdapter);
        // Each reload replaces this listener. Edit mode passes false to isShow, which reveals the
        // delete buttons, and leaving edit mode passes true to hide them.
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = !flag;
                if (flag) {
                    bianji.setText("完成");
                    mTagAdapter.isShow(false);
                } else {
                    bianji.setText("编辑");
                    mTagAdapter.isShow(true);
                }
            }
        });
        // At the time of loading flag is normally false. The listener checks flag again on each
        // click because edit mode can be toggled afterwards.
        if (!flag) {
            userTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!flag) {
                        boolean isCheck = mUserTagItems.get(position).isSelecte();
                        // Deselecting is always allowed; only turning a tag on is refused once the
                        // limit is reached, so at the limit a selected tag can still be cleared to
                        // make room.
                        if (isCheck == false && isReachMax()) {
                            Toast.makeText(getBaseContext(), "最多只能选择" + AppConfig.getInstance().getFaxianTagCount() + "个标签", Toast.LENGTH_SHORT).show();
                        } else {
                            mUserTagItems.get(position).setSelecte(!isCheck);
                            mTagAdapter.notifyDataSetChanged();
                        }
                    } else if (flag) {
                        Toast.makeText(getBaseContext(), "编辑状态不可点击", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

    }

    private void parseXML() {
        // The session id is added to the URL so the server can return the user's own tags
        // alongside the system tags.
        String url = SJLYURLS.getInstance().getDomain() + "/androidv4/publish_tag.jsp?versioncode="
                + AppConfig.getInstance().getVersionCode()
                + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
        Tools.print("url =" + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                bar.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    items = Tools.getHotSearch(response);
                    // If the response parses to nothing, neither grid is updated and the progress
                    // bar stays visible.
                    if (items != null && items.size() > 0) {
                        tempItems = new ArrayList<Item>();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getValue().equals("系统标签")) {
                                Item item = new Item();
                                item.setName(items.get(i).getName());
                                tempItems.add(item);
                            }
                        }
                        if (fromTags != null) {
                            checkTagIsSelected(tempItems);
                        }
                        adapter = new MyAdapter(tempItems);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (!flag) {    //如果不是编辑状态
                                    boolean isCheck = tempItems.get(position).isSelecte();
                                    if (isCheck == false && isReachMax()) {
                                        Toast.makeText(getBaseContext(), "最多只能选择" + AppConfig.getInstance().getFaxianTagCount() + "个标签", Toast.LENGTH_SHORT).show();
                                    } else {
                                        tempItems.get(position).setSelecte(!isCheck);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (flag) {
                                    Toast.makeText(getBaseContext(), "编辑状态不可点击", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        bar.setVisibility(View.GONE);
                        description.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.VISIBLE);
                        // loadUserTag runs inside the same callback, so mUserTagItems exists
                        // before any grid click can call isReachMax.
                        loadUserTag();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only ever sets selection, never clears it; a tag is marked when its name equals any incoming
     * tag's name, comparing every pair of the two lists.
     */
    public void checkTagIsSelected(ArrayList<Item> tag) {
        for (Item item : tag) {
            for (Item i : fromTags) {
                if (i.getName().equals(item.getName())) {
                    item.setSelecte(true);
                }
            }
        }
    }

    /**
     * Returns only the selected tags found in totalItems. totalItems is refilled here from the
     * current system and user lists before it is read.
     */
    @Override
    public void onBackPressed() {
        // tempItems is null until the first load succeeds. Until then the screen closes without
        // setting a result.
        if (totalItems != null && tempItems != null) {
            totalItems.clear();
            totalItems.addAll(tempItems);
            if (mUserTagItems != null) {
                totalItems.addAll(mUserTagItems);
            }
            ArrayList<Item> items1 = null;
            for (Item item : totalItems) {
                if (item.isSelecte()) {
                    if (items1 == null) {
                        items1 = new ArrayList<Item>();
                    }
                    items1.add(item);
                }
            }
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // When nothing is selected, items1 stays null and the "list" extra is stored as null
            // rather than an empty list.
            bundle.putSerializable("list", items1);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is not yet initialised, the screen closes at once and skips every setup
        // step below, all of which depend on the layout.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
        } else {
            AppManager.getAppManager().addActivity(this);
            setContentView(R.layout.chose_tag);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (getIntent().getExtras() != null) {
                // The caller is expected to put an ArrayList of Item under "list"; the cast is
                // unchecked.
                fromTags = (ArrayList<Item>) getIntent().getExtras().getSerializable("list");
            }
            findView();
            setSupportActionBar(toolbar);
            setTitle("选择标签");
            toolbar.setNavigationIcon(R.mipmap.navigation_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            parseXML();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        if (AppConfig.getInstance().isLight()) {
            userTagDescription.setTextColor(Color.parseColor("#000000"));
            description.setTextColor(Color.parseColor("#000000"));

        } else {
            userTagDescription.setTextColor(Color.parseColor("#FFFFFF"));
            description.setTextColor(Color.parseColor("#FFFFFF"));
        }

        try {
            // Window.setNavigationBarColor exists only from API 21, hence the version check; any
            // failure here is swallowed.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= 21) {
                if (AppConfig.getInstance().isLight())
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                else
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Backs both grids. Selection lives on each Item, so after toggling an item the caller must
     * call notifyDataSetChanged to redraw.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<Item> tagItems;
        ColorStateList tintList;
        private boolean isShow = true;  //编辑还是完成状态

        public MyAdapter(ArrayList<Item> tagItems) {
            this.tagItems = tagItems;
            if (tintList == null) {
                // Both enabled and disabled states map to the same black, so this tint does not
                // change with the view's state.
                tintList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.enabled},
                                new int[]{android.R.attr.enabled}
                        },
                        new int[]{
                                getResources().getColor(R.color.black), getResources().getColor(R.color.black)
                        }
                );
            }
        }

        @Override
        public int getCount() {
            return tagItems == null ? 0 : tagItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the holder pattern: a new row stores its ViewHolder as the view tag, and a recycled
         * row reads it back from there.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.match_width_tag, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tagText.setText(tagItems.get(position).getName());
            viewHolder.tagText.setSupportBackgroundTintList(SkinManager.getManager().getCheckStateList());
            // Selected and unselected tints swap between light and dark themes: in light mode
            // selected tags get the press-state list, while in dark mode they get the fixed black
            // tint.
            if (tagItems.get(position).isSelecte()) {
                viewHolder.tagText.setSupportBackgroundTintList(AppConfig.getInstance().isLight() ?
                        SkinManager.getManager().getPressStateList() : this.tintList);
            } else {
                viewHolder.tagText.setSupportBackgroundTintList(AppConfig.getInstance().isLight() ?
                        this.tintList : SkinManager.getManager().getCheckStateList());
            }
            if (isShow) {
                viewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The listener is rebound on every call because a recycled row may now show a
            // different position.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                }
            });
            return convertView;
        }

        /**
         * Passing true hides the delete buttons and false shows them; notifyDataSetChanged makes
         * the visible rows pick up the change.
         */
        public void isShow(boolean is) {
            isShow = is;
            notifyDataSetChanged();
        }

        class ViewHolder {
            AppCompatTextView tagText;
            ImageView deleteButton;

            public ViewHolder(View view) {
                // The holder stores itself as the view's tag here, which is what the recycled
                // branch of getView depends on.
                view.setTag(this);
                tagText = (AppCompatTextView) view.findViewById(R.id.tag);
                deleteButton = (ImageView) view.findViewById(R.id.deltag);
            }
        }
    }
}
