/*
 * Shows a feedback form with a content field and an optional contact field. Cancel closes the
 * screen. Submit accepts the content only if its trimmed length is over five characters. It then
 * appends the app version, device model, Android release and contact in brackets, URL-encodes the
 * whole text into a GET query, and sends it through HttpUtil when AppConfig reports a connection.
 * The activity registers with AppManager on create, unregisters on destroy, and finishes at once
 * if AppConfig is not initialised.
 */
package cn.com.zennerio.market;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.HttpUtil;

import java.net.URLEncoder;

/**
 * 意见反馈Activity
 * <p/>
 * 主要的控件有两个FilterEditText
 * 要反馈的主要内容和联系方式均由该文本框输入(联系方式可为空)
 * 确定按钮(positive) : 提交该数据到服务器
 * 取消按钮(negative) : 不提交数据,直接退出该Activity
 *
 * //本类主要业务处理为:
 * 如果反馈内容去除首尾空白后不超过5个字符,则提示
 * 如果网络未连接,则提示检查网络设置
 * 如果提交出错,则提示"请稍后再尝试"
 */
public class FeedbackAc extends BaseActivity {
    private FilterEditText content = null;
    private FilterEditText mContact = null;
    private Button submit;
    private Button cancel;
    private TextView title;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppConfig is not initialised, the activity finishes before any layout is set or
        // view is looked up, so every field stays null.
        if (!AppConfig.getInstance().getIsInit()) {
            this.finish();
        } else {
            AppManager.getAppManager().addActivity(this);
            // This call has to come before setContentView, or the window feature cannot be
            // applied.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (!isLowSDKLevel()) {
                setContentView(R.layout.feedback_high);
            } else {
                setContentView(R.layout.feedback_low);
            }
            // findView must run before setListener, which attaches listeners to the buttons it
            // finds.
            findView();
            setListener();
        }
    }

    /**
     * 根据控件ID获取控件句柄,并设置标题背景
     */
    private void findView() {
        content = (FilterEditText) findViewById(R.id.content);
        mContact = (FilterEditText) findViewById(R.id.contact);
        cancel = (Button) findViewById(R.id.negative);
        submit = (Button) findViewById(R.id.positive);

        title = (TextView) findViewById(R.id.title);
        title.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());

    }

    private void setListener() {
        // A single listener serves both buttons and tells them apart by view id.
        Mylistener mylistener = new Mylistener();
        cancel.setOnClickListener(mylistener);
        submit.setOnClickListener(mylistener);
    }

    class Mylistener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any click that does not come from the negative button is handled as a submit.
            if (v.getId() == R.id.negative) {
                finish();
            } else {
                String feedback = content.getContent();
                String contact = mContact.getContent();
                String softVersion = AppConfig.getInstance().getSoftVersion();
                // A null model or contact is replaced with an empty string, because string
                // concatenation would otherwise insert the word null into the suffix.
                String phone = Build.MODEL == null ? "" : Build.MODEL;
                contact = (contact == null ? "" : contact);
                String version = Build.VERSION.RELEASE + "";
                // A trimmed length of exactly 5 is rejected: "  hello " trims to "hello" and
                // fails, while "hello!" passes.
                if (feedback.trim().length() > 5) {
                    try {
                        // For example, "app crashes" with version 2.1, model X, release 4.4 and an
                        // empty contact becomes "app crashes[2.1/X/4.4/]".
                        feedback = feedback + "[" + softVersion + "/" + phone + "/" + version + "/" + contact + "]";
                        feedback = URLEncoder.encode(feedback, "utf-8");
                        // Every other parameter uses the one-argument URLEncoder.encode, which
                        // applies the platform default charset rather than the explicit utf-8 used
                        // for the content.
                        String url = "http://feedback.example/app/guest.jsp?marketversion="
                                + URLEncoder.encode(AppConfig.getInstance().getSetupID())
                                + "&phone=" + URLEncoder.encode(Build.MODEL)
                                + "&version=" + URLEncoder.encode(Build.VERSION.RELEASE)
                                + "&reviewcontent=" + feedback;   //发送编辑的内容
                        // The connection check comes after the URL is built. Without a connection
                        // the screen stays open, so the user can retry without retyping.
                        if (AppConfig.getInstance().getIsNetConnetion()) {
                            // The return value is not inspected, so the success message follows
                            // whenever the call returns without throwing. Any exception from
                            // encoding or the request lands in the catch below.
                            HttpUtil.getHttp(url);
                            Toast.makeText(FeedbackAc.this, "提交成功!感谢你的反馈,我们将认真查阅你的内容", Toast.LENGTH_LONG).show();
                            FeedbackAc.this.finish();
                        } else {
                            Toast.makeText(FeedbackAc.this, "网络连接失败!请检查网络设置是否正确", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(FeedbackAc.this, "提交失败!请稍后再尝试", Toast.LENGTH_LONG).show();
                        e.getStackTrace();
                    }
                } else {
                    Toast.makeText(FeedbackAc.this, "提交失败!请输入反馈内容", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 判断当前版本-- 是否为低等级的
     *
     * @return SDK等级低于15,或为15且系统版本不高于4.0.3时返回true
     */
    private boolean isLowSDKLevel() {
        // Starts as low, so any level below 15 returns true.
        boolean returnValue = true;
        if (AppConfig.getInstance().getSdkLevel() == 15) {
            // The version strings are compared lexicographically: "4.0.4" sorts after "4.0.3" and
            // counts as high, while "4.0.3" itself stays low.
            if (AppConfig.getInstance().getAndroidSDK().compareTo("4.0.3") > 0) {
                returnValue = false;
            }
        } else if (AppConfig.getInstance().getSdkLevel() > 15) {
            returnValue = false;
        }
        return returnValue;
    }


}
