/*
 * Shows a list of favourited apps, either the current user's own or another member's when the
 * starting Intent carries a member name and id, on top of the BaseListview base class by
 * overriding its adapter, loading and setup hooks. loadWeb fetches and parses the list on the
 * shared executor and reports each outcome to the inherited handler as a message code. For the
 * user's own list, rows can be shared or deleted from a long-press popup, or ticked in edit mode
 * for a batch download or delete. Chosen items reach the download and delete screens through
 * static fields on AppField rather than Intent extras. A MyHandler instance registered in
 * AllHandler removes a row when it receives a message with what 8.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.CustomButton;
import cn.com.zennerio.domian.CustomDialog.Dialogcallback;
import cn.com.zennerio.domian.Dialog_part;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.ShareUtils;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/***
 * 收藏
 * 
 */
public class CollectionsAc extends BaseListview {
    /**
     * 参数
     */
    private String id;
    /**
     * Both come from the "name" and "nickname" extras; a null memberName means the list is the
     * user's own, which decides the title and whether editing, long-press and the batch buttons
     * are enabled.
     */
    private String memberName, nickName;

    @Override
    protected void onDestroy() {
        // The collection handler is cleared on destroy so AllHandler no longer holds this
        // activity's MyHandler once the screen is gone.
        super.onDestroy();
        // 销毁Handler
        AllHandler.getInstance().setCollectionHandler(null);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All extras are read before super.onCreate because initCustomSetting reads id,
        // memberName, nickName and isHideNavigation, so they must be set before the base class
        // runs any of its setup hooks.
        id = getIntent().getStringExtra("id");
        memberName = getIntent().getStringExtra("name");
        nickName = getIntent().getStringExtra("nickname");
        isHideNavigation = getIntent().getBooleanExtra("ishidenavigation",
                false);
        super.onCreate(savedInstanceState);
        // If the app has not been initialised the screen closes at once, skipping both the
        // AppManager registration and the handler registration.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
        } else {
            // 添加到管理类里面
            AppManager.getAppManager().addActivity(this);
            // Registering here lets other code reach this screen's MyHandler through AllHandler
            // until onDestroy clears it.
            AllHandler.getInstance().setCollectionHandler(new MyHandler());
            // 未传入用户名，自己的收藏，可以删除收藏列表
            if (memberName == null) {
                // Long-press is attached only when no member name was passed, so another member's
                // favourites can never be shared or deleted from this popup.
                listView.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, final int position, long id) {
                        // When the edit bar is hidden a long-press opens a two-button popup
                        // (share, delete); when it is visible a long-press just toggles the row's
                        // checkbox, the same as a tap in edit mode.
                        if (getEditLayout().getVisibility() == View.GONE) {
                            ArrayList<CustomButton> CustomButtons = new ArrayList<CustomButton>();
                            CustomButton button2 = new CustomButton();
                            button2.setContent("分享");
                            button2.setParentView(view);
                            button2.setClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 消失PopupWindow
                                    if (Tools.popupWindow != null
                                            && Tools.popupWindow.isShowing()) {
                                        Tools.popupWindow.dismiss();
                                    }
                                    // 需要分享的数据
                                    Share share = new Share();
                                    share.setTitle("分享");
                                    // The share text wraps the app name taken from the item title,
                                    // and the link is the share base URL followed by the package
                                    // name, so an item with package "a.b" shares getShareInfo() +
                                    // "a.b".
                                    share.setContent("我发现一个好玩的应用《"
                                            + StringUtil.getAppName(items.get(
                                                    position).getTitle())
                                            + "》，快来一起玩吧！");
                                    share.setIcon(items.get(position).getIcon());
                                    share.setUrl(SJLYURLS.getInstance()
                                            .getShareInfo()
                                            + items.get(position)
                                                    .getPackageName());
                                    // The share dialog is anchored on the inherited edit view.
                                    ShareUtils.getInstance(edit, share).show();
                                }
                            });
                            // 删除
                            CustomButton button3 = new CustomButton();
                            button3.setContent("删除");
                            button3.setParentView(view);
                            button3.setClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 清空
                                    AppField.tempItems = null;
                                    // A single delete reuses the batch path: the item, stamped
                                    // with its list index, goes in a one-element list in
                                    // AppField.tempItems, and CollectionProgressAcitivty is opened
                                    // with comefrom 48 to read that static list.
                                    ArrayList<Item> tempItems = new ArrayList<Item>();
                                    Item item = items.get(position);
                                    item.setPosition(position);
                                    tempItems.add(item);
                                    AppField.tempItems = tempItems;

                                    Intent intent = new Intent(
                                            CollectionsAc.this,
                                            CollectionProgressAcitivty.class);
                                    intent.putExtra("comefrom", 48);
                                    startActivity(intent);

                                    // 消失PopupWindow
                                    if (Tools.popupWindow != null
                                            && Tools.popupWindow.isShowing()) {
                                        Tools.popupWindow.dismiss();
                                    }
                                }
                            });
                            CustomButtons.add(button2);
                            CustomButtons.add(button3);
                            Tools.showPopuptWindow1(CollectionsAc.this,
                                    CustomButtons);
                        } else {
                            CheckBox checkbox = (CheckBox) view
                                    .findViewById(R.id.checkbox);
                            // The new state is the inverse of the checkbox and is also written to
                            // the Item, because getView redraws the checkbox from the Item when
                            // rows are recycled.
                            boolean isSelected = checkbox.isChecked() ? false
                                    : true;
                            checkbox.setChecked(isSelected);
                            // 是否被选择了
                            items.get(position).setSelecte(isSelected);
                        }
                        // Returning true consumes the long-press, so the item click listener below
                        // does not also run for the same gesture.
                        return true;
                    }
                });
            }
            // Taps are handled for both own and other members' lists: outside edit mode they open
            // details, inside edit mode they toggle selection.
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                        int position, long arg3) {
                    // Details are opened only with a network connection; offline, a toast naming
                    // the app's title is shown instead.
                    if (getEditLayout().getVisibility() == View.GONE) {
                        // 是否有网络
                        if (AppConfig.getInstance().getIsNetConnetion()) {
                            // DetailActivity gets id, app type, icon, name and package name
                            // bundled together under the single "data" extra rather than as
                            // separate extras.
                            String packageName = items.get(position)
                                    .getPackageName();
                            Intent intent = new Intent(CollectionsAc.this,
                                    DetailActivity.class);
                            Bundle mBundle = new Bundle();
                            // id
                            mBundle.putString("id", items.get(position)
                                    .getID());
                            // 软件还是游戏
                            mBundle.putString("apptype", items.get(position)
                                    .getAppType());
                            mBundle.putString("icon", items.get(position)
                                    .getIcon());
                            mBundle.putString("name", items.get(position)
                                    .getTitle());
                            mBundle.putString("packagename", packageName);
                            intent.putExtra("data", mBundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(
                                    CollectionsAc.this,
                                    "网络不可用，无法获取文件["
                                            + items.get(position).getTitle()
                                            + "]详细信息", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        CheckBox checkbox = (CheckBox) view
                                .findViewById(R.id.checkbox);
                        boolean isSelected = checkbox.isChecked() ? false
                                : true;
                        checkbox.setChecked(isSelected);
                        // 是否被选择了
                        items.get(position).setSelecte(isSelected);
                    }
                }
            });
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new MyAdapter();
    }

    /**
     * A null url means a first load from getInitUrl() plus offset 0; a non-null url means a
     * further page, parsed into tempList and tempIsScroll instead of replacing items. The
     * synchronized keyword only covers handing the task to the executor, not the work itself.
     */
    @Override
    protected synchronized void loadWeb(final String url) {
        // 提交到线程池中
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    // Paging path: a null parse result reports what -1 with arg 1, and a
                    // successful parse updates the flags shared with the base class before
                    // returning.
                    if (url != null) {
                        in = HttpUtil.getInputStream(url);
                        ArrayList<Object> list = Tools.getMyFavItems(in);
                        if (list == null) { // 网络错误
                            Tools.sendMessage(handler, -1, 1);
                            return;
                        }
                        // getMyFavItems returns a two-element list: index 0 holds the items, index
                        // 1 a Boolean stored as the scroll flag; the casts rely on that order.
                        tempList = (ArrayList<Item>) list.get(0);
                        tempIsScroll = (Boolean) list.get(1);
                        // The flags are changed under the activity's monitor, the same one the
                        // synchronized loadWeb uses, so updates to isDownloaded, isReach and
                        // isSlow happen one at a time.
                        synchronized (CollectionsAc.this) {
                            isDownloaded = true;
                            // Outcomes: isReach false leaves isDownloaded true with no message;
                            // isReach true and isSlow true sets isDownloaded false and sends
                            // nothing; isReach true and isSlow false sets isDownloaded false and
                            // sends what 8 to the inherited handler.
                            if (isReach) {
                                isDownloaded = false;
                                if (isSlow) {
                                    if (in != null) {
                                        in.close();
                                        in = null;
                                    }
                                } else {
                                    Tools.sendMessage(handler, 8);
                                    if (in != null) {
                                        in.close();
                                        in = null;
                                    }
                                }
                            } else {
                                isDownloaded = true;
                                if (in != null) {
                                    in.close();
                                    in = null;
                                }
                            }
                        }
                        return;
                    }
                    // Unlike the paging path, the first load checks connectivity up front and
                    // reports what -1 with no arg when offline.
                    if (!AppConfig.getInstance().getIsNetConnetion()) {
                        Tools.sendMessage(handler, -1);
                        return;
                    }
                    in = HttpUtil.getInputStream(getInitUrl()
                            + SJLYURLS.getInstance().getOffset(0));
                    // 解析收藏列表
                    ArrayList<Object> list = Tools.getMyFavItems(in);
                    // A failed first parse reports plain -1, which the base handler can tell apart
                    // from a paging failure by the missing arg 1.
                    if (list == null) {
                        Tools.sendMessage(handler, -1);
                        return;
                    }
                    // The first load replaces items outright, and perpage is taken from the first
                    // page's size, so a first page of 20 items gives perpage 20.
                    items = (ArrayList<Item>) list.get(0);
                    isScroll = (Boolean) list.get(1);
                    if (items != null) {
                        perpage = items.size();
                    }
                    // An empty first page reports what 0; the open stream is left to the finally
                    // block to close.
                    if (items.size() == 0) {
                        Tools.sendMessage(handler, 0);
                        return;
                    }
                    // The stream is closed and set to null before reporting success, so the
                    // finally block does not close it a second time.
                    if (in != null) {
                        in.close();
                        in = null;
                    }
                    // 提示成功
                    Tools.sendMessage(handler, 1);
                } catch (Exception e) {
                    // Any exception is reported by path: plain -1 for the first load, -1 with arg
                    // 1 for a paging request.
                    if (url == null) { // 第一次加载出错
                        Tools.sendMessage(handler, -1);
                        return;
                    }
                    if (url != null) {
                        Tools.sendMessage(handler, -1, 1);
                    }
                } finally {
                    // Only streams still open are closed here; each earlier close sets in to null,
                    // and a failure during close is just printed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initCustomSetting() {
        // Another member's list is titled with the nickname when present, otherwise the member
        // name, each followed by "的收藏"; the user's own list gets a fixed title.
        if (memberName != null) {
            if (nickName != null) {
                setActivityTitle(new StringBuilder().append(nickName)
                        .append("的收藏").toString());
            } else {
                setActivityTitle(new StringBuilder().append(memberName)
                        .append("的收藏").toString());
            }
        } else {
            setActivityTitle("我的收藏");
        }
        // With an id the URL targets that member's favourites and appends "&id=" plus the id. Both
        // URLs URL-encode the session id, which is turned into an empty string first when null.
        if (id != null) { // 不是我的收藏,其他人的收藏
            setInitUrl(SJLYURLS
                    .getInstance()
                    .getRelativeCollection()
                    + URLEncoder
                            .encode(
                                    StringUtil
                                            .getEmptyStringIfNull(AppField.JSESSIONID))
                    + "&id=" + id);
        } else {
            setInitUrl(SJLYURLS
                    .getInstance()
                    .getCollections()
                    + URLEncoder
                            .encode(
                                    StringUtil
                                            .getEmptyStringIfNull(AppField.JSESSIONID)));
        }
        // 设置数据
        setFliter(false);
        setUseCache(false);
        setShowIcon(true);
        setHasDriver(false);
        // 不显示搜索栏
        setShowSearch(false);
        setShowDownload(false);
        // 隐藏导航
        setHideNavigation(isHideNavigation);
        // Only the user's own list shows the edit bar, with two buttons: batch download and batch
        // delete.
        if (memberName == null) {
            setHideEdit(false);
            // 设置按钮
            setButtonCount(2);

            setOneButtonText("下载");
            setOneClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清空
                    AppField.tempItems = null;
                    // Each ticked item becomes a DownFileBean named after its title, whose path is
                    // the package URL plus package name passed through getUserDownPath.
                    final ArrayList<DownFileBean> downList = new ArrayList<DownFileBean>();
                    for (int x = 0; x < items.size(); x++) {
                        if (items.get(x).isSelecte()) {
                            DownFileBean downBean = new DownFileBean();
                            downBean.setApkName(items.get(x).getTitle());
                            downBean.setPath(StringUtil
                                    .getUserDownPath(SJLYURLS.getInstance()
                                            .getPackageUrl()
                                            + items.get(x).getPackageName()));
                            downList.add(downBean);
                        }
                    }
                    // Selected names are joined with " , " for the confirmation text, so three
                    // picks A, B and C read "A , B , C".
                    if (downList.size() != 0) {
                        // 选中的要下载的
                        StringBuilder deletionList = new StringBuilder();
                        for (int i = 0; i < downList.size(); i++) {
                            if (i == 0) {
                                deletionList.append(downList.get(i)
                                        .getApkName());
                            } else {
                                deletionList.append(" , "
                                        + downList.get(i).getApkName());
                            }
                        }
                        Dialog_part part = new Dialog_part();
                        part.setTitle("下载");
                        part.setContent("你确定要下载以下应用?\n" + deletionList);
                        // 设置监听器
                        part.setPositiveTitle("确定");
                        part.setNegativeTitle("取消");
                        part.setPositiveListener(new Dialogcallback() {
                            @Override
                            public void dialogdo() {
                                // Connectivity is checked when the user confirms, not when the
                                // button is pressed; the chosen beans reach UpdateAcitivty through
                                // the static AppField.needUpdateSofts.
                                if (AppConfig.getInstance().getIsNetConnetion()) {
                                    AppField.needUpdateSofts = downList;
                                    Intent intent = new Intent(
                                            CollectionsAc.this,
                                            UpdateAcitivty.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(CollectionsAc.this,
                                            "网络出错,不能正常下载",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        Tools.showCustomDialog(v, part);
                    } else {
                        // Pressing download with nothing ticked only shows a toast and opens no
                        // dialog.
                        Toast.makeText(getApplicationContext(), "请选择下载的应用",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            setTwoButtonText("删除");
            setTwoClickListener(new DelListener());
        } else {
            setHideEdit(true);
        }
    }

    /**
     * Batch delete: AppField.tempItems is cleared on every press but only refilled once the dialog
     * is confirmed, so cancelling leaves it null.
     */
    class DelListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // 清空
            AppField.tempItems = null;
            // 遍历是否被选择
            final ArrayList<Item> selectedItem = new ArrayList<Item>();
            for (int x = 0; x < items.size(); x++) {
                if (items.get(x).isSelecte()) {
                    Item item = items.get(x);
                    // Each selected item records its current index in items before being handed
                    // over, matching what the single-delete path does.
                    item.setPosition(x);
                    selectedItem.add(item);
                }
            }
            if (selectedItem.size() != 0) {
                // 选中的要删除的
                StringBuilder deletionList = new StringBuilder();
                for (int i = 0; i < selectedItem.size(); i++) {
                    if (i == 0) {
                        deletionList.append(selectedItem.get(i).getTitle());
                    } else {
                        deletionList.append(" , "
                                + selectedItem.get(i).getTitle());
                    }
                }
                Dialog_part part = new Dialog_part();
                part.setTitle("删除");
                part.setContent("你确定删除以下收藏?\n" + deletionList);
                // 设置监听器
                part.setPositiveTitle("确定");
                part.setNegativeTitle("取消");
                part.setPositiveListener(new Dialogcallback() {
                    @Override
                    public void dialogdo() {
                        // The list captured when the button was pressed is handed to
                        // CollectionProgressAcitivty with the same comefrom 48 code the
                        // single-delete path uses.
                        AppField.tempItems = selectedItem;
                        Intent intent = new Intent(CollectionsAc.this,
                                CollectionProgressAcitivty.class);
                        intent.putExtra("comefrom", 48);
                        startActivity(intent);
                    }
                });
                Tools.showCustomDialog(v, part);
            } else {
                Toast.makeText(getApplicationContext(), "请选择要删除的收藏",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The adapter reads the activity's items field on every call, so replacing or editing that
     * list takes effect after notifyDataSetChanged; item ids are simply row positions.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and their child views cached in a ViewHolder tag; recycled
            // rows reuse that holder and skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.collection_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.middle = (TextView) convertView
                        .findViewById(R.id.middle);
                holder.down = (TextView) convertView.findViewById(R.id.down);
                // checkbox
                holder.checkbox = (CheckBox) convertView
                        .findViewById(R.id.checkbox);
                // button
                holder.button = (TextView) convertView
                        .findViewById(R.id.button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.button.setBackgroundResource(BackGrouds.getInstance(
                    CollectionsAc.this).getMenuBackgroud());
            // 应用名字
            holder.name.setText(items.get(position).getTitle());
            holder.middle.setText(items.get(position).getMiddle());
            holder.down.setText(items.get(position).getRight());
            // 是否显示图标
            if (SettingItem.getInstance().isShowIcon()) {
                // Icons are loaded only when the icon setting is on; otherwise the ImageView is
                // hidden so a recycled row does not keep an old image.
                AppConfig.getInstance()
                        .getImageLoader()
                        .displayImage(
                                items.get(position).getIcon(),
                                holder.icon,
                                AppConfig.getInstance()
                                        .getOptionsNoRotate());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            // In edit mode the checkbox replaces the action button and is always set from the
            // item's selected flag, since a recycled row may still show another item's state.
            if (getEditLayout().getVisibility() == View.VISIBLE) {
                // 编辑
                holder.button.setVisibility(View.GONE);
                holder.checkbox.setVisibility(View.VISIBLE);
                if (items.get(position).isSelecte()) {
                    holder.checkbox.setChecked(true);
                } else {
                    holder.checkbox.setChecked(false);
                }
            } else {
                // 不可编辑
                holder.checkbox.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                // Button label: installed and updatable gives "升级", installed and up to date gives
                // "打开", not installed gives "下载".
                String packageName = items.get(position).getPackageName();
                // 是否安装了
                if (Tools.checkInstalled(CollectionsAc.this, packageName)) {
                    if (Tools.checkCanUpdate(CollectionsAc.this, packageName)) {
                        holder.button.setText("升级");
                    } else {
                        holder.button.setText("打开");
                    }
                } else {
                    holder.button.setText("下载");
                }
            }
            // A final copy of the holder is needed so the anonymous listener can read the row's
            // current checkbox and button.
            final ViewHolder holder1 = holder;
            holder.button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does nothing while the checkbox is visible. The action is picked
                    // from the label text, so the labels set above must match this comparison:
                    // "打开" launches the app, any other label downloads, either in the app through
                    // DownLoadUtils with the button passed along or in the browser when the phone
                    // web download setting is on.
                    if (holder1.checkbox.getVisibility() != View.VISIBLE) {
                        // 判断字符串要相等equals,而不是==
                        if (holder1.button.getText().toString().equals("打开")) {
                            Tools.openApp(CollectionsAc.this, items.get(
                                    position).getPackageName());
                        } else {
                            // 是否使用手机下载
                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                // 开始下载
                                DownLoadUtils.getInstance(CollectionsAc.this)
                                        .prepareDownload(
                                                StringUtil
                                                        .getUserDownPath(SJLYURLS
                                                                .getInstance()
                                                                .getPackageUrl()
                                                                + items.get(
                                                                        position)
                                                                        .getPackageName()),
                                                holder1.button);
                            } else {
                                // The browser path builds the package URL through getExplorPath
                                // and hands it to any activity that can view it via ACTION_VIEW.
                                Uri u = Uri.parse(StringUtil
                                        .getExplorPath(SJLYURLS.getInstance()
                                                .getPackageExplorUrl()
                                                + items.get(position)
                                                        .getPackageName()));
                                Intent it = new Intent(Intent.ACTION_VIEW, u);
                                startActivity(it);
                            }
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Only what 8 is handled: msg.obj must be an Item, which is removed from items by equals; if
     * the list becomes empty the zero prompt is shown and both the edit button and the edit bar
     * are hidden.
     */
    public class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 8: // 删除收藏后移除条目
                Item item = (Item) msg.obj;
                items.remove(item);
                adapter.notifyDataSetChanged();
                if (items.size() <= 0) {
                    promptZeroApp();
                    edit.setVisibility(View.GONE);
                    getEditLayout().setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name, down, button, middle;
        CheckBox checkbox;
    }

}
