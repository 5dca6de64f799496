package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.market.YunChoseApk;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AppsRecyclerviewFragment extends BaseFragment {
    private String firstURL = "";
    private final int tag;
    private final int list;
    private ArrayList<Item> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecycleAdapter appAdapter;

    View contentView;
    String cachedIconList;

    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        String cachedUrl, cachedName;

        /**
         * The view type values must stay distinct, because the adapter tells layouts apart only by
         * these numbers. TYPE_yuyue sits out of numeric order at 0x19.
         */
        private static final int TYPE_APP = 0x00;

        private static final int TYPE_FAXIAN = 0x01;
        private static final int TYPE_TAG = 0x02;
        private static final int TYPE_LIST = 0x03;
        private static final int TYPE_USER = 0x04;


        private static final int TYPE_DOWN = 0x05;
        private static final int TYPE_IMAGE = 0x06;
        private static final int TYPE_SORT = 0x07;
        private static final int TYPE_LABLE = 0x08;

        private static final int TYPE_DUIHUAN = 0x09;
        private static final int TYPE_jili = 0x0a;

        private static final int TYPE_renwu = 0x0b;
        private static final int TYPE_jifenxinxi = 0x0c;

        private static final int TYPE_beifentitle = 0x0d;

        private static final int TYPE_goodsdetail = 0x0e;
        private static final int TYPE_article = 0x0f;
        private static final int TYPE_yyj = 0x10;
        private static final int TYPE_beifen = 0x11;
        private static final int TYPE_yuyue = 0x19;
        private static final int TYPE_beifendetail = 0x12;
        private static final int TYPE_yunapp = 0x13;
        private static final int TYPE_recommend = 0x14;
        private static final int TYPE_daily = 0x15;
        private static final int TYPE_yyjtj = 0x16;

        private static final int TYPE_concentration = 0x17;
        private static final int TYPE_Downing = 0x18;
        private static final int TYPE_zxapp = 0x1A;

        public class beifenHolder extends RecyclerView.ViewHolder {
            View containerView;
            TextView btn_yuyue, tv_liji, tv_describe, tv_zangwu;
            SimpleDraweeView iv_icon;
            LinearLayout lay;

            public beifenHolder(View containerView) {
                super(containerView);
                this.containerView = containerView;


                btn_yuyue = (TextView) containerView.findViewById(R.id.beifen_time);
                tv_liji = (TextView) containerView.findViewById(R.id.liji_beifen);
                tv_describe = (TextView) containerView.findViewById(R.id.beifen);

                tv_zangwu = (TextView) containerView.findViewById(R.id.zanwu);

                iv_icon = (SimpleDraweeView) containerView.findViewById(qiu.niorgai.R.id.icon);
                lay = (LinearLayout) containerView.findViewById(R.id.lay);
            }
        }

        /**
         * Sends a reservation for the given id with the current session. Errors are ignored
         * without feedback.
         */
        private void YUyue(String id, final OneViewHolder holder) {
            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance().setisyuyue() + "jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        // A successful reservation also marks the user as signed in.
                        SjlyUserInfo.getInstance().setSignined(true);
                        holder.btn_yuyue.setText("已预约");
                        if (!TextUtils.isEmpty(result.getText())) {
                            JUtils.Toast(result.getText());
                        } else {
                            JUtils.Toast("预约成功");
                        }
                    } else {
                        JUtils.Toast(result.getText());
                    }
                    // The list reloads from firstURL whether or not the reservation succeeded.
                    loadweb1(firstURL, true);
                }
            });
        }

        /**
         * Rewrites only the leading run of tags whose URL contains "action=login" and no
         * "jsessionid=". The first tag that fails that test stops the loop, so later login tags
         * keep their URL. An empty tag list returns true.
         */
        private boolean autoInflate(WrapInfo wrapInfo) {
            for (Tag tag : wrapInfo.getTags()) {
                if (!tag.getUrl().contains("action=login") || tag.getUrl().contains("jsessionid=")) {
                    break;
                }
                // Returns false as soon as a tag needs a session and the user is not logged in.
                // Tags rewritten before that point keep their rewritten URL.
                if (!SjlyUserInfo.getInstance().isLogined()) {
                    return false;
                }
                // Swaps the marker for the current session id, e.g. "x?action=login&p=1" becomes
                // "x?jsessionid=ABC&p=1".
                tag.setUrl(tag.getUrl().replace("action=login", "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()));
            }

            return true;

        }

        /**
         * Collects the given item plus every item whose parent equals its ID, so a deleted entry
         * goes together with its children. A null item or a null list gives an empty result, never
         * null.
         */
        private ArrayList<Item> getRelativeIDArraylist(Item item) {
            ArrayList<Item> arrayList = new ArrayList<>();
            if (items != null) {
                if (item == null) {
                    return arrayList;
                }
                for (Item item1 : items) {
                    // Null IDs and parents are skipped by the null checks; an item whose own ID is
                    // null matches nothing.
                    if ((item1.getParent() != null && item1.getParent().equals(item.getID()))
                            || (item1.getID() != null && item1.getID().equals(item.getID()))) {
                        arrayList.add(item1);
                    }
                }
            }

            return arrayList;
        }

        /**
         * The last tag of type "web" wins, compared without regard to case. With no such tag the
         * result is the empty string.
         */
        private String getWebUrl(WrapInfo info) {
            String url = "";
            for (Tag tag : info.getTags()) {
                url = tag.getType().equalsIgnoreCase("web") ? tag.getUrl() : url;
            }
            return url;
        }

        /**
         * Shows the result dialog for an exchange. The checks run in order and later blocks
         * overwrite earlier ones. A "失败" result first gets the failure branch, then the
         * network-failure text. The "复用判断积分不足" value switches to the not-enough-points layout and
         * changes what the cancel button does.
         */
        private void initDialoggotoo(String title, final String result, final String goodsId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_jilu, null);
            builder.setView(view);
            TextView titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
            TextView statusText = (TextView) view.findViewById(R.id.duihuan_zhuangtai);
            TextView lineOneText = (TextView) view.findViewById(R.id.till_one);
            TextView lineTwoText = (TextView) view.findViewById(R.id.till_two);
            TextView lineTwoText1 = (TextView) view.findViewById(R.id.till_two1);
            TextView lineTwoText2 = (TextView) view.findViewById(R.id.till_two2);
            SimpleDraweeView resultImage = (SimpleDraweeView) view.findViewById(R.id.chengg);
            titleText.setText(title);
            if (AppConfig.getInstance().isLight()) {
                titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"));
            }
            // Only the <info> section decides success here; the <result> and <score> cuts are not
            // kept.
            StringUtil.CutStringDoSomething(result, "<result>", "</result>");
            String info = StringUtil.CutStringDoSomething(result, "<info>", "</info>");
            StringUtil.CutStringDoSomething(result, "<score>", "</score>");
            titleText.setGravity(Gravity.CENTER);
            TextView submitText = (TextView) view.findViewById(R.id.submit);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_container);
            container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
            final AlertDialog dialog = builder.show();
            TextView cancleText = (TextView) view.findViewById(R.id.cancel);
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialogtoo("温馨提示", goodsId);
                    dialog.dismiss();
                }
            });
            // On success the list is reloaded from firstURL, so the page reflects the spent
            // points.
            if (info.equals("兑换成功")) {
                statusText.setText("兑换成功");
                lineOneText.setText("恭喜你已成功兑换奖品");
                lineTwoText.setText("我们会在24小时内为您发货");
                submitText.setVisibility(View.VISIBLE);
                loadweb1(firstURL, true);
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.success)).build());
            } else {
                statusText.setText("兑换失败");
                lineOneText.setVisibility(View.GONE);
                submitText.setVisibility(View.VISIBLE);
                lineTwoText.setText("" + info);
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.fail)).build());
            }
            // "失败" is the value send() passes from onError, not a server reply.
            if (result.equals("失败")) {
                statusText.setText("兑换失败");
                submitText.setVisibility(View.VISIBLE);
                lineTwoText.setText("积分不足或网络加载错误");
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.fail)).build());
            }
            // Any other result hides the two extra text lines, which only the not-enough-points
            // layout uses.
            if (result.equals("复用判断积分不足")) {
                statusText.setText("积分不足");
                submitText.setVisibility(View.GONE);
                lineOneText.setVisibility(View.VISIBLE);
                lineTwoText.setVisibility(View.VISIBLE);
                lineTwoText1.setVisibility(View.VISIBLE);
                lineTwoText2.setVisibility(View.VISIBLE);
                lineTwoText1.setText("赚积分");
                lineTwoText2.setText("兑换豪礼吧！");
                lineOneText.setText("亲，您的积分不足哦");
                lineTwoText.setText("快去");
                cancleText.setText("立即赚积分");
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.expression)).build());
            } else {
                lineTwoText1.setVisibility(View.GONE);
                lineTwoText2.setVisibility(View.GONE);
            }
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not enough points: logged-in users go to the points task list and others go
                    // to login; both close the dialog. Any other result opens the exchange record
                    // list and leaves the dialog open.
                    if (result.equals("复用判断积分不足")) {
                        if (SjlyUserInfo.getInstance().isLogined()) {
                            Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                            WrapInfo wrapInfo = new WrapInfo();
                            ArrayList<Tag> tags = new ArrayList<>();
                            Tag tag = new Tag();
                            tag.setName("");
                            tag.setType("jifenrenwu");
                            tag.setUrl(SJLYURLS.getInstance().getrenwulist());
                            tags.add(tag);
                            wrapInfo.setTags(tags);
                            wrapInfo.setName("积分任务");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", wrapInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            dialog.dismiss();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                        Bundle bundle = new Bundle();
                        WrapInfo wrapInfo = new WrapInfo();
                        ArrayList<Tag> tags = new ArrayList<>();
                        Tag tag = new Tag();
                        tag.setName("");
                        tag.setType("jifenjilu");
                        // The record list needs the session id appended directly after the base
                        // URL.
                        tag.setUrl(SJLYURLS.getInstance().getjilu() + "jsessionid="
                                + SjlyUserInfo.getInstance().getJsessionID());
                        tags.add(tag);
                        wrapInfo.setTags(tags);
                        wrapInfo.setName("兑换列表");
                        bundle.putSerializable("data", wrapInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }

        @SuppressLint({"MissingPermission", "SetTextI18n"})
        private void initDialogtoo(String title, final String goodsId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_two, null);
            builder.setView(view);
            TextView titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
            titleText.setText(title);
            if (AppConfig.getInstance().isLight()) {
                titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"));
            }
            titleText.setGravity(Gravity.CENTER);
            TextView submitText = (TextView) view.findViewById(R.id.submit);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_container);
            container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
            final AlertDialog dialog = builder.show();
            TextView cancleText = (TextView) view.findViewById(R.id.cancel);
            final EditText qqEditText = (EditText) view.findViewById(R.id.content);
            final EditText phoneEditText = (EditText) view.findViewById(R.id.sub_content);
            phoneEditText.setVisibility(View.VISIBLE);
            TextInputLayout contentLayout = (TextInputLayout) view.findViewById(R.id.content_input_layout);
            TextInputLayout subContentLayout = (TextInputLayout) view.findViewById(R.id.sub_content_input_layout);
            contentLayout.setHint("兑换QQ：请正确填写QQ号，不然会导致失误充值到其他QQ号");
            subContentLayout.setHint("联系手机号：请正确填写手机，利于联系");
            TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            submitText.setText("兑换");
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cachedUrl holds the QQ number and cachedName the phone number. send() reads
                    // these fields rather than taking parameters, so they must be set before it is
                    // called. String.valueOf never gives null here, so only the empty checks
                    // matter.
                    cachedUrl = String.valueOf(qqEditText.getText());
                    cachedName = String.valueOf(phoneEditText.getText());
                    // Both fields are required; the dialog stays open until both are filled in.
                    if (cachedName != null && cachedUrl != null
                            && !cachedName.equals("") && !cachedUrl.equals("")) {
                        send(goodsId);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "请填写QQ或者手机号", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Dialog for creating a cloud backup: a title and a description, which are then passed on
         * to the APK chooser.
         */
        private void iniyunDialog(final beifenHolder holder) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.yun_layout, null);
            builder.setView(view);
            final TextView titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
            titleText.setText("创建云备份");

            if (AppConfig.getInstance().isLight()) {
                titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"));
            }

            TextView submitText = (TextView) view.findViewById(R.id.submit);

            LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_container);
            container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
            final AlertDialog dialog = builder.show();
            TextView cancleText = (TextView) view.findViewById(R.id.cancel);

            final EditText contenEditText = (EditText) view.findViewById(R.id.content);
            final EditText sub_contenEditText = (EditText) view.findViewById(R.id.sub_content);

            sub_contenEditText.setVisibility(View.VISIBLE);


            // The URL-encoded device model is written first and then replaced by the skin
            // manager's info text. Any exception is swallowed so the dialog still opens with
            // whatever text was set.
            try {
                contenEditText.setHint("输入备份标题");
                contenEditText.setText(URLEncoder.encode(android.os.Build.MODEL));
                sub_contenEditText.setHint("输入备份说明");
                sub_contenEditText.setText(URLEncoder.encode(android.os.Build.MODEL) + "+的备份单");


                contenEditText.setText(SkinManager.getManager().getinfotext());
                sub_contenEditText.setText(SkinManager.getManager().getinfotext());
            } catch (Exception e) {

            }


            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // These fields reuse cachedUrl and cachedName for the title and description,
                    // the same fields the exchange dialog uses for QQ and phone.
                    cachedUrl = String.valueOf(contenEditText.getText());
                    cachedName = String.valueOf(sub_contenEditText.getText());

                    if (cachedUrl == null || cachedUrl.equals("") || cachedName == null || cachedName.equals("")) {
                        Toast.makeText(getActivity().getApplicationContext(), "请填写内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), YunChoseApk.class);
                        intent.putExtra("tiller", cachedUrl);
                        intent.putExtra("content", cachedName);
                        intent.putExtra("yun_is_web", true);
                        intent.putExtra("yunbeifen", true);


                        // Opens the chooser for a result; the request code must match the one the
                        // result handler checks.
                        startActivityForResult(intent, 0x2f01);
                        dialog.dismiss();
                    }


                }
            });
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
        }

        /**
         * Posts the exchange with the session id, goods id, QQ number and phone number, using 60
         * second connect, write and read timeouts. Both values are URL-encoded so symbols in the
         * input do not break the query.
         */
        private void send(final String goodsId) {
            // The entered QQ number and phone number are sent as query parameters
            OkHttpUtils.post()
                    .url(SJLYURLS.getInstance().getduihuanxinxi() + "jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID() + "&spid=" + goodsId
                            + "&qq=" + URLEncoder.encode(this.cachedUrl) + "&phone=" + URLEncoder.encode(cachedName))
                    .build().connTimeOut(60000L).writeTimeOut(60000L).readTimeOut(60000L).execute(new StringCallback() {
                @Override
                public void inProgress(float progress) {
                    super.inProgress(progress);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Tools.print("onError =" + e.getMessage());
                    // Any network error shows the dialog with the fixed "失败" value.
                    initDialoggotoo("温馨提示", "失败", goodsId);
                }

                @Override
                public void onResponse(String response) {
                    // An empty reply shows no dialog at all. The parsed UploadResult is discarded;
                    // the raw reply is handed to initDialoggotoo, which cuts the tags itself.
                    if (!TextUtils.isEmpty(response)) {
                        new UploadResult().parseResult(response);
                        initDialoggotoo("温馨提示", response, goodsId);
                    }
                }

                @Override
                public String parseNetworkResponse(Response response) throws IOException {
                    Tools.print("parseNetworkResponse uploadResult.getText() =" + response.message());
                    return super.parseNetworkResponse(response);
                }
            });
        }

        /**
         * Deletes a cloud entry through the given URL. Errors are ignored without feedback.
         */
        private void yundel(String url, final Item item) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        // Local rows are removed only on success with a non-empty message; a
                        // success without a message removes nothing.
                        if (!TextUtils.isEmpty(result.getText())) {
                            JUtils.Toast(result.getText());
                            try {
                                // The relatives are gathered first and then removed, so the list
                                // is not changed while it is being searched.
                                for (Item relative : getRelativeIDArraylist(item)) {
                                    if (items != null) {
                                        items.remove(relative);
                                    }
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    } else {
                        JUtils.Toast(result.getText());
                    }
                    // The list is always reloaded from firstURL after the reply while the adapter
                    // exists, so the shown list follows the server even when local removal is
                    // skipped.
                    if (appAdapter != null) {
                        loadweb1(firstURL, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // Shows the scrollbar only when there are more than 50 rows. This runs every time the
            // count is queried, so recyclerView must already be set.
            if (items.size() > 50) {
                recyclerView.setVerticalScrollBarEnabled(true);
            } else {
                recyclerView.setVerticalScrollBarEnabled(false);
            }
            return items.size();
        }

        /**
         * Maps the item's viewType string to a layout type. A null or unknown string falls back to
         * TYPE_APP, so new server types show as plain app rows rather than failing.
         */
        @Override
        public int getItemViewType(int position) {
            String string = items.get(position).getViewType();
            if (string != null) {
                if (string.equals("tag")) {
                    return TYPE_TAG;
                } else if (string.equals("app")) {
                    return TYPE_APP;
                } else if (string.equals("faxian")) {
                    return TYPE_FAXIAN;
                } else if (string.equals("list")) {
                    return TYPE_LIST;
                } else if (string.equals("user")) {
                    return TYPE_USER;
                } else if (string.equals("sort")) {
                    return TYPE_SORT;
                } else if (string.equals("down")) {
                    return TYPE_DOWN;
                } else if (string.equals("lable")) {
                    return TYPE_LABLE;
                } else if (string.equals("image")) {
                    // Image rows show as plain app rows when icons are turned off in settings.
                    return SettingItem.getInstance().isShowIcon() ? TYPE_IMAGE : TYPE_APP;
                } else if (string.equals("duihuan")) {
                    return TYPE_DUIHUAN;
                } else if (string.equals("duihuanjilu")) {
                    return TYPE_jili;
                } else if (string.equals("renwu")) {
                    return TYPE_renwu;
                } else if (string.equals("jifenxinxi")) {
                    return TYPE_jifenxinxi;
                } else if (string.equals("beifen")) {
                    return TYPE_beifen;
                } else if (string.equals("beifentitle")) {
                    return TYPE_beifentitle;
                } else if (string.equals("beifendetail")) {
                    return TYPE_beifendetail;
                } else if (string.equals("yunapp")) {
                    return TYPE_yunapp;
                } else if (string.equals("goodsdetail")) {
                    return TYPE_goodsdetail;
                } else if (string.equals("article")) {
                    return TYPE_article;
                } else if (string.equals("yyj")) {
                    return TYPE_yyj;
                } else if (string.equals("recommend")) {
                    return TYPE_recommend;
                } else if (string.equals("daily")) {
                    return TYPE_daily;
                } else if (string.equals("yyjtj")) {
                    return TYPE_yyjtj;
                } else if (string.equals("concentration")) {
                    return TYPE_concentration;
                } else if (string.equals("downing")) {
                    return TYPE_Downing;
                } else if (string.equals("yuyue")) {
                    return TYPE_yuyue;
                } else if (string.equals("zxapp") || string.equals("xsapp")) {
                    return TYPE_zxapp;
                }

            }
            return TYPE_APP;
        }

    }

}
