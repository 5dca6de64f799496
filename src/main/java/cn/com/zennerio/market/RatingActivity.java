/*
 * Lets the user rate an app, sends the star value to a server and returns the server's reply to
 * the caller. onCreate inflates the layout, finds and skins the views, then reads the AppDetail
 * passed as "data" and preloads the bar with the user's earlier rating. That extra must be
 * present, since it is used straight away. The submit click checks the bar value and connectivity,
 * then sends a GET request carrying the rating and the app's identity. If the reply parses as a
 * success, it sets RESULT_OK with the score text, rating value and review id and finishes. Every
 * failure path re-enables and relabels the submit button so the user can retry.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppDetail;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RatingActivity extends BaseAppcompact implements View.OnClickListener {
    private AppCompatRatingBar bar;
    private TextView submit;
    private CardView cardView;
    /**
     * Filled from the launching intent in onCreate; its type, ID, package and version name
     * identify the rated app in the request.
     */
    private AppDetail appDetail;
    @SuppressWarnings("unused")
    private int star;
    private TextView title;

    private void findView() {
        bar = (AppCompatRatingBar) findViewById(R.id.bar);
        submit = (TextView) findViewById(R.id.submit);
        cardView = (CardView) findViewById(R.id.card);
        findViewById(R.id.root).setOnClickListener(this);
        submit.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        // setSkin uses the views found above, so it must stay after the lookups.
        setSkin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Disabled at once to block a second submission while this one is pending. Each
                // early exit and each failure branch below enables it again.
                v.setEnabled(false);
                int progress = bar.getProgress();
                // Zero progress means nothing is selected and is rejected; the toast tells the
                // user one star is the lowest score.
                if (progress == 0) {
                    Toast.makeText(this, "亲,最垃圾就是一星了", Toast.LENGTH_SHORT).show();
                    v.setEnabled(true);
                } else if (!AppConfig.getInstance().getIsNetConnetion()) {
                    Toast.makeText(this, "亲,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    v.setEnabled(true);
                } else {
                    submit.setText("正在提交");
                    Map<String, String> params = new HashMap<>();
                    // The raw progress integer is sent, not getRating(); for example, progress 4
                    // is sent as "4".
                    params.put("value", String.valueOf(progress));
                    params.put("sn", AppConfig.getInstance().getphoneSn());
                    params.put("type", appDetail.getApptype());
                    params.put("id", appDetail.getID());
                    params.put("packagename", appDetail.getPackageName());
                    params.put("versionname", appDetail.getVersionname());
                    params.put("jsessionid", SjlyUserInfo.getInstance().getJsessionID());
                    // Appending "" turns the numeric version code into the String the parameter
                    // map needs.
                    params.put("versioncode", AppConfig.getInstance().getVersionCode() + "");
                    // All fields go out as query parameters of a GET request; the outcome arrives
                    // later in one of the two callbacks below.
                    OkHttpUtils.get().url(SJLYURLS.getInstance().getRatingURL())
                            .params(params)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    // Transport failure restores the button and its label, then
                                    // asks the user to try again later.
                                    submit.setEnabled(true);
                                    submit.setText("提交");
                                    Toast.makeText(RatingActivity.this, "评分失败,请稍候重试!", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    // An empty body is handled as a failure in the final else
                                    // branch.
                                    if (!TextUtils.isEmpty(response)) {
                                        UploadResult result = new UploadResult();
                                        // UploadResult parses the body, and isResult decides
                                        // between success and rejection.
                                        result.parseResult(response);
                                        if (result.isResult()) {
                                            Toast.makeText(getApplicationContext(), "评分成功!", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("scoreinfo", result.getText());
                                            bundle.putString("ratingvalue", result.getRatingValue());
                                            // Integer.valueOf requires the review id to be a
                                            // decimal int string; anything else throws
                                            // NumberFormatException inside this callback.
                                            bundle.putInt("value", Integer.valueOf(result.getReviewID()));
                                            intent.putExtras(bundle);
                                            // The caller reads "scoreinfo", "ratingvalue" and
                                            // "value" from this intent in its onActivityResult.
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                            submit.setEnabled(true);
                                            submit.setText("提交");
                                            // For a rejected rating, the text between <info> and
                                            // </info> in the raw response is shown as the reason.
                                            Toast.makeText(getApplicationContext(), StringUtil.CutStringDoSomething(response, "<info>", "</info>"), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        submit.setEnabled(true);
                                        submit.setText("提交");
                                        Toast.makeText(getApplicationContext(), "评分失败!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
            case R.id.root:
                finish();
                break;
            default:
                break;
        }
    }

    class CommitListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating);
        Tools.setWindowWidth(this);
        findView();
        appDetail = (AppDetail) getIntent().getSerializableExtra("data");
        // The earlier rating preloads the bar, so submitting without changes sends that same value
        // again.
        bar.setRating(appDetail.getMyRatingValue());
    }

    @Override
    public void setSkin() {
        submit.setTextColor(SkinManager.getManager().getPressStateList());
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        submit.setTextColor(SkinManager.getManager().getTextColorContainColor());
        title.setTextColor(SkinManager.getManager().getDialogTextColor());
        // setNavigationBarColor needs API 21; any exception is dropped so that tinting cannot stop
        // the dialog from appearing.
        try {
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= 21) {
                if (AppConfig.getInstance().isLight()) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
