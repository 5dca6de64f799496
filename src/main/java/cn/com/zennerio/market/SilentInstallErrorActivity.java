/*
 * Dialog-styled activity shown when a background install fails. It explains the failure and offers
 * two choices. Confirming turns off the quick-install setting, hands the APK named by the "path"
 * extra to the system installer and closes. Cancel or a tap on the root view just closes.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import java.io.File;

public class SilentInstallErrorActivity extends BaseAppcompact {
    private CardView cardView;
    private TextView title, content;
    private TextView submit, cancel;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the app is not initialized, the activity closes before it is registered or given a
        // layout.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
            return;
        }
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.dialog_layout);
        Tools.setWindowWidth(this);
        findView();
        title.setText("后台安装失败");
        content.setText("检测到后台自动安装失败,可能是由于系统原因导致该功能无法使用,建议您关闭\"ROOT用户后台安装\"配置且手动安装");
        submit.setText("确定");
        cancel.setText("返回");

        Intent intent = getIntent();
        // File path of the APK to install, read from the launching intent.
        path = intent.getStringExtra("path");

        MyListener listener = new MyListener();
        submit.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    private void findView() {
        cardView = findViewById(R.id.card);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        submit = findViewById(R.id.submit);
        cancel = findViewById(R.id.cancel);
        // A tap on the root view, outside the card, closes the dialog.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after all views are found, because setSkin colors the card, title and submit
        // button.
        setSkin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void setSkin() {
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        submit.setTextColor(SkinManager.getManager().getTextColorContainColor());
        title.setTextColor(SkinManager.getManager().getDialogTextColor());
    }


    class MyListener implements View.OnClickListener {

        private void install(String filePath) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getApplicationContext(), "cn.com.zennerio.market.fileprovider", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the installer read the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    // Quick install is switched off before the installer opens, as the dialog text
                    // advises.
                    SettingItem.getInstance().setQuickInstall(false);
                    install(path);
                    finish();
                    break;
                case R.id.cancel:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
