/*
 * Checks for a newer client with one HTTP request made on AppConfig's executor, then shows the
 * reply on the UI thread. show() parses the reply. onClick hands any download URL to the
 * DownLoadUtils singleton before the screen closes, so the download goes on after finish(). The
 * state shared between the steps is apkUrl, which stays null until a reply names one.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;

import java.net.URLEncoder;

/**
 * A new version of the market: asks update.jsp again ("type" is "auto" for the check at start,
 * "ren" when the member asked) and shows the reply "text|apkUrl|versionName" with a button that
 * downloads the new client and one that closes. Without a newer version it says so.
 */
public class MarketUpdate extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView info;
    private Button update;
    private String apkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When BaseActivity's onCreate has already finished the screen, no layout is built and no
        // request is sent.
        if (isFinishing()) {
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_market_update);
        title = (TextView) findViewById(R.id.title);
        info = (TextView) findViewById(R.id.info);
        update = (Button) findViewById(R.id.update);
        update.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // The update button stays hidden until show() finds a download URL, so a tap can only
        // start a download once there is one.
        update.setVisibility(View.GONE);
        title.setText("市场升级");
        info.setText("正在检查新版本…");
        String type = getIntent().getStringExtra("type");
        AppConfig config = AppConfig.getInstance();
        // The version name and the Android release are URL-encoded because they may hold spaces or
        // dots. A missing "type" extra counts as "ren", a check the member asked for.
        final String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/update.jsp?version="
                + URLEncoder.encode(String.valueOf(config.getSoftVersion())) + "&versioncode=" + config.getVersionCode()
                + "&sdk=" + config.getDeviceBuildVersion() + "&romversion=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE)
                + "&type=" + URLEncoder.encode(type == null ? "ren" : type);
        // The request runs off the main thread. Its result is posted back with runOnUiThread, and
        // if the screen closed in the meantime it is dropped.
        config.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                final String reply = HttpUtil.getHttp(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            show(reply);
                        }
                    }
                });
            }
        });
    }

    private void show(String reply) {
        String[] parts = reply == null ? new String[0] : reply.trim().split("\\|");
        if (parts.length < 2 || parts[1].trim().length() == 0) {
            info.setText("已是最新版本");
            return;
        }
        apkUrl = parts[1].trim();
        if (parts.length > 2) {
            title.setText("发现新版本 " + parts[2].trim());
        }
        // The HTML line breaks in the server's text become real newlines, because a TextView would
        // show them literally.
        info.setText(parts[0].replace("<br/>", "\n").replace("<br>", "\n"));
        update.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the screen. Only the update button, and only after a URL arrived,
        // queues the download first.
        if (v.getId() == R.id.update && apkUrl != null) {
            DownLoadUtils.getInstance(this).prepareDownload(apkUrl, v);
        }
        finish();
    }
}
