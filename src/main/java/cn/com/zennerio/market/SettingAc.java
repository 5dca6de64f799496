/*
 * Builds and runs the app's settings screen: a ListView of section headers, on/off switches and
 * tappable actions, driven by a list of Item rows built from title strings. init() turns the
 * titles into rows, MyAdapter draws each row by its type and reads switch states from the shared
 * SettingItem singleton, and the click listener flips those same SettingItem flags and saves them
 * through SettingUtil before refreshing the list. Tapped actions open dialogs, web pages or other
 * screens. Background work (cache clearing, the update check) runs on AppConfig's executor and
 * posts results back to a view. EventBus events addressed to this instance's hash code, or to
 * receiver 1007, refresh the list or change screen brightness.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.root.ExecCmd;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class SettingAc extends BaseAppcompact {
    private ListView listview;
    private MyAdapter adapter;
    /**
     * Row view types used by MyAdapter and the click listener; each value must stay below the 5
     * returned by getViewTypeCount, or ListView's view recycling cannot index it.
     */
    private final int Type_on_off = 1, Type_click = 2, Type_navigation = 3;
    /**
     * Shared settings singleton; the adapter reads its flags to draw the checkboxes, and the click
     * handler writes them, so both always show the same state.
     */
    private SettingItem Setting;
    /**
     * Titles in display order; init() rebuilds this list and then maps each title to an Item, so
     * the order here is the row order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private LayoutInflater inflater;
    private SettingUtil util;
    /**
     * Row models, one per list position; the adapter and click listener index it directly by
     * ListView position.
     */
    private ArrayList<Item> items = new ArrayList();
    private Toolbar mToolBar;
    private View rootView;
    /**
     * Set only by getSDPath() and read by getTextInfo() to mark the recommended disk, so it is
     * null until a storage scan has run.
     */
    private String defaultPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread; onDestroy unregisters it, so the two must stay paired
        // to avoid delivering events to a finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.setting);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Takes the singleton before findView and init so that row building and the later adapter
        // can read the current flags.
        Setting = SettingItem.getInstance();
        util = SettingUtil.getInstance(getBaseContext());
        // Must run before the toolbar is configured, because it assigns mToolBar and rootView and
        // then applies the skin to them.
        findView();
        mToolBar.setTitle("设置");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.mipmap.navigation_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        // init() fills items before setListener() creates the adapter, so the first draw already
        // has every row.
        init();
        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes this screen from the app's activity stack, then clears the settings handler slot
        // so nothing keeps sending messages to a destroyed screen.
        AppManager.getAppManager().finishActivity(this);
        AllHandler.getInstance().setSettingHandler(null);
    }

    /**
     * EventBus delivers this on the main thread, so the adapter and window can be changed directly
     * here.
     */
    public void onEventMainThread(EventItem eventitem) {
        // Events are addressed by receiver id; comparing with this instance's hashCode only
        // accepts events sent to this exact screen, and message type 27 redraws the rows.
        if (getClassHashcode() == eventitem.getReceiveObject()) {
            switch (eventitem.getMessageType()) {

                case 27:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                default:
                    break;


            }
        } else if (1007 == eventitem.getReceiveObject()) {
            switch (eventitem.getMessageType()) {
                case 30:
                    if (eventitem.getOb() != null)
                        Tools.setBrightness(this, (float) eventitem.getOb());
                    break;

            }

        }
    }

    /**
     * Gives the receiver id that senders must put into an EventItem for the first branch of
     * onEventMainThread to match.
     */
    private int getClassHashcode() {
        return SettingAc.this.hashCode();
    }


    private void feedback() {
        // Builds a fixed app entry (ID, name, package, soft type) and hands it to
        // Tools.jumpDetail, so the feedback row opens this market app's own detail page.
        cn.com.zennerio.domian.Item item = new cn.com.zennerio.domian.Item();
        item.setID("21220");
        item.setName("手机乐园");
        item.setAppType("soft");
        item.setPackageName("cn.com.zennerio.market");
        item.setIndex(1);
        Tools.jumpDetail(SettingAc.this, item);
    }

    private void findView() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        listview = (ListView) this.findViewById(R.id.listview);
        rootView = findViewById(R.id.root);
        // Applies the skin here because the toolbar and root view are only available after the
        // lookups above.
        setSkin();

    }

    /**
     * Clears both lists first because it is called again when the phone-browser download switch
     * changes, and the rows must be rebuilt rather than appended.
     */
    private void init() {
        titles.clear();
        items.clear();
        titles.add("流量");
        titles.add("自动省流量模式");
        titles.add("使用应用内置浏览器打开链接");
        titles.add("仅允许在wifi状态下下载");
        titles.add("wifi状态下自动显示原图");
        titles.add("安装后自动删除安装包");
        titles.add("清理缓存");
        titles.add("下载");
        titles.add("使用手机浏览器下载文件");
        // The seven download detail rows (disk, task count, thread count, prompts, progress, root
        // install) are only listed while downloads use the app itself; when the phone browser
        // handles downloads they are left out.
        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
            titles.add("存储磁盘");
            titles.add("最大任务数");
            titles.add("最大下载线程数");
            titles.add("下载完成后弹出安装提示");
            titles.add("下载完成声音提示");
            titles.add("通知栏显示下载进度");
            titles.add("自动安装(需root)");
        }
        titles.add("其他");
        titles.add("亮度");
        titles.add("通知栏显示可更新应用数");
        titles.add("启动页显示");
        titles.add("意见反馈");
        titles.add("用户协议");
        titles.add("隐私政策");
        titles.add("版权声明");
        titles.add("自助注销");
        // The version suffix makes this title variable, which is why the matching below and the
        // click handler use contains() for it instead of equals().
        titles.add("市场升级" + "(v" + AppConfig.getInstance().getSoftVersion() + ")");

        // Each title is matched to its row type and an optional explain line; the same title
        // strings are compared again in the click listener and getView, so a renamed title must be
        // changed in all three places.
        for (String title : titles) {
            Item item = null;
            if (title.equals("流量")) {
                // Section headers use Type_navigation; they have no checkbox or divider and ignore
                // clicks.
                item = new Item(Type_navigation, title);
            } else if (title.equals("自动省流量模式")) {
                item = new Item(Type_on_off, title, "开启后2G/3G/4G网络下不加载图片");
            } else if (title.equals("使用应用内置浏览器打开链接")) {
                item = new Item(Type_on_off, title);
            } else if (title.equals("仅允许在wifi状态下下载")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("wifi状态下自动显示原图")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("安装后自动删除安装包")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("清理缓存")) {
                item = new Item(Type_click, title);
            } else if (title.equals("自助注销")) {
                item = new Item(Type_click, title);

            } else if (title.equals("下载")) {
                item = new Item(Type_navigation, title);
            } else if (title.equals("存储磁盘")) {
                // The explain text here is only so the explain view is shown; getView replaces it
                // with the live disk path or count.
                item = new Item(Type_click, title, "占位");
            } else if (title.equals("最大任务数")) {
                item = new Item(Type_click, title, "占位");
            } else if (title.equals("最大下载线程数")) {
                item = new Item(Type_click, title, "占位");
            } else if (title.equals("下载完成后弹出安装提示")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("下载完成声音提示")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("通知栏显示下载进度")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("自动安装(需root)")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("使用手机浏览器下载文件")) {
                item = new Item(Type_on_off, title);

            } else if (title.equals("其他")) {
                item = new Item(Type_navigation, title);
            } else if (title.equals("亮度")) {
                item = new Item(Type_click, title);

            } else if (title.equals("通知栏显示可更新应用数")) {
                item = new Item(Type_on_off, title);
            } else if (title.equals("启动页显示")) {
                item = new Item(Type_on_off, title);
            } else if (title.equals("意见反馈")) {
                item = new Item(Type_click, title);

            } else if (title.equals("用户协议")) {

                item = new Item(Type_click, title);
            } else if (title.equals("隐私政策")) {

                item = new Item(Type_click, title);
            } else if (title.contains("版权声明")) {

                item = new Item(Type_click, title);
            } else if (title.contains("市场升级")) {
                item = new Item(Type_click, title);
            }
            // A title matching no branch would add a null Item and break getItemViewType for that
            // row, so every title added above needs a branch here.
            items.add(item);
        }
    }

    private void setListener() {
        // Created after init(), so the adapter's first getCount already sees the full items list.
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The row's view type picks the handling: Type_on_off flips a setting, Type_click
                // runs an action, and headers fall to default and do nothing.
                int Type = adapter.getItemViewType(position);
                switch (Type) {
                    case Type_on_off:
                        // Each switch negates the current SettingItem flag and then writes the new
                        // value through SettingUtil, so memory and storage stay equal; the adapter
                        // reads the flag when it redraws.
                        if (items.get(position).getTitle().equals("自动省流量模式")) {
                            Setting.setSimple(!Setting.isSimple());
                            util.setCheckShowAuto(Setting.isSimple());

                        }
                        if (items.get(position).getTitle().equals("使用应用内置浏览器打开链接")) {
                            Setting.setweb(!Setting.isweb());
                            util.setCheckweb(Setting.isweb());
                        } else if (items.get(position).getTitle().equals("仅允许在wifi状态下下载")) {
                            Setting.setOnlyWifiDownload(!Setting.isOnlyWifiDownload());
                            util.setCheckDownloadInNet(Setting.isOnlyWifiDownload());
                        } else if (items.get(position).getTitle().equals("wifi状态下自动显示原图")) {
                            Setting.setShowimage(!Setting.isShowimage());
                            util.setShowimage(Setting.isShowimage());
                        } else if (items.get(position).getTitle().equals("安装后自动删除安装包")) {
                            Setting.setInstallAfterDel(!Setting.isInstallAfterDel());
                            util.setAutoDel(Setting.isInstallAfterDel());
                        } else if (items.get(position).getTitle().equals("下载完成后弹出安装提示")) {
                            Setting.setDownloadAfterPromptInstall(!Setting.isDownloadAfterPromptInstall());
                            util.setCheckAutoInstall(Setting.isDownloadAfterPromptInstall());
                        } else if (items.get(position).getTitle().equals("下载完成声音提示")) {
                            Setting.setDownloadAfterPromptAudio(!Setting.isDownloadAfterPromptAudio());
                            util.setCheckPlaySound(Setting.isDownloadAfterPromptAudio());
                        } else if (items.get(position).getTitle().equals("通知栏显示下载进度")) {
                            Setting.setShowDownloadProgress(!Setting.isShowDownloadProgress());
                            util.setShowDownNotice(Setting.isShowDownloadProgress());
                        } else if (items.get(position).getTitle().equals("自动安装(需root)")) {
                            // Turning root install off needs no checks; turning it on only sticks
                            // if ExecCmd.RootCommand() returns true, otherwise the flag is saved
                            // as false and a toast says root access could not be obtained.
                            if (Setting.isQuickInstall()) {
                                Setting.setQuickInstall(false);
                                util.setSilentInstall(false);
                            } else {
                                if (ExecCmd.getInstance().RootCommand()) {
                                    Setting.setQuickInstall(true);
                                    util.setSilentInstall(true);
                                } else {
                                    Setting.setQuickInstall(false);
                                    util.setSilentInstall(false);
                                    Toast.makeText(getApplicationContext(), "无法获取root权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (items.get(position).getTitle().equals("使用手机浏览器下载文件")) {
                            Setting.setUsePhoneWebDownload(!Setting.isUsePhoneWebDownload());
                            util.setDownByExplor(Setting.isUsePhoneWebDownload());
                            // Rebuilds the row list because this switch adds or removes the
                            // download detail rows; the notifyDataSetChanged below then redraws
                            // with the new count.
                            init();
                        } else if (items.get(position).getTitle().equals("通知栏显示可更新应用数")) {
                            Setting.setShowCanUpdateCount(!Setting.isShowCanUpdateCount());
                            util.setShowNotify(Setting.isShowCanUpdateCount());
                        } else if (items.get(position).getTitle().equals("通知栏显示可更新应用数")) {
                            Setting.setShowCanUpdateCount(!Setting.isShowCanUpdateCount());
                            util.setShowNotify(Setting.isShowCanUpdateCount());
                        } else if (items.get(position).getTitle().equals("启动页显示")) {
                            Setting.setShowLogoUI(!Setting.isShowLogoUI());
                            util.setShowLogoUI(Setting.isShowLogoUI());
                        }
                        // Runs after any switch branch so the checkbox redraws from the new flag
                        // value.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        break;
                    case Type_click:
                        if (items.get(position).getTitle().equals("存储磁盘")) {
                            chooseStorage();
                        } else if (items.get(position).getTitle().equals("清理缓存")) {
                            SettingUtil.dethc();
                            // Non-cancelable, with an indeterminate progress bar, so the user
                            // waits until the background job dismisses it.
                            final MaterialDialog cleaningDialog = new MaterialDialog.Builder(SettingAc.this)
                                    .title(R.string.cleaning)
                                    .content(R.string.please_wait)
                                    .progress(true, 0)
                                    .progressIndeterminateStyle(false)
                                    .cancelable(false)
                                    .theme(SkinManager.getManager().getTheme())
                                    .show();
                            // Clearing Fresco's disk caches runs on the shared executor rather
                            // than the UI thread; the dialog stays up until it finishes.
                            AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    //清除本地缓存
                                    Fresco.getImagePipeline().clearDiskCaches();
                                    // The toast and dismiss are posted back through the clicked
                                    // row's view so they run on the UI thread after the clear
                                    // finishes.
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            JUtils.Toast("清理成功");
                                            cleaningDialog.dismiss();
                                        }
                                    });
                                }
                            });


                        } else if (items.get(position).getTitle().equals("自助注销")) {
                            // Account closing needs a signed-in user: logged-in users get
                            // ReportActivity with the page extra set to this title, others are
                            // sent to LoginActivity first.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                Intent intent=new Intent(SettingAc.this,ReportActivity.class);
                                intent.putExtra("yemian","自助注销");
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(SettingAc.this, LoginActivity.class));
                            }
                        }else if(items.get(position).getTitle().equals("意见反馈")){
                            feedback();
                        }
                        else if (items.get(position).getTitle().equals("用户协议")) {
                            try {
                                Intent intent = new Intent(SettingAc.this, DetailWeb.class);
                                intent.putExtra("url", "http://m.appmarket.example/sjlyyhxy.html");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else if (items.get(position).getTitle().equals("隐私政策")) {
                            try {
                                Intent intent = new Intent(SettingAc.this, DetailWeb.class);
                                intent.putExtra("url", "http://m.appmarket.example/ysxy.html");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else if (items.get(position).getTitle().contains("市场升级")) {
                            // The update check does a network request, so Check() runs on the
                            // executor; on a found update it starts MarketUpdate with type "ren",
                            // otherwise it posts a toast saying the app is already the latest
                            // version.
                            AppConfig.getInstance().getExecutorService().execute(new Runnable() {

                                @Override
                                public void run() {
                                    if (Check()) {
                                        Intent intent = new Intent(getBaseContext(), MarketUpdate.class);
                                        intent.putExtra("type", "ren");
                                        startActivity(intent);
                                    } else {
                                        // The toast is posted through the list view so it is shown
                                        // from the UI thread.
                                        listview.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                JUtils.Toast("已是最新版本");
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (items.get(position).getTitle().contains("版权声明")) {

                            try {
                                Intent intent = new Intent(SettingAc.this, DetailWeb.class);
                                intent.putExtra("url", "http://m.appmarket.example/sjlybqsm.html");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.toString();
                            }
                        }  else if (items.get(position).getTitle().contains("最大任务数")) {
                            // Both count choices open a single-choice dialog whose pick is stored
                            // as the chosen index plus one.
                            chooseDownloadTaskCount();
                        }  else if (items.get(position).getTitle().contains("最大下载线程数")) {
                            chooseDownloadThreadCount();
                        } else if (items.get(position).getTitle().contains("亮度")) {
                            // Brightness is set in its own screen; its result reaches this screen
                            // through the receiver-1007 event branch.
                            startActivity(new Intent(getBaseContext(), Brightness.class));
                        }
                        break;
                    default:
                        break;
                }


            }
        });
    }

    private void switchState(boolean newState, CheckBox box) {
        box.setChecked(newState);
    }

    /**
     * Draws rows from items by type; getItem and getItemId are not used by the click listener,
     * which works from items and positions directly.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public Object getItem(int position) {
            // Callers must read rows from items, since this returns null for every position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The Item's type value is used directly as the ListView view type, so recycled views are
         * only reused for rows of the same type.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @SuppressLint("RestrictedApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New views are inflated per type and their holder kept in the tag; reused views take
            // the holder back from the tag, which is only safe because recycling matches view
            // types.
            int type = getItemViewType(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                switch (type) {
                    case Type_on_off:
                        // Switch rows have a divider, title, explain text and a checkbox; click
                        // rows have the same without the checkbox; header rows only a title.
                        convertView = inflater.inflate(R.layout.setting_item_1, null);
                        viewHolder = new ViewHolder();
                        viewHolder.lineView = (TextView) convertView.findViewById(R.id.line);
                        viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                        viewHolder.explainView = (TextView) convertView.findViewById(R.id.explain);
                        viewHolder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
                        break;
                    case Type_click:
                        convertView = inflater.inflate(R.layout.setting_item_2, null);
                        viewHolder = new ViewHolder();
                        viewHolder.lineView = (TextView) convertView.findViewById(R.id.line);
                        viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                        viewHolder.explainView = (TextView) convertView.findViewById(R.id.explain);
                        break;
                    case Type_navigation:
                        convertView = inflater.inflate(R.layout.setting_item_4, null);
                        viewHolder = new ViewHolder();
                        viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);

                        break;
                }
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Title text and color are refreshed on every bind, so a skin change shows up on the
            // next redraw.
            viewHolder.titleView.setTextColor(SkinManager.getManager().getTextColor());
            viewHolder.titleView.setText(items.get(position).getTitle());

            switch (type) {
                case Type_on_off:
                    viewHolder.lineView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    // The explain line is hidden when an Item has no text, so rows without a
                    // subtitle keep a single line.
                    if (items.get(position).getExplain() != null && items.get(position).getExplain().length() > 0) {
                        viewHolder.explainView.setVisibility(View.VISIBLE);
                        viewHolder.explainView.setText(items.get(position).getExplain());
                    } else {
                        viewHolder.explainView.setVisibility(View.GONE);
                    }
                    // Looks at the row above to hide the divider right under a header; position -
                    // 1 stays valid because the first row is always a header, so switch and click
                    // rows never sit at position 0.
                    if (getItemViewType(position - 1) == Type_navigation) {
                        viewHolder.lineView.setVisibility(View.INVISIBLE);
                    } else
                        viewHolder.lineView.setVisibility(View.VISIBLE);

                    // The checkbox tint follows the current skin; its checked state is then set
                    // from the SettingItem flag whose title matches this row.
                    viewHolder.checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                    if (items.get(position).getTitle().equals("自动省流量模式")) {
                        switchState(Setting.isSimple(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("使用应用内置浏览器打开链接")) {
                        switchState(Setting.isweb(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("仅允许在wifi状态下下载")) {
                        switchState(Setting.isOnlyWifiDownload(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("wifi状态下自动显示原图")) {
                        switchState(Setting.isShowimage(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("安装后自动删除安装包")) {
                        switchState(Setting.isInstallAfterDel(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("下载完成后弹出安装提示")) {
                        switchState(Setting.isDownloadAfterPromptInstall(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("下载完成声音提示")) {
                        switchState(Setting.isDownloadAfterPromptAudio(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("通知栏显示下载进度")) {
                        switchState(Setting.isShowDownloadProgress(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("自动安装(需root)")) {
                        switchState(Setting.isQuickInstall(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("使用手机浏览器下载文件")) {
                        switchState(Setting.isUsePhoneWebDownload(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("通知栏显示可更新应用数")) {
                        switchState(Setting.isShowCanUpdateCount(), viewHolder.checkBox);
                    } else if (items.get(position).getTitle().equals("启动页显示")) {
                        switchState(Setting.isShowLogoUI(), viewHolder.checkBox);
                    }

                    break;
                case Type_click:
                    viewHolder.lineView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (items.get(position).getExplain() != null && items.get(position).getExplain().length() > 0) {
                        viewHolder.explainView.setVisibility(View.VISIBLE);
                        viewHolder.explainView.setText(items.get(position).getExplain());
                    } else {
                        viewHolder.explainView.setVisibility(View.GONE);
                    }
                    if (getItemViewType(position - 1) == Type_navigation) {
                        viewHolder.lineView.setVisibility(View.INVISIBLE);
                    } else
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                    // For these click rows the explain line shows live values: the storage root
                    // with "/sjly/" appended, or the current maximum task and thread counts.
                    if (items.get(position).getTitle().equals("存储磁盘")) {
                        viewHolder.explainView.setText(LocalDir.getInstance().getRooTath() + "/sjly/");
                    } else if (items.get(position).getTitle().equals("最大任务数")) {
                        viewHolder.explainView.setText(SettingItem.getInstance().getMaxDonwloadTaskCount()+"");
                    }else if (items.get(position).getTitle().equals("最大下载线程数")) {
                        viewHolder.explainView.setText(SettingItem.getInstance().getMaxDownloadThreadCount()+"");
                    }
                    break;
                case Type_navigation:
                    // Headers use the skin's accent text color, overriding the plain text color
                    // set above.
                    viewHolder.titleView.setTextColor(SkinManager.getManager().getTextColorContainColor());
                    break;
            }
            return convertView;
        }
    }

    /**
     * Row model: a view type from the Type_ constants, the title shown and matched on, and an
     * optional explain line; the tag field is never read here.
     */
    class Item {
        private String title;
        private String tag, explain;
        private int type;


        public Item(int type) {
            super();
            this.type = type;
        }

        public Item() {
            super();
        }

        public Item(int type, String title) {
            super();
            this.type = type;
            this.title = title;
        }

        public Item(int type, String title, String explain) {
            super();
            this.type = type;
            this.title = title;
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }


        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Caches the child views of one row; navigation rows fill only titleView, and click rows leave
     * checkBox unset.
     */
    static class ViewHolder {
        TextView titleView;
        TextView lineView;
        TextView explainView;
        AppCompatCheckBox checkBox;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the Umeng analytics SDK can time this screen.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Redraws on return so values changed elsewhere while this screen was hidden show up.
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    @Override
    public void setSkin() {
        // The status bar and toolbar take the skin's main color and the root view its item
        // background.
        StatusBarCompat.setStatusBarColor(this,SkinManager.getManager().getColor());
        mToolBar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        // On API 21+ devices with an on-screen navigation bar, the bar is white in the light theme
        // and dark gray otherwise; any exception here is swallowed so skinning cannot stop the
        // screen from opening.
        try {
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (AppConfig.getInstance().isLight()) {
                        //设置底部虚拟按键颜色
                        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                    } else {
                        getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                    }

                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Makes a blocking HTTP request, so it must not run on the UI thread; it returns true only
     * when an update is reported.
     */
    private boolean Check() {
        boolean res = false;
        // Query string carries the version name, version code, device build value, Android release
        // and type "ren" to the API domain's update endpoint.
        final String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/update.jsp?version=" + AppConfig.getInstance().getSoftVersion() + "&versioncode=" + AppConfig.getInstance().getVersionCode() + "&sdk=" + AppConfig.getInstance().getDeviceBuildVersion() + "" + "&romversion=" + android.os.Build.VERSION.RELEASE + "&type=ren";
        try {
            String txt = HttpUtil.getHttp(url);
            // An update counts as found only when the reply is longer than 30 characters and has a
            // '|' after its first character; a shorter reply or any exception leaves res false.
            if (txt.length() > 30) {
                if (txt.indexOf("|") > 0) {
                    res = true;
                }

            }

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Builds the second line of a disk choice: a newline, the free space in readable units, and a
     * recommended marker when the path equals defaultPath ignoring case.
     */
    private String getTextInfo(String path) {
        String snippet = "";
        snippet += "\n剩余:" + FileUtil.getHumanSize(FileUtil.getFolderFreeSize(path));
        if (path.equalsIgnoreCase(defaultPath)) {
            snippet += " (推荐)";
        }
        return snippet;
    }

    /**
     * Turns each path into its dialog label; getSDPath() must have run first so defaultPath is set
     * for the recommended marker.
     */
    private ArrayList<String> getFullName(ArrayList<String> list) {
        ArrayList<String> res = new ArrayList<>();
        for (String path : list) {

            res.add(path + getTextInfo(path));
        }
        return res;
    }

    /**
     * Returns the index of the last entry equal to path, or 0 when none matches, so the dialog
     * always has a preselected row.
     */
    private int getSelectedStorage(String path, ArrayList<String> list) {
        int selIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (path.equals(list.get(i))) {
                selIndex = i;
            }
        }
        return selIndex;
    }

    /**
     * Lets the user move the download root to another writable storage; the dialog only opens when
     * at least two are found.
     */
    private void chooseStorage() {
        // Also sets defaultPath, which getFullName() below reads, so this call has to come first.
        final ArrayList<String> storagePaths = getSDPath();
        if (storagePaths != null && storagePaths.size() >= 2) {

            new MaterialDialog.Builder(this)
                    .title(R.string.chose_disk)
                    .items(getFullName(storagePaths))
                    .itemsCallbackSingleChoice(getSelectedStorage(LocalDir.getInstance().getRooTath(), storagePaths), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // Picking the current root does nothing; any other path is first
                            // tested by making a random subfolder under it.
                            String Path = storagePaths.get(which);
                            if (!Path.equalsIgnoreCase(LocalDir.getInstance().getRooTath())) {
                                File SdcardDir = new File(Path);
                                String PATH = "/sjly/tmp/" + RandomUtil.randomNumber(20);
                                File file = new File(SdcardDir, PATH);
                                // The path is rejected with a toast if it is missing, not
                                // writable, or the test folder cannot be created.
                                if (!SdcardDir.exists() || !SdcardDir.canWrite() || !file.mkdirs()) {
                                    JUtils.Toast("提交失败，当前目录(" + Path + ")没有写入权限");
                                } else {
                                    // On success the new root is saved and applied, the main
                                    // handler gets message 130, the local file cache is cleared
                                    // and the file handler gets message 6; then the test folder is
                                    // removed and the screen closes.
                                    SettingUtil.getInstance(getBaseContext()).setRootPath(Path);
                                    LocalDir.getInstance().setRootPath(Path);
                                    Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 130);
                                    LocalFileCache.getInstance().clearCache();
                                    Tools.sendMessage(AllHandler.getInstance().getMyFile(), 6);
                                    file.delete();
                                    SettingAc.this.finish();
                                }
                            }
                            // Returning true lets the dialog accept the selection in every case,
                            // including a rejected path.
                            return true;
                        }
                    })
                    .positiveText(R.string.choose)
                    .theme(SkinManager.getManager().getTheme())
                    .show();


        } else {
            // Shown when fewer than two writable storages are found, including when the scan finds
            // none.
            JUtils.Toast("手机仅检测到一张可读写的存储卡，不能更改安装包存储路径");

        }
    }

    /**
     * The dialog index and stored count differ by one: stored count 3 preselects index 2, and
     * picking index 4 stores 5 under "DownCount" and in SettingItem.
     */
    private void chooseDownloadTaskCount(){
        new MaterialDialog.Builder(this)
                .title(R.string.download_task_count)
                .items(R.array.download_task_count)
                .itemsCallbackSingleChoice(getSettingIndex(SettingItem.getInstance().getMaxDonwloadTaskCount()), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("DownCount",which+1);
                        SettingItem.getInstance().setMaxDonwloadTaskCount(which+1);
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * Same scheme as the task count, saved under "TaskNum": index 0 stores 1 thread, index 3
     * stores 4.
     */
    private void chooseDownloadThreadCount(){
        new MaterialDialog.Builder(this)
                .title(R.string.download_thread_count)
                .items(R.array.download_thread_count)
                .itemsCallbackSingleChoice(getSettingIndex(SettingItem.getInstance().getMaxDownloadThreadCount()), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("TaskNum",which+1);
                        SettingItem.getInstance().setMaxDownloadThreadCount(which+1);
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .theme(SkinManager.getManager().getTheme())
                .show();
    }


    /**
     * Lists writable storage roots as siblings of the current download root, and records the
     * device's external storage path in defaultPath.
     */
    public ArrayList<String> getSDPath() {

        ArrayList<String> res = new ArrayList<>();
        File storageDirectory = Environment.getExternalStorageDirectory();
        String SdCardPath = LocalDir.getInstance().getRooTath();
        defaultPath = storageDirectory.getPath();
        // Cuts the root down to its first path segment: for "/storage/emulated/0" the second
        // separator is at index 8, so the parent scanned is "/storage/".
        SdCardPath = SdCardPath.substring(0, SdCardPath.indexOf(File.separator, 1) + 1);
        File logicalStorageParent = new File(SdCardPath);
        File sdcards[] = logicalStorageParent.listFiles();
        for (File SdcardDir : sdcards) {
            // Each child counts as writable only if it is a directory, canWrite() is true and a
            // random test path under it can be created; the test directory is then deleted.
            String PATH = "/sjly/tmp/" + RandomUtil.randomNumber(20);
            File file = new File(SdcardDir, PATH);
            if (SdcardDir.isDirectory() && SdcardDir.canWrite() && file.mkdirs()) {
                file.delete();
                String path = SdcardDir.getPath();
                // A child that matches external storage in last-modified time, free space and
                // entry count is treated as the same storage and listed under defaultPath instead,
                // so it matches getTextInfo's recommended check.
                if ((SdcardDir.lastModified() == storageDirectory.lastModified()))
                    if (SdcardDir.getFreeSpace() == storageDirectory.getFreeSpace())
                        if (SdcardDir.listFiles().length == storageDirectory.listFiles().length)
                            path = defaultPath;
                res.add(path);


            }
        }

        return res;

    }

    /**
     * Converts a stored count to its dialog index: 1 becomes 0, 4 becomes 3, and 0 or negative
     * values are clamped to 0.
     */
    private int getSettingIndex(int max_task) {
        int res = max_task - 1;
       res=res<0?0:res;
        return res;
    }
}
