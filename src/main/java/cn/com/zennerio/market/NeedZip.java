/*
 * Shows a dialog-style screen telling the user a game data package must be extracted. It offers
 * one link to a list of extraction tools and one to the package URL passed in the zipurl extra.
 * onCreate finishes at once if the app config is not initialised; otherwise it registers with
 * AppManager, sizes the window and wires the views through findView, and onDestroy removes it from
 * AppManager. All clicks go through one MyOnclickListener that switches on the view ID.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

public class NeedZip extends BaseAppcompact {
    private CardView cardView;
    private TextView title;
    private TextView content;
    private TextView zipTool;
    private TextView dataZip;
    private AppCompatCheckBox checkBox;
    /**
     * Built at creation from the configured domain plus a fixed path and query.
     */
    private String zipToolsListWeb = SJLYURLS.getInstance().getDomain() + "/mobile/soft.jsp?min=100&subid=3054&sort=down";
    private String dataZipUrl;

    private void findView() {
        cardView = (CardView) findViewById(R.id.card);
        content = (TextView) findViewById(R.id.content);
        zipTool = (TextView) findViewById(R.id.zip_tool);
        dataZip = (TextView) findViewById(R.id.data_zip);
        checkBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
        title = (TextView) findViewById(R.id.title);
        title.setText("下载");
        content.setText("游戏数据包一般需要解压软件解压到某个目录(多为SD卡根目录),没有解压软件请先下载解压软件,数据包使用说明请参考游戏介绍");
        zipTool.setText("点击此处下载解压软件");
        checkBox.setText("下次不再提示");
        zipTool.setText("解压工具");
        dataZip.setText("数据包");
        MyOnclickListener listener = new MyOnclickListener();
        dataZip.setOnClickListener(listener);
        zipTool.setOnClickListener(listener);
        findViewById(R.id.root)
                .setOnClickListener(listener);
        // Called here because setSkin uses the views found above.
        setSkin();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppConfig.getInstance()
                .getIsInit()) {
            finish();
            return;
        }
        AppManager.getAppManager()
                .addActivity(NeedZip.this);
        setContentView(R.layout.need_zip);
        Tools.setWindowWidth(NeedZip.this);
        findView();

        // Read after wiring, since the click handler only needs it on click; a missing extra
        // leaves it null.
        dataZipUrl = getIntent().getStringExtra("zipurl");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager()
                .finishActivity(NeedZip.this);
    }
    @Override
    public void setSkin() {
        cardView.setCardBackgroundColor(SkinManager.getManager()
                .getItemBackground());
        checkBox.setSupportButtonTintList(SkinManager.getManager()
                .getPressStateList());

        checkBox.setTextColor(SkinManager.getManager()
                .getColor());
        zipTool.setTextColor(SkinManager.getManager()
                .getColor());
        dataZip.setTextColor(SkinManager.getManager()
                .getColor());
        title.setTextColor(SkinManager.getManager()
                .getDialogTextColor());

    }

    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the root view closes the screen; the tool link opens through Tools.openUrl
            // and keeps the screen open.
            switch (v.getId()) {
                case R.id.root:
                    finish();
                    break;
                case R.id.zip_tool:

                    JUtils.Toast("请选安装解压工具");
                    Tools.openUrl(NeedZip.this, zipToolsListWeb + "#sysbrowser=yes");

                    break;
                case R.id.data_zip:
                    if (!TextUtils.isEmpty(dataZipUrl)) {
                        // The no_zip_prompt preference is saved only when the box is ticked and a
                        // package URL exists.
                        if (checkBox.isChecked()) {
                            SharedPreferencesUtils.getInstance(getBaseContext())
                                    .putExtra("no_zip_prompt", true);
                        }
                        Toast.makeText(NeedZip.this, "启动浏览器下载游戏数据包", Toast.LENGTH_SHORT)
                                .show();
                        Tools.openUrl(NeedZip.this, dataZipUrl + "#sysbrowser=yes");
                    } else {
                        JUtils.Toast("没有数据包下载地址,关闭窗口");
                    }
                    // Closes after a data click whether or not a URL was present.
                    finish();
                    break;
            }
        }
    }
}
