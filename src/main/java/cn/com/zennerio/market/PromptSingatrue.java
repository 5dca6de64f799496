/*
 * Shows a dialog-style screen warning that the app about to be installed has a different signature
 * from the copy already installed, and guides the user through uninstalling it and then installing
 * the new one. onCreate reads the pending name, old version, package name and install path from
 * the intent extras, builds the views, skins them and attaches one shared click listener. The
 * uninstall button opens the system uninstaller. When the user comes back, onResume checks the
 * stored signature; on the first pass where it is empty, it relabels the button and starts the
 * installer from installDir. The firstRun flag is the only state carried between those visits.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class PromptSingatrue extends BaseAppcompact {

    private TextView prompt;
    private TextView cancel;
    private TextView uninstall;
    private TextView forceInstall;
    private String packageName;
    /**
     * Set once onResume has launched an install; any later resume then closes the screen instead
     * of checking again.
     */
    private boolean firstRun;
    private String installDir;
    private CardView cardView;
    private TextView title;
    /**
     * Shown in the prompt as the name of the app being installed; "old" supplies the bracketed
     * version already installed.
     */
    private String penddingInstallString;
    private String old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views are built because findView puts these strings straight
        // into the prompt text.
        Bundle extra = getIntent().getExtras();
        penddingInstallString = StringUtil.getEmptyStringIfNull(extra.getString("new"));
        old = StringUtil.getEmptyStringIfNull(extra.getString("old"));
        packageName = StringUtil.getEmptyStringIfNull(extra.getString("package"));
        installDir = StringUtil.getEmptyStringIfNull(extra.getString("installdir"));
        this.setContentView(R.layout.prompt_singatrue);
        Tools.setWindowWidth(this);
        findView();
        setListener();
    }

    private void findView() {
        cardView = (CardView) findViewById(R.id.card);
        prompt = (TextView) findViewById(R.id.prompt);
        cancel = (TextView) findViewById(R.id.cancel);
        uninstall = (TextView) findViewById(R.id.uninstall);
        forceInstall = (TextView) findViewById(R.id.force);
        title = (TextView) findViewById(R.id.title);
        prompt.setText("手机乐园检测到您当前安装的应用" + penddingInstallString + "与此应用已安装的版本[" + old + "]签名不一致，请先卸载此应用，再尝试安装。");
        // Tapping the root area outside the card behaves like the Back key.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromptSingatrue.this.onBackPressed();
            }
        });
        setSkin();
    }

    private void setListener() {
        MyListenter listenter = new MyListenter();
        cancel.setOnClickListener(listenter);
        uninstall.setOnClickListener(listenter);
        forceInstall.setOnClickListener(listenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 首次检测到已卸载时开始安装，之后再回到此页面则关闭
        if (LocalFileCache.getInstance().getAppSignature(this, packageName).equals("") && !firstRun) {
            firstRun = true;
            prompt.setText("已经卸载完毕,可以开始安装");
            uninstall.setText("安装");
            Toast.makeText(this, "卸载完毕,点击确定安装当前版本", Toast.LENGTH_SHORT).show();
            // Install starts automatically here, and the relabelled button calls the same method
            // if the user taps it.
            installApk(installDir);
        } else if (firstRun) {
            // Any resume after the install was launched, such as returning from the installer,
            // closes this dialog.
            finish();
        }
    }

    /**
     * One listener serves all three buttons; cancel has no case of its own and falls into default,
     * which just finishes.
     */
    class MyListenter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.uninstall:
                    // Chooses the action from the button's label, not its id: it reads "卸载" until
                    // onResume relabels it "安装", after which the same button installs. Changing
                    // either label string changes which branch runs.
                    if (((TextView) view).getText().toString().equals("卸载")) {
                        // ACTION_DELETE with a package: URI opens the system uninstall
                        // confirmation; its outcome is only noticed through onResume.
                        Uri packageUri = Uri.parse("package:" + packageName);
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                        startActivity(uninstallIntent);
                    } else {
                        installApk(installDir);
                    }
                    break;
                case R.id.force:
                    installApk(installDir);
                    break;
                default:
                    finish();
                    break;
            }
        }

    }

    private void installApk(String path) {
        // A null path does nothing.
        if (path != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getApplicationContext(), "cn.com.zennerio.market.fileprovider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            // This MIME type is what routes ACTION_VIEW to the system package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void setSkin() {
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        cancel.setTextColor(SkinManager.getManager().getTextColorContainColor());
        uninstall.setTextColor(SkinManager.getManager().getTextColorContainColor());
        forceInstall.setTextColor(SkinManager.getManager().getTextColorContainColor());
        title.setTextColor(SkinManager.getManager().getDialogTextColor());
        // setNavigationBarColor needs API 21. Exceptions are caught and dropped, so a failure
        // while tinting does not stop the screen from showing.
        try {
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && android.os.Build.VERSION.SDK_INT >= 21) {
                if (AppConfig.getInstance().isLight()) {
                    // White bar for the light theme, dark grey otherwise.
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
