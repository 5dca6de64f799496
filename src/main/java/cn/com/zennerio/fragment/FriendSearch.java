/*
 * Shows a search screen for picking a user to @-mention and hands the chosen nickname back to the
 * calling activity. Typing in the box is debounced through a Handler: each edit cancels the
 * pending search, and only after 1.5 seconds without edits does delayRunnable send a search-user
 * request. Either fliterName or fliterPinYin makes the request, and its callback replaces the
 * shared items list and refreshes ListAdapter, which draws each row from items. A row tap reads
 * the same items list, sets RESULT_OK with the nickname and finishes the host activity. setup must
 * run in order: onCreateView stores rootView and the inflater, then onViewCreated binds the views
 * and attaches the adapter and listeners.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

/**
 * 好友搜索 fragment
 */
public class FriendSearch extends BaseFragment {
    /**
     * Captured in onCreateView and used by ListAdapter.getView to inflate rows, so rows can only
     * be built once onCreateView has run.
     */
    private LayoutInflater mInflater;
    /**
     * Shared by the adapter, the row click listener and both search callbacks; a callback swaps in
     * a new list rather than editing this one, so the adapter must be notified afterwards.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    private ViewGroup viewGroup;
    private TextView prompt;
    private ProgressBar bar;
    private View rootView;
    private Toolbar toolbar;
    private EditText editText;
    private ListAdapter adapter;
    private ListView listView;
    /**
     * Set in afterTextChanged before delayRunnable is posted, so it is never null when the
     * runnable runs.
     */
    String searchText;
    /**
     * Built when the fragment is constructed, so it runs delayRunnable on that thread's looper,
     * where the views can be touched.
     */
    private Handler handler = new Handler();
    /**
     * Search step that runs only after the debounce delay; it shows the container under
     * R.id.undefined, and a search callback hides it again.
     */
    private Runnable delayRunnable = new Runnable() {

        @Override
        public void run() {
            if (searchText.toString().length() > 0) {
                viewGroup.setVisibility(View.VISIBLE);
                // Chooses the request by length and content: "a" goes to fliterPinYin, while "张"
                // and "ab" go to fliterName. Empty text starts no request and keeps the current
                // items.
                if (searchText.toString().length() == 1) {
                    if (IsA_Z(searchText.toString())) {
                        fliterPinYin(searchText.toString());
                    } else {
                        fliterName(searchText.toString());
                    }
                } else if (searchText.toString().length() > 1) {
                    fliterName(searchText.toString());
                }
            }
        }
    };

    /**
     * True only when the whole string is one or more ASCII letters: "a" and "AB" match, while "1",
     * "a1" and "é" do not.
     */
    private boolean IsA_Z(String s) {
        return s.matches("^[A-Za-z]+$");
    }

    /**
     * Must run after onCreateView has set rootView; setSkin depends on the toolbar, list and
     * progress bar found here, so it is called last.
     */
    private void findView() {
        viewGroup = (ViewGroup) rootView.findViewById(R.id.undefined);
        prompt = (TextView) rootView.findViewById(R.id.prompt);
        bar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        editText = (EditText) rootView.findViewById(R.id.et);
        listView = (ListView) rootView.findViewById(R.id.list);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        editText.setHint("搜索需要@的人");
        editText.setTextColor(SkinManager.getManager().getTextColor());
        editText.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        setSkin();
    }


    /**
     * Requests users matching name, URL-encoded, from the search-user URL. The reply is applied
     * only while it still matches the box text.
     */
    private void fliterName(final String name) {
        // The name goes through StringUtil.getEmptyStringIfNull before encoding, so it can hold
        // spaces or Chinese characters.
        String urlUTF = URLEncoder.encode(StringUtil.getEmptyStringIfNull(name));
        OkHttpUtils.get().url(SJLYURLS.getInstance().getSearchUser() + urlUTF).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure items stays as it was; the list is redrawn and the container hidden.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (viewGroup != null)
                    viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // Drops late replies. The result is applied only if the query still equals the
                // trimmed box text, so a slow reply for "ab" cannot overwrite results for "abc". The
                // query is trimmed too, so leading or trailing spaces do not cause a mismatch.
                if (name.trim().equals(editText.getText().toString().trim()) && !TextUtils.isEmpty(response)) {
                    // If parsing throws, the exception is swallowed: items keeps its old contents
                    // and the container stays visible, because the hide step is inside the try.
                    try {
                        // Element 0 of the parsed result holds the user list; a null result leaves
                        // items unchanged but still hides the container.
                        ArrayList arr = Tools.getMyFriends(response);
                        if (arr != null) {
                            items = (ArrayList<Item>) arr.get(0);
                        }
                        if (viewGroup != null)
                            viewGroup.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
                // Runs even when the reply was dropped as stale, so the list is always redrawn
                // from whatever items holds.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same request as fliterName without URL encoding; the runnable only passes one ASCII letter
     * here, so there is nothing to encode. The stale-reply check compares the untrimmed name with
     * the trimmed box text.
     */
    private void fliterPinYin(final String name) {
        OkHttpUtils.get().url(SJLYURLS.getInstance().getSearchUser() + name).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (viewGroup != null)
                    viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                if (name.equals(editText.getText().toString().trim()) && !TextUtils.isEmpty(response)) {
                    try {
                        ArrayList arr = Tools.getMyFriends(response);
                        if (arr != null) {
                            items = (ArrayList<Item>) arr.get(0);
                        }
                        if (viewGroup != null)
                            viewGroup.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置主题
     */
    private void setSkin() {
        // Applies the current skin's colours to the status bar, toolbar, background, list divider
        // and progress bar tint.
        StatusBarCompat.setStatusBarColor(getActivity(), SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getItemBackground());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        listView.setDivider(SkinManager.getManager().getListViewDriver());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
    }

    /**
     * No-op; this screen has no swipe-to-refresh.
     */
    @Override
    public void setSwipeToRefreshEnabled(Boolean enable) {
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored because findView and setSkin look up views on it later, after this method
        // returns.
        rootView = inflater.inflate(R.layout.app_search_fragment, container, false);
        this.mInflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        findView();
        // The container is shown and then hidden below, so the screen starts with it hidden until
        // the first search.
        viewGroup.setVisibility(View.VISIBLE);
        adapter = new ListAdapter();
        if (listView != null)
            listView.setAdapter(adapter);
        if (viewGroup != null)
            viewGroup.setVisibility(View.GONE);
        // position indexes items directly, because the adapter's getItem returns null. The
        // nickname goes back to the host activity under the key "nickname" with RESULT_OK, and
        // then that activity finishes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                //把返回数据存入Intent  
                Bundle bundle = new Bundle();
                bundle.putSerializable("nickname", items.get(position).getNickName());
                intent.putExtras(bundle);
                //设置返回数据
                getActivity().setResult(Activity.RESULT_OK, intent);
                //关闭Activity
                getActivity().finish();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start 0 with after 0 means text at the front is being deleted with nothing typed
                // in its place, for example clearing "ab" (start 0, count 2, after 0); the list is
                // redrawn at once instead of waiting for the debounce.
                if (start == 0 && after == 0 && adapter != null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels any search still waiting, so a burst of keystrokes gives one request.
                if (delayRunnable != null) {
                    handler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the 1500 ms wait. Typing "abc" quickly searches once for
                // "abc", 1.5 seconds after the last key.
                searchText = s.toString();
                handler.postDelayed(delayRunnable, 1500);
            }
        });
    }

    /**
     * Row count and row contents both come from the fragment's items field, so replacing that
     * field and calling notifyDataSetChanged is enough to show new results.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null with id 0; callers must read rows from items by position, as the click
         * listener does.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: the child views are looked up once per inflated row and kept in the
            // tag, so recycled rows skip findViewById.
            HoldView holdView;
            if (convertView == null) {
                holdView = new HoldView();
                convertView = mInflater.inflate(
                        R.layout.friend_item_search, parent,
                        false);
                holdView.rootLayout = (ViewGroup) convertView.findViewById(R.id.root);
                holdView.icon = (SimpleDraweeView) convertView.findViewById(qiu.niorgai.R.id.icon);
                holdView.name = (TextView) convertView.findViewById(R.id.name);
                holdView.state = (TextView) convertView.findViewById(R.id.state);
                holdView.offlineIcon = (SimpleDraweeView) convertView.findViewById(R.id.icon_offline);
                holdView.stateOval = (TextView) convertView.findViewById(R.id.icon_state_oval);
                holdView.stateWrap = (TextView) convertView.findViewById(R.id.icon_state_wrap);
                holdView.gameTag = (TextView) convertView.findViewById(R.id.icon_editor_game);
                holdView.softTag = (TextView) convertView.findViewById(R.id.icon_editor_soft);
                holdView.editText = (EditText) convertView.findViewById(R.id.et);
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }
            holdView.rootLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
            // Online users get the normal icon and the skin's text colour; offline users get the
            // separate offline icon and gray text. The same icon URL feeds whichever view is
            // shown.
            if (items.get(position).isOnline()) {
                holdView.icon.setVisibility(View.VISIBLE);
                holdView.offlineIcon.setVisibility(View.GONE);
                holdView.name.setTextColor(SkinManager.getManager().getDialogTextColor());
                holdView.icon.setImageURI(Uri.parse(items.get(position).getIcon()));
            } else {
                holdView.icon.setVisibility(View.GONE);
                holdView.offlineIcon.setVisibility(View.VISIBLE);
                holdView.name.setTextColor(getResources().getColor(R.color.gray_second));
                holdView.offlineIcon.setImageURI(Uri.parse(items.get(position).getIcon()));
            }
            holdView.name.setText(items.get(position).getNickName());
            // Badges are picked only when iconState is non-empty, in order: type "game" shows 游,
            // "soft" shows 软, a one-character state shows the oval badge, and anything longer
            // shows the wrapping badge. For example, state "V" with no type shows the oval with
            // "V", and "VIP" shows the wrap.
            if (!TextUtils.isEmpty(items.get(position).getIconState())) {
                if (items != null && items.get(position).getxbType() != null && items.get(position).getxbType().equals("game")) {
                    holdView.stateWrap.setVisibility(View.GONE);
                    holdView.stateOval.setVisibility(View.GONE);
                    holdView.softTag.setVisibility(View.GONE);
                    holdView.gameTag.setVisibility(View.VISIBLE);
                    holdView.gameTag.setText("游");
                } else if (items != null && items.get(position).getxbType() != null && items.get(position).getxbType().equals("soft")) {
                    holdView.stateWrap.setVisibility(View.GONE);
                    holdView.stateOval.setVisibility(View.GONE);
                    holdView.softTag.setVisibility(View.VISIBLE);
                    holdView.gameTag.setVisibility(View.GONE);
                    holdView.softTag.setText("软");
                } else if (items.get(position).getIconState().length() == 1) {
                    holdView.gameTag.setVisibility(View.GONE);
                    holdView.softTag.setVisibility(View.GONE);
                    holdView.stateOval.setVisibility(View.VISIBLE);
                    holdView.stateWrap.setVisibility(View.GONE);
                    holdView.stateOval.setText(items.get(position).getIconState());
                } else {
                    holdView.gameTag.setVisibility(View.GONE);
                    holdView.softTag.setVisibility(View.GONE);
                    holdView.stateOval.setVisibility(View.GONE);
                    holdView.stateWrap.setVisibility(View.VISIBLE);
                    holdView.stateWrap.setText(items.get(position).getIconState());
                }
            } else {
                // With no state only the oval and wrap badges are hidden; the game and soft tags
                // keep the visibility from the row's earlier use.
                holdView.stateOval.setVisibility(View.GONE);
                holdView.stateWrap.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds the child views of one inflated row; it is static so it keeps no reference to the
     * fragment.
     */
    static class HoldView {
        ViewGroup rootLayout;
        SimpleDraweeView icon;
        SimpleDraweeView offlineIcon;
        TextView name;
        TextView state;
        TextView stateOval;
        TextView stateWrap;
        TextView gameTag;
        TextView softTag;
        EditText editText;
    }
}
