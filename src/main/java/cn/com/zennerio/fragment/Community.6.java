package cn.com.zennerio.fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.UploadResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class Community extends BaseFragment {

    private String currentMemberNickName;

    /**
     * Shared by both adapters. Positions passed to either adapter index into this list.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    String currentUrl;

    String currentKey;

    /**
     * Starts empty. The reloads after an edit or a 助力 use whatever value this holds at that
     * moment.
     */
    private String firstUrl = "";
    /**
     * A LinkedHashMap keeps drawables in insertion order.
     */
    LinkedHashMap<Integer, GradientDrawable> drawableCache;
    boolean hasPendingLoad;

    class ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView subtitleView;
        public ViewHolder() {
            super();
        }
    }

    public class mAdaptert extends BaseAdapter {
        public ArrayList<Item> items;


        public mAdaptert(ArrayList<Item> i) {
            super();
            this.items = i;
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            view = mInflater.inflate(R.layout.list_qq_qun_item_item, null);
            holder.titleView =  (TextView)view.findViewById(R.id.name);
            holder.subtitleView =  (TextView)view.findViewById(R.id.button);
            holder.container =(LinearLayout) view.findViewById(R.id.qqqun_layout);
            view.setTag(holder);

            holder.titleView.setTextColor(SkinManager.getManager().getTextColor());
            // Group name and number are joined with no separator between them.
            holder.titleView.setText(items.get(position).getGroupname()+items.get(position).getGroupnum());

            // Stroke and fill use the same skin colour, so the 1px border matches the fill. Both
            // follow the current skin whenever a row is created.
            int strokeColor = SkinManager.getManager().getTextColorContainColor();
            int fillColor = SkinManager.getManager().getTextColorContainColor();
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(fillColor);
            gd.setCornerRadius(10);
            gd.setStroke(1, strokeColor);
            // The rounded background is only set when SDK_INT is above 15. On older versions the
            // button keeps the background from its layout.
            if (Build.VERSION.SDK_INT > 15) {
                try
                {
                    holder.subtitleView.setBackgroundDrawable(gd);
                } catch (Exception e)
                {
                }
            }

            // The button and the whole row both join the group. Each listener uses the position
            // captured when the row was built.
            holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinQQGroup(items.get(position).getKey());
                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinQQGroup(items.get(position).getKey());
                }
            });
            return view;
        }
    }



    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int ITEM_TYPE_A = 1000;
        private final static int ITEM_TYPE_APP = 1001;
        private final static int ITEM_TYPE_REPLY = 1002;
        private final static int ITEM_TYPE_TAG = 1003;
        private final static int ITEM_TYPE_GOOD = 1004;
        private final static int ITEM_TYPE_SORT = 1005;
        private final static int ITEM_TYPE_LABLE = 1006;
        private final static int ITEM_TYPE_MANAGE = 1007;
        private final static int ITEM_TYPE_IMAGE = 1008;
        private final static int ITEM_TYPE_IMAGE_LOW = 1009;
        private final static int ITEM_TYPE_FAXIAN = 1010;
        private final static int ITEM_TYPE_LIST = 1011;
        private final static int ITEM_TYPE_USER = 1012;
        private final static int ITEM_TYPE_DOWN = 1013;
        private final static int ITEM_TYPE_WALLPAPER = 1014;
        private final static int ITEM_TYPE_TEXT = 1015;
        private final static int ITEM_TYPE_QQ = 1017;
        private final static int ITEM_TYPE_QQ_SQ = 1018;
        private final static int ITEM_TYPE_FBPL = 1019;

        @Override
        public int getItemViewType(int position) {



            // The order of these checks decides the row type. The type field is checked first,
            // then viewType, then appType. An item whose type matches never reaches the viewType
            // checks.
            if ("member".equals(items.get(position).getType())) {
                // Asking for the view type has a side effect: it stores the nickname of the last
                // "member" row queried. The stored value follows the order in which RecyclerView
                // asks, not list order.
                currentMemberNickName = items.get(position).getNickName();
                return ITEM_TYPE_A;
            } else if ("reply".equals(items.get(position).getType())) {
                return ITEM_TYPE_REPLY;
            } else if ("tag".equals(items.get(position).getType())) {
                return ITEM_TYPE_TAG;
            } else if ("good".equals(items.get(position).getType())) {
                return ITEM_TYPE_GOOD;
            } else if ("sort".equals(items.get(position).getType())) {
                return ITEM_TYPE_SORT;
            } else if ("text".equals(items.get(position).getType())) {
                return ITEM_TYPE_TEXT;
            } else if ("lable".equals(items.get(position).getType())) {
                return ITEM_TYPE_LABLE;
            } else if ("qqgroup".equals(items.get(position).getType())) {
                return ITEM_TYPE_QQ;
            } else if ("qqgroup_sq".equals(items.get(position).getType())) {
                return ITEM_TYPE_QQ_SQ;
            } else if ("manage".equals(items.get(position).getType())) {
                return ITEM_TYPE_MANAGE;
            } else if (items.get(position).getType().equals("wallpaper")) {
                return ITEM_TYPE_WALLPAPER;
            } else if (items.get(position).getViewType().equals("app")) {
                return ITEM_TYPE_IMAGE_LOW;
            } else if (items.get(position).getViewType().equals("faxian")) {
                return ITEM_TYPE_FAXIAN;
            } else if (items.get(position).getViewType().equals("list")) {
                return ITEM_TYPE_LIST;
            } else if (items.get(position).getViewType().equals("user")) {
                return ITEM_TYPE_USER;
            }
            else if (items.get(position).getViewType().equals("sort")) {
                return ITEM_TYPE_SORT;
            }
            else if (items.get(position).getViewType().equals("down")) {
                return ITEM_TYPE_DOWN;
            }
            else if (items.get(position).getViewType().equals("down")) {
                return ITEM_TYPE_DOWN;
            }
            else if (items.get(position).getViewType().equals("image")) {
                // The image layout depends on the icon setting at the time the type is asked for.
                // Rows already bound keep their old type until they are rebound.
                if (SettingItem.getInstance().isShowIcon()) {
                    return ITEM_TYPE_IMAGE;
                } else return ITEM_TYPE_IMAGE_LOW;
            } else if ("recommcomment".equals(items.get(position).getAppType())) {
                return ITEM_TYPE_FBPL;
            } else if ("recommlist".equals(items.get(position).getAppType())) {
                return ITEM_TYPE_APP;
            } else if ("reviewlist".equals(items.get(position).getAppType())) {
                return ITEM_TYPE_APP;
            } else {
                return ITEM_TYPE_APP;
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public class QQ_SQHolder extends RecyclerView.ViewHolder {

            public QQ_SQHolder(View v) {
                super(v);
                icon = (SimpleDraweeView) v.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) v.findViewById(R.id.content1);
                nameText = (TextView) v.findViewById(R.id.name);
                actionButton = (TextView) v.findViewById(R.id.button);
                divider = (TextView) v.findViewById(R.id.line);
                rootView = v.findViewById(R.id.root);
                percentText = (TextView) v.findViewById(R.id.baifenbi);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBar_sy);
            }

            View rootView;
            SimpleDraweeView icon;
            TextView nameText;
            TextView contentText;
            TextView actionButton;
            TextView divider;
            TextView percentText;
            ProgressBar progressBar;



        }





        /**
         * Posts the new list text for the list with id listid. The UI changes only after the
         * server confirms, so holder.introduce never shows text the server rejected.
         */
        private void editAppList(final AppViewHolder holder, final String listname, int listid) {
            PostFormBuilder b = OkHttpUtils.post();
            b.addParams("id", listid + "");
            b.addParams("content", listname);
            b.url(SJLYURLS.getInstance().getAppEdit() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss").build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // The reply counts as a success only if the text between <info> and </info> is
                    // exactly "修改成功". Any other message, and any network error, leaves the holder
                    // and the list as they were.
                    String error = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                    if (error.equals("修改成功")) {

                        holder.introduce.setText(listname);
                        // Reloads from firstUrl so the rest of the list matches the edit just
                        // saved.
                        loadweb1(firstUrl, true);
                    }

                }
            });
        }

        /**
         * Sends a 助力 request for packageName as the current session. The list is reloaded whether
         * the request succeeds or fails.
         */
        private void zhuli(String packageName, final QQ_SQHolder holder) {


            OkHttpUtils.get().url(SJLYURLS.getInstance().getZHULI() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&package=" + packageName).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    UploadResult resutl = new UploadResult();
                    resutl.parseResult(response);
                    if (resutl.isResult()) {
                        // A successful 助力 also marks the user as signed in and switches the button
                        // text before the reload arrives.
                        SjlyUserInfo.getInstance().setSignined(true);
                        holder.actionButton.setText("已助力");
                        // The server's own message is shown when it sends one; otherwise a default
                        // success text is shown.
                        if (!TextUtils.isEmpty(resutl.getText())) {
                            JUtils.Toast(resutl.getText());
                        } else {
                            JUtils.Toast("助力成功");
                        }

                    } else {
                        JUtils.Toast(resutl.getText());
                    }
                    // Runs after both outcomes, so the shown state always comes from a fresh load
                    // of firstUrl.
                    loadweb1(firstUrl, true);
                }


            });

        }

    }



}
