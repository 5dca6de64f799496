/*
 * Hosts a WebView with JavaScript and DOM storage on, a progress bar driven by the chrome client
 * and a toolbar that follows the page title. The WebViewClient keeps http and https links inside
 * the view and sends every other scheme to openOutside. The download listener chooses between the
 * market's own downloader and an outside viewer, a choice fixed once from the "from" extra. Back
 * walks the page history before closing, and onDestroy releases the WebView.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SkinManager;

import qiu.niorgai.StatusBarCompat;

/**
 * The app's browser: shows the web page of the extra "url" (agreements, store pages, shared apps).
 * The title bar takes the page's title. With "from" = "down" the page is a shared app's download
 * page, and a file it offers is downloaded by the market (DownLoadUtils); other pages hand
 * their files to the phone. Links to other schemes (market://, tel: …) go to the phone too.
 */
public class DetailWeb extends BaseAppcompact {
    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read once in onCreate and consulted for every download the page starts.
     */
    private boolean fromDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_detail_web);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setSkin();

        String url = getIntent().getStringExtra("url");
        fromDown = "down".equals(getIntent().getStringExtra("from"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load the link itself; returning true means this
                // client has handled it.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                openOutside(link);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again as soon as a new load reports less, e.g. 30 after
                // the user follows a link.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTitle(title);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (fromDown) {
                    DownLoadUtils.getInstance(DetailWeb.this).prepareDownload(link, webView);
                } else {
                    openOutside(link);
                }
            }
        });

        // Checked after the listeners are set; with no url the activity shows a toast and closes
        // before anything is loaded.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "无内容", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    private void openOutside(String link) {
        try {
            // Any failure to start a viewer, such as no app handling the scheme, is caught and
            // shown as a toast rather than ending the activity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Toast.makeText(this, "没有可以打开此链接的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Back goes back in the page's history first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the page has history; otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources; the view must not be used after this call.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setSkin() {
        // The status bar and the toolbar take the same skin color.
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
    }
}
