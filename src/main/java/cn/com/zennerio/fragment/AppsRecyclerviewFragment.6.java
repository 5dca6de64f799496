/*
 * Defines a fragment built on BaseFragment that nests a RecyclerView adapter, which in turn nests
 * a view holder for one row layout. The holder looks up each child view once in its constructor
 * and keeps the references in fields, so they can be reused without repeated lookups.
 */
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

    /**
     * Non-static inner class, so each adapter instance is tied to an enclosing fragment instance
     * and can reach its members.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Also non-static, so creating a holder needs an adapter instance, as in adapter.new
         * beifenHolder(view).
         */
        public class beifenHolder extends RecyclerView.ViewHolder {
            /**
             * Same view that super stores as itemView.
             */
            View containerView;
            TextView btn_yuyue, tv_liji, tv_describe, tv_zangwu;
            SimpleDraweeView iv_icon;
            LinearLayout lay;

            public beifenHolder(View containerView) {
                super(containerView);
                this.containerView = containerView;


                // Each cast assumes the row layout holds a view of that type under the id; a
                // missing id makes findViewById return null, leaving the field null.
                btn_yuyue = (TextView) containerView.findViewById(R.id.beifen_time);
                tv_liji = (TextView) containerView.findViewById(R.id.liji_beifen);
                tv_describe = (TextView) containerView.findViewById(R.id.beifen);

                tv_zangwu = (TextView) containerView.findViewById(R.id.zanwu);

                // The icon id comes from the qiu.niorgai library's R class rather than the app's
                // R, so the row layout must use that id.
                iv_icon = (SimpleDraweeView) containerView.findViewById(qiu.niorgai.R.id.icon);
                lay = (LinearLayout) containerView.findViewById(R.id.lay);
            }
        }

    }

}
