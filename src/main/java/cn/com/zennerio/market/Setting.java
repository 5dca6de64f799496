/*
 * A settings screen that shows a single list of switch rows, clickable rows and section headers,
 * built from a title list and redrawn from the live values in the shared SettingItem singleton.
 * onCreate wires up the views and a Handler, init builds the rows, and setListener attaches the
 * adapter and a click handler. Clicking a switch row flips the in-memory flag, saves it through
 * SettingUtil and redraws. Clicking other rows opens another screen or runs an update check on the
 * executor. Other screens send brightness and colour changes to this screen through the Handler
 * registered in AllHandler.
 */
package cn.com.zennerio.market;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.root.ExecCmd;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;

/**
 * Activity whose rows are matched by their exact title text in init, the click handler and
 * getView, so changing one title string means changing all three places.
 */
public class Setting extends BaseActivity {

  private ImageView back;
  private TextView tile;
  private ListView listview;
  private MyAdapter adapter;
  private SettingItem settingItem;
  private SettingUtil util;
  private LayoutInflater inflater;
  private SystemBarTintManagerOld tintManager;
  private View navigation;
  /**
   * View-type codes returned by getItemViewType; 1 to 3 all fall inside the range 0 to 4 allowed
   * by getViewTypeCount returning 5.
   */
  private final int Type_on_off = 0x01;
  private final int Type_click = 0x02;
  private final int Type_navigation = 0x03;
  /**
   * Titles in display order; init rebuilds it and turns it into items one for one.
   */
  private ArrayList<String> titles = new ArrayList<String>();
  /**
   * Adapter rows, one per entry in titles at the same index, so an adapter position is also an
   * index into this list.
   */
  private ArrayList<Item> items = new ArrayList<Setting.Item>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the app is not initialised the screen closes at once and none of the setup below runs.
    if (!AppConfig.getInstance().getIsInit()) {
      finish();
    } else {
      // Registering here is balanced by finishActivity in onDestroy.
      AppManager.getAppManager().addActivity(this);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.setting);

      // The translucent status bar is used only from KitKat on, and only if the skin-coloured bar
      // setting is on.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
              && SettingItem.getInstance().isSkinColorNotificationBar()) {
        Tools.setTranslucentStatus(this, true);
      }
      tintManager = new SystemBarTintManagerOld(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setNavigationBarTintEnabled(false);
      tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
      // Gives other screens a way to reach this screen; onDestroy sets it back to null so no
      // messages reach a destroyed activity.
      AllHandler.getInstance().setSettingHandler(new MyHandler());
      // inflater, settingItem and util must be set before findView, init and setListener, because
      // the adapter created in setListener uses inflater and settingItem in getView.
      inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
      settingItem = SettingItem.getInstance();
      util = SettingUtil.getInstance(getBaseContext());
      findView();
      init();
      setListener();
    }
  }

  /**
   * Looks up the header, title, list and navigation bar, and colours the navigation bar with the
   * current skin's top background.
   */
  private void findView() {
    back = (ImageView) findViewById(R.id.back);
    tile = (TextView) findViewById(R.id.type);
    listview = (ListView) findViewById(R.id.listview);
    navigation = (View) findViewById(R.id.navigation);
    navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
  }

  /**
   * Sets the screen title, the back button (which just finishes), the adapter, and one item-click
   * handler that branches first on row type and then on title.
   */
  private void setListener() {
    tile.setText("设置");
    back.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
    adapter = new MyAdapter();
    listview.setAdapter(adapter);
    listview.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows (Type_navigation) fall through to default and do nothing when clicked.
        switch (adapter.getItemViewType(position)) {
          case Type_click:
            // Rows are told apart by title text, so these strings must match the ones added in
            // init exactly.
            if (items.get(position).getTitle().equals("存储路径")) {
              startActivity(new Intent(getBaseContext(), ChoseDir.class));
            } else if (items.get(position).getTitle().equals("清理缓存")) {
              startActivity(new Intent(getBaseContext(), CacheAc.class));
            } else if (items.get(position).getTitle().equals("意见反馈")) {
              // Opens the detail screen with fixed extras, all packed into one Bundle under the
              // "data" key.
              Intent intent = new Intent(getBaseContext(), DetailActivity.class);
              Bundle bundle = new Bundle();
              bundle.putString("id", "21220");
              bundle.putString("apptype", "soft");
              bundle.putInt("type", 1);
              bundle.putInt("comefrom", 1);
              intent.putExtra("data", bundle);
              startActivity(intent);
            } else if (items.get(position).getTitle().contains("市场升级")) {
              // The update check does network I/O, which Android does not allow on the main
              // thread, so it runs on the shared executor.
              AppConfig.getInstance().getExecutorService().execute(new Runnable() {

                @Override
                public void run() {
                  if (Check()) {
                    Intent intent = new Intent(getBaseContext(), MarketUpdate.class);
                    intent.putExtra("type", "ren");
                    startActivity(intent);
                  } else {
                    // Toasts must be shown on the UI thread, so the "already latest" message is
                    // posted back with runOnUiThread; 0 is Toast.LENGTH_SHORT.
                    runOnUiThread(new Runnable() {

                      @Override
                      public void run() {
                        Toast.makeText(getBaseContext(), "已是最新版本", 0).show();
                      }
                    });
                  }
                }
              });
            } else if (items.get(position).getTitle().contains("最大任务数")) {
              startActivity(new Intent(getBaseContext(), DownCountSeekBar.class));
            } else if (items.get(position).getTitle().contains("最大下载线程数")) {
              startActivity(new Intent(getBaseContext(), ChoseTaskNum.class));
            } else if (items.get(position).getTitle().contains("皮肤")) {
              startActivity(new Intent(getBaseContext(), Skin.class));
            } else if (items.get(position).getTitle().contains("亮度")) {
              startActivity(new Intent(getBaseContext(), Brightness.class));
            }
            break;
          // Each switch first flips the flag in settingItem, then saves the new value with util;
          // the order matters because the saved value is read back after the flip.
          case Type_on_off:
            if (items.get(position).getTitle().equals("自动省流量模式")) {
              settingItem.setSimple(!settingItem.isSimple());
              util.setCheckShowAuto(settingItem.isSimple());
            } else if (items.get(position).getTitle().equals("仅允许在wifi状态下下载")) {
              settingItem.setOnlyWifiDownload(settingItem.isOnlyWifiDownload() ? false : true);
              util.setCheckDownloadInNet(settingItem.isOnlyWifiDownload());
            } else if (items.get(position).getTitle().equals("安装后自动删除安装包")) {
              settingItem.setInstallAfterDel(settingItem.isInstallAfterDel() ? false : true);
              util.setAutoDel(settingItem.isInstallAfterDel());
            } else if (items.get(position).getTitle().equals("下载完成后弹出安装提示")) {
              settingItem.setDownloadAfterPromptInstall(settingItem.isDownloadAfterPromptInstall() ? false : true);
              util.setCheckAutoInstall(settingItem.isDownloadAfterPromptInstall());
            } else if (items.get(position).getTitle().equals("下载完成声音提示")) {
              settingItem.setDownloadAfterPromptAudio(settingItem.isDownloadAfterPromptAudio() ? false : true);
              util.setCheckPlaySound(settingItem.isDownloadAfterPromptAudio());
            } else if (items.get(position).getTitle().equals("通知栏显示下载进度")) {
              settingItem.setShowDownloadProgress(settingItem.isShowDownloadProgress() ? false : true);
              util.setShowDownNotice(settingItem.isShowDownloadProgress());
            } else if (items.get(position).getTitle().equals("自动安装(需root)")) {
              if (settingItem.isQuickInstall()) {
                settingItem.setQuickInstall(false);
                util.setSilentInstall(false);
              } else {
                if (ExecCmd.getInstance().RootCommand()) {
                  settingItem.setQuickInstall(true);
                  util.setSilentInstall(true);
                } else {
                  // If root cannot be obtained, both the memory flag and the stored flag are
                  // forced to false so the switch stays off.
                  settingItem.setQuickInstall(false);
                  util.setSilentInstall(false);
                  Toast.makeText(getApplicationContext(), "无法获取root权限", 0).show();
                }
              }
            } else if (items.get(position).getTitle().equals("使用手机浏览器下载文件")) {
              settingItem.setUsePhoneWebDownload(settingItem.isUsePhoneWebDownload() ? false : true);
              util.setDownByExplor(settingItem.isUsePhoneWebDownload());
              // Turning browser download on or off adds or removes seven download rows, so the
              // list is rebuilt before notifyDataSetChanged below redraws it.
              init();
            } else if (items.get(position).getTitle().equals("通知栏显示可更新应用数")) {
              settingItem.setShowCanUpdateCount(settingItem.isShowCanUpdateCount() ? false : true);
              util.setShowNotify(settingItem.isShowCanUpdateCount());
            } else if (items.get(position).getTitle().equals("提示好友动态")) {
              settingItem.setShowFriendTrend(settingItem.isShowFriendTrend() ? false : true);
              util.setFriendTrend(settingItem.isShowFriendTrend());
              // The friend-activity flag is also copied into AppConfig, which holds its own copy
              // besides the SettingItem and SettingUtil ones.
              AppConfig.getInstance().setCanNotiHYContent(settingItem.isShowFriendTrend());
            } else if (items.get(position).getTitle().equals("皮肤色通知栏(需重启)")) {
              settingItem.setSkinColorNotificationBar(settingItem.isSkinColorNotificationBar() ? false : true);
              util.setSkinColorNotificationBar(settingItem.isSkinColorNotificationBar());

            } else if (items.get(position).getTitle().equals("关闭发现频道悬浮按钮(需重启)")) {
              settingItem.setShowSquareFloat(settingItem.isShowSquareFloat() ? false : true);
              util.setShowSquareFloat(settingItem.isShowSquareFloat());
            }
            // Every switch click ends here, so the changed checkbox image is redrawn from the
            // flags in settingItem.
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Asks the update server whether a newer market version exists; it returns true only when the
   * reply passes the length and separator test below.
   */
  private boolean Check() {
    // The query string carries the app version name and code, AppField.VERSION as the sdk value,
    // and the Android release string.
    String checkUrl = "http://wap.market.example/app/update.jsp?version=" + AppConfig.getInstance().getSoftVersion() + "&versioncode=" + AppConfig.getInstance().getVersionCode() + "&sdk="
            + AppField.VERSION + "&romversion=" + android.os.Build.VERSION.RELEASE + "&type=ren";
    boolean result = false;
    String newVersion;
    try {
      newVersion = HttpUtil.getHttp(checkUrl);
      // a reply longer than 30 chars containing '|' means a newer version exists
      if (newVersion.length() > 30) {
        // indexOf > 0 also rejects a reply that starts with '|'; a 31-character reply with '|' at
        // index 5 gives true, one with '|' at index 0 gives false.
        if (newVersion.indexOf("|") > 0) {
          result = true;
        }
      }
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Screens opened from here (storage path, task counts, skin) can change values that getView
    // reads live, so the list is redrawn on return.
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds titles and items from scratch; clearing both first keeps the two lists the same
   * length when init runs again after a toggle.
   */
  private void init() {
    titles.clear();
    items.clear();
    Item item = null;
    titles.add("流量");
    titles.add("自动省流量模式");
    titles.add("仅允许在wifi状态下下载");
    titles.add("安装后自动删除安装包");
    titles.add("清理缓存");
    titles.add("下载");
    titles.add("使用手机浏览器下载文件");
    // With browser download off the list has 22 rows (7 + 7 download rows + 3 + 1 skin-bar row +
    // 4); with it on, 15, or one fewer when the skin-bar row is left out.
    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
      titles.add("存储路径");
      titles.add("最大任务数");
      titles.add("最大下载线程数");
      titles.add("下载完成后弹出安装提示");
      titles.add("下载完成声音提示");
      titles.add("通知栏显示下载进度");
      titles.add("自动安装(需root)");
    }
    titles.add("其他");
    titles.add("提示好友动态");
    titles.add("通知栏显示可更新应用数");
    // The skin-coloured status bar row appears only when AppField.VERSION is above 18.
    if (AppField.VERSION > 18) {
      titles.add("皮肤色通知栏(需重启)");
    }
    titles.add("皮肤");
    titles.add("亮度");
    titles.add("意见反馈");
    // The version is built into the title text, which is why the click handler matches this row
    // with contains.
    titles.add("市场升级(v" + AppConfig.getInstance().getSoftVersion() + ")");
    // Each title becomes an Item of the matching type; only the data-saving row and the three
    // download rows with a "占位" text get an explain text.
    for (String title : titles) {
      if (title.equals("流量")) {
        item = new Item(Type_navigation, title);
      } else if (title.equals("自动省流量模式")) {
        item = new Item(Type_on_off, title, "开启后2G/3G/4G网络下不加载图片");
      } else if (title.equals("仅允许在wifi状态下下载")) {
        item = new Item(Type_on_off, title);
      } else if (title.equals("安装后自动删除安装包")) {
        item = new Item(Type_on_off, title);
      } else if (title.equals("清理缓存")) {
        item = new Item(Type_click, title);
      } else if (title.equals("下载")) {
        item = new Item(Type_navigation, title);
      } else if (title.equals("存储路径")) {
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
      } else if (title.equals("提示好友动态")) {
        item = new Item(Type_on_off, title);
      } else if (title.equals("通知栏显示可更新应用数")) {
        item = new Item(Type_on_off, title);
      } else if (title.equals("皮肤色通知栏(需重启)")) {
        item = new Item(Type_on_off, title);
      } else if (title.equals("皮肤")) {
        item = new Item(Type_click, title);
      } else if (title.equals("亮度")) {
        item = new Item(Type_click, title);
      } else if (title.equals("关闭发现频道悬浮按钮(需重启)")) {
        item = new Item(Type_on_off, title);
      } else if (title.equals("意见反馈")) {
        item = new Item(Type_click, title);
      } else if (title.contains("市场升级")) {
        item = new Item(Type_click, title);
      }
      // Resetting item after adding it means an unmatched title adds null instead of a copy of the
      // row before it.
      items.add(item);
      item = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters from AppManager and clears the Handler so later messages are not sent to this
    // activity.
    AppManager.getAppManager().finishActivity(this);
    AllHandler.getInstance().setSettingHandler(null);
  }

  /**
   * One list row: its view type, its title (also the key used to match it), and an optional
   * explain text shown under the title.
   */
  class Item {
    private int type;
    private String title;
    private String explain;
    @SuppressWarnings("unused")
    private String tag;

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getExplain() {
      return explain;
    }

    public void setExplain(String explain) {
      this.explain = explain;
    }

    public Item(int type, String title, String explain) {
      super();
      this.type = type;
      this.title = title;
      this.explain = explain;
    }

    public Item() {
      super();
    }

    public Item(int type) {
      super();
      this.type = type;
    }

    public Item(int type, String title) {
      super();
      this.type = type;
      this.title = title;
    }
  }

  /**
   * Caches child views on a recycled row through setTag; a non-switch row leaves checkbox null,
   * and a header row leaves explain null too.
   */
  static class ViewHolder {
    TextView title;
    TextView explain;
    EditText editText;
    ImageView checkbox;
  }

  /**
   * Adapter over items that chooses the layout by row type and reads switch states and path or
   * count values from settings each time a row is drawn.
   */
  class MyAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      // Rows are read straight from items by position, so getItem and getItemId are not used and
      // return placeholders.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public int getItemViewType(int position) {
      // The ListView recycles views only between rows of the same type, so a convertView always
      // has the holder fields its type needs.
      return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
      return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      // A new view is inflated only when nothing can be recycled; the holder is made once per view
      // and stored as its tag.
      if (convertView == null) {
        switch (getItemViewType(position)) {
          case Type_on_off:
            convertView = inflater.inflate(R.layout.setting_item_1, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.explain = (TextView) convertView.findViewById(R.id.explain);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.iv);
            break;
          case Type_click:
            convertView = inflater.inflate(R.layout.setting_item_2, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.explain = (TextView) convertView.findViewById(R.id.explain);
            break;
          case Type_navigation:
            convertView = inflater.inflate(R.layout.setting_item_4, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            break;
          default:
            break;
        }
        convertView.setTag(holder);
      } else {
        // A recycled view brings back the holder made when it was first inflated.
        holder = (ViewHolder) convertView.getTag();
      }
      // A title is set on every row type; the later switch fills only the parts that type's layout
      // has.
      holder.title.setText(items.get(position).getTitle());
      switch (getItemViewType(position)) {
        case Type_on_off:
          // The explain line is hidden when null or empty, so a recycled switch row does not keep
          // text left by another row.
          if (items.get(position).getExplain() != null && items.get(position).getExplain().length() > 0) {
            holder.explain.setVisibility(View.VISIBLE);
            holder.explain.setText(items.get(position).getExplain());
          } else {
            holder.explain.setVisibility(View.GONE);
          }
          if (items.get(position).getTitle().equals("自动省流量模式")) {
            switchState(settingItem.isSimple(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("仅允许在wifi状态下下载")) {
            switchState(settingItem.isOnlyWifiDownload(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("安装后自动删除安装包")) {
            switchState(settingItem.isInstallAfterDel(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("下载完成后弹出安装提示")) {
            switchState(settingItem.isDownloadAfterPromptInstall(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("下载完成声音提示")) {
            switchState(settingItem.isDownloadAfterPromptAudio(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("通知栏显示下载进度")) {
            switchState(settingItem.isShowDownloadProgress(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("自动安装(需root)")) {
            switchState(settingItem.isQuickInstall(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("使用手机浏览器下载文件")) {
            switchState(settingItem.isUsePhoneWebDownload(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("通知栏显示可更新应用数")) {
            switchState(settingItem.isShowCanUpdateCount(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("提示好友动态")) {
            switchState(settingItem.isShowFriendTrend(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("皮肤色通知栏(需重启)")) {
            switchState(settingItem.isSkinColorNotificationBar(), holder.checkbox);
          } else if (items.get(position).getTitle().equals("关闭发现频道悬浮按钮(需重启)")) {
            switchState(settingItem.isShowSquareFloat(), holder.checkbox);
          }
          break;
        case Type_click:
          if (items.get(position).getExplain() != null && items.get(position).getExplain().length() > 0) {
            holder.explain.setVisibility(View.VISIBLE);
            holder.explain.setText(items.get(position).getExplain());
          } else {
            holder.explain.setVisibility(View.GONE);
          }
          // These three rows have the "占位" explain, so the line above makes it visible; here its
          // text is replaced with the live path or count.
          if (items.get(position).getTitle().equals("存储路径")) {
            holder.explain.setText(LocalDir.getInstance().getRooTath() + "/sjly/");
          } else if (items.get(position).getTitle().equals("最大任务数")) {
            holder.explain.setText(String.valueOf(SettingItem.getInstance().getMaxDonwloadTaskCount()));
          } else if (items.get(position).getTitle().equals("最大下载线程数")) {
            holder.explain.setText(String.valueOf(SettingItem.getInstance().getMaxDownloadThreadCount()));
          }
          break;
        default:
          break;
      }
      return convertView;
    }
  }

  /**
   * Shows the checked or unchecked drawable for a switch row's image according to isOpen.
   */
  private void switchState(boolean isOpen, ImageView checkbox) {
    if (isOpen) {
      checkbox.setImageResource(R.drawable.checkbox_checked);
    } else {
      checkbox.setImageResource(R.drawable.checkbox_unchecked);
    }
  }

  /**
   * Handler created on the main thread in onCreate, so its messages run on the UI thread and may
   * touch the window and views.
   */
  class MyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // 105: brightness changed
        case 105:
          // msg.obj must be a Float, which is unboxed and applied as the brightness of this window
          // only.
          float f = (Float) msg.obj;
          WindowManager.LayoutParams lp = getWindow().getAttributes();
          lp.screenBrightness = f;
          getWindow().setAttributes(lp);
          break;
        // 112: top background changed
        case 112:
          // Applies the new top background to both the navigation bar and the status bar tint so
          // they stay the same colour.
          navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
          tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
          break;
        default:
          break;
      }
    }
  }

}
