/*
 * Lists the downloads of the DownLoadUtils singleton in a ListView, and each refresh rebuilds the
 * local bean list from the engine's path list and bean map. Three things call refresh: EventBus
 * events, the handler stored in AllHandler and every button press in a row. onCreate registers
 * both listeners before the first refresh. onDestroy unregisters them and clears AllHandler only
 * if it still holds this screen's handler.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

/**
 * The downloads of DownLoadUtils, in the order they were asked for: name, progress, state and
 * speed of each, with a button that pauses or resumes it and one that cancels it. The list follows
 * the engine's events (receiver 1010, type 50), MarketService's end of unpacking a data package
 * (1010, type 2) and DownloadStateHandler (message 55: an APK was removed after its install).
 */
public class DownloadStateActivity extends BaseAppcompact {
    private Toolbar toolbar;
    private ListView listView;
    private TextView empty;
    private DownLoadUtils utils;
    /**
     * The snapshot the adapter draws from; only refresh replaces its contents, so row positions
     * follow the order of the engine's path list.
     */
    private final ArrayList<DownFileBean> beans = new ArrayList<DownFileBean>();
    private DownloadAdapter adapter;
    private DownloadStateHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_download_state);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.list);
        empty = (TextView) findViewById(R.id.empty);
        toolbar.setTitle("下载管理");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setSkin();
        utils = DownLoadUtils.getInstance(this);
        adapter = new DownloadAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        handler = new DownloadStateHandler();
        // Stored so other parts of the app can post to this screen; onDestroy takes it out again.
        AllHandler.getInstance().setDownloadStateHandler(handler);
        EventBus.getDefault().register(this);
        refresh();
    }

    private void refresh() {
        beans.clear();
        // Iterates a copy of the engine's path list, and skips paths that have no bean in the map,
        // so the list can be shorter than the path list.
        for (String path : new ArrayList<String>(utils.getPaths())) {
            DownFileBean bean = utils.getDownFileBeans().get(path);
            if (bean != null) {
                beans.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus delivers every posted EventItem here on the main thread; only the two message types
     * addressed to this receiver cause a refresh.
     */
    public void onEventMainThread(EventItem item) {
        if (item.getReceiveObject() == EventItem.DOWNLOADSTATE_OBJECT
                && (item.getMessageType() == EventItem.DECODE_DATA || item.getMessageType() == EventItem.DATA_NOTIFY)) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Another instance of this screen may have registered its own handler since, so the slot
        // is cleared only when it still holds this one.
        if (AllHandler.getInstance().getDownloadStateHandler() == handler) {
            AllHandler.getInstance().setDownloadStateHandler(null);
        }
        super.onDestroy();
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
    }

    /** Any message (55: a downloaded APK was deleted) redraws the list. */
    public class DownloadStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            refresh();
        }
    }

    /**
     * Maps the engine's state to the row's status text. Downloading also shows the speed, printed
     * as nothing when it is null. Every other state, including any not listed, reads as paused.
     */
    private static String stateText(DownFileBean bean) {
        switch (bean.getState()) {
            case DownLoadUtils.STATE_DOWNLOADING:
                return "下载中 " + StringUtil.getEmptyStringIfNull(bean.getSpeed());
            case DownLoadUtils.STATE_WAITING:
                return "等待中";
            case DownLoadUtils.STATE_FAILED:
                return "下载失败";
            case DownLoadUtils.STATE_UNZIPPING:
                return "正在解压";
            default:
                return "已暂停";
        }
    }

    private class DownloadAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        DownloadAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused by the ListView, so every field and both click listeners are set
            // again for each position and a reused row never keeps another download's values.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.screens_download_item, parent, false);
            }
            final DownFileBean bean = beans.get(position);
            // Falls back to the package name when there is no apk name, and to an empty string
            // when both are null.
            String name = bean.getApkName() != null ? bean.getApkName() : StringUtil.getEmptyStringIfNull(bean.getPackageName());
            ((TextView) convertView.findViewById(R.id.name)).setText(name);
            // Percent from bytes, e.g. 3145728 of 12582912 gives 314572800 / 12582912 = 25; a
            // total of 0 shows 0 instead of dividing by zero.
            int percent = bean.getFileSize() > 0 ? (int) (bean.getCurrentSize() * 100 / bean.getFileSize()) : 0;
            ((ProgressBar) convertView.findViewById(R.id.progress)).setProgress(percent);
            // The size text appears only when the total size is known.
            String size = bean.getFileSize() > 0 ? "  " + FileUtil.getShortHumanSize(bean.getCurrentSize()) + "/"
                    + FileUtil.getShortHumanSize(bean.getFileSize()) : "";
            ((TextView) convertView.findViewById(R.id.state)).setText(stateText(bean) + size);
            Button action = (Button) convertView.findViewById(R.id.action);
            // Waiting counts as running, so a queued download offers pause, while failed and
            // paused ones offer resume.
            final boolean running = bean.getState() == DownLoadUtils.STATE_DOWNLOADING
                    || bean.getState() == DownLoadUtils.STATE_WAITING;
            action.setText(running ? "暂停" : "继续");
            // Disabled while unpacking, so neither pause nor resume can be sent in that state.
            action.setEnabled(bean.getState() != DownLoadUtils.STATE_UNZIPPING);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (running) {
                        utils.Pause(bean.getPath());
                    } else {
                        // Resuming goes through prepareDownload with the saved path and no view.
                        utils.prepareDownload(bean.getPath(), null);
                    }
                    // Refreshes right after each press, so the row shows the engine's state as it
                    // is just after the call.
                    refresh();
                }
            });
            convertView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.cancelDownload(bean.getPath());
                    refresh();
                }
            });
            return convertView;
        }
    }
}
