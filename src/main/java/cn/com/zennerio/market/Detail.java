package cn.com.zennerio.market;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

/**
 * An app's detail page: reads the app from the extra "item" (package name, or id and app type),
 * asks the market for its detail (show.jsp by package, game_show / soft_show / app_show.jsp by id;
 * a one-item list) and shows its icon, name, version, size, downloads and introduction, with a
 * button that downloads it, updates it or opens it when it is installed. The extra "noapk" (true)
 * marks an app the market lists without an APK: nothing to download then. An item marked
 * "tuichu" came from a link of another app, and Back returns to that app.
 */
public class Detail extends BaseAppcompact implements View.OnClickListener {
    private Item item;
    private Item app;
    private boolean noApk;
    private Toolbar toolbar;
    private SimpleDraweeView icon;
    private TextView name, info, content, prompt;
    private Button download;
    private ProgressBar bar;
    private View body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        item = extras == null ? null : (Item) extras.getSerializable("item");
        noApk = getIntent().getBooleanExtra("noapk", false);
        if (item == null || (TextUtils.isEmpty(item.getPackageName()) && TextUtils.isEmpty(item.getID()))) {
            Toast.makeText(this, "无内容", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.screens_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        body = findViewById(R.id.body);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.name);
        info = (TextView) findViewById(R.id.info);
        content = (TextView) findViewById(R.id.content);
        download = (Button) findViewById(R.id.download);
        prompt = (TextView) findViewById(R.id.prompt);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        toolbar.setTitle(StringUtil.getEmptyStringIfNull(item.getName()));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        download.setOnClickListener(this);
        prompt.setOnClickListener(this);
        setSkin();
        load();
    }

    /** show.jsp by package when the item has one, else the page of its type by id. */
    private String getDetailUrl() {
        if (!TextUtils.isEmpty(item.getPackageName())) {
            return SJLYURLS.getInstance().getDetailInfoViaPackage() + item.getPackageName();
        }
        if ("game".equals(item.getAppType())) {
            return SJLYURLS.getInstance().getGameDetail() + item.getID();
        } else if ("soft".equals(item.getAppType())) {
            return SJLYURLS.getInstance().getSoftDetail() + item.getID();
        }
        return SJLYURLS.getInstance().getAppDetail() + item.getID();
    }

    private void load() {
        body.setVisibility(View.GONE);
        prompt.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        final String url = getDetailUrl();
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Object> page = Tools.getList(HttpUtil.getHttp(url));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            show(page);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void show(ArrayList<Object> page) {
        bar.setVisibility(View.GONE);
        if (page == null || page.size() < 2 || !(page.get(1) instanceof ArrayList)) {
            prompt.setText("加载失败,点击重试");
            prompt.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<Item> items = (ArrayList<Item>) page.get(1);
        if (items.isEmpty()) {
            prompt.setText("应用未收录");
            prompt.setVisibility(View.VISIBLE);
            return;
        }
        app = items.get(0);
        String title = !TextUtils.isEmpty(app.getTitle()) ? app.getTitle() : app.getName();
        toolbar.setTitle(title);
        name.setText(title);
        if (!TextUtils.isEmpty(app.getIcon())) {
            icon.setImageURI(android.net.Uri.parse(app.getIcon()));
        }
        info.setText("版本:" + StringUtil.getEmptyStringIfNull(app.getVersionName())
                + "  大小:" + StringUtil.getEmptyStringIfNull(app.getSize())
                + "  下载:" + StringUtil.getEmptyStringIfNull(app.getDownloadCount()));
        content.setText(StringUtil.getEmptyStringIfNull(app.getContent()));
        showButton();
        body.setVisibility(View.VISIBLE);
    }

    /** 下载, 更新 when the market's version is newer than the installed one, or 打开. */
    private void showButton() {
        if (noApk) {
            download.setText("暂无下载");
            download.setEnabled(false);
            return;
        }
        PackageInfo installed = Tools.isApplicationAvilible(this, app.getPackageName());
        if (installed == null) {
            download.setText("下载");
        } else if (app.getVersionCode() > installed.versionCode) {
            download.setText("更新");
        } else {
            download.setText("打开");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prompt) {
            if (app == null) {
                load();
            }
        } else if (v.getId() == R.id.download && app != null) {
            if ("打开".equals(download.getText().toString())) {
                Tools.openApp(this, app.getPackageName());
            } else {
                String id = !TextUtils.isEmpty(app.getID()) ? app.getID() : item.getID();
                DownLoadUtils.getInstance(this).prepareDownload(StringUtil.getUserDownPath(
                        SJLYURLS.getInstance().getPackageUrl() + app.getPackageName() + "&id=" + id), v);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from an install or uninstall, the button follows the installed version.
        if (app != null) {
            showButton();
        }
    }

    @Override
    public void onBackPressed() {
        boolean fromLink = "tuichu".equals(item == null ? null : item.gettuchu());
        super.onBackPressed();
        if (fromLink) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
    }
}
