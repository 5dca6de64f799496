/*
 * Shows three ListPage fragments in a ViewPager with tabs, one for each kind: updatable apps,
 * installed apps and downloaded APK files. showPage lets the single-list screens host one ListPage
 * without tabs. Each ListPage registers a Handler in AllHandler for its kind when its view is
 * created and removes it when the view is destroyed. Lists load on AppConfig's executor and are
 * posted back to the UI thread. Row buttons install, delete, start an update download or open the
 * system uninstall screen.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

/**
 * 应用管理: three tabs, the updatable apps (as AppUpdateActivity), the installed apps (as
 * UninstallActivity) and the downloaded APKs (as FileManager). The tab titles, with their counts,
 * are the names of the Tags of the WrapInfo under "data", in that order; its index picks the tab
 * shown first.
 */
public class ManagementActivity extends BaseAppcompact {
    /**
     * The kind values also serve as tab positions and as indexes into TITLES, so their order must
     * match that array.
     */
    static final int UPDATABLE = 0;
    static final int INSTALLED = 1;
    static final int DOWNLOADED = 2;
    /**
     * Default tab titles, used wherever the WrapInfo gives no tag name.
     */
    private static final String[] TITLES = {"可更新", "已安装", "已下载"};

    private Toolbar toolbar;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_management);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabs = (TabLayout) findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);

        // The WrapInfo may be absent; then the default titles, the first tab and the default
        // toolbar title are used.
        WrapInfo info = getIntent().getExtras() == null ? null : (WrapInfo) getIntent().getExtras().getSerializable("data");
        // Cloned so that names from the tags never overwrite the shared static array.
        final String[] titles = TITLES.clone();
        int index = 0;
        if (info != null) {
            ArrayList<Tag> tags = info.getTags();
            // Reads at most the first three tags. A missing list, a short list or an empty name
            // keeps the default for that position; e.g. tags named "A" and "" give A followed by
            // the second and third defaults.
            for (int i = 0; tags != null && i < tags.size() && i < titles.length; i++) {
                if (!TextUtils.isEmpty(tags.get(i).getName())) {
                    titles[i] = tags.get(i).getName();
                }
            }
            // An index outside 0 to 2 is ignored and the first tab opens.
            if (info.getIndex() >= 0 && info.getIndex() < titles.length) {
                index = info.getIndex();
            }
        }
        toolbar.setTitle(info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : "应用管理");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps all three pages' views alive, so their handlers stay registered while the user
        // moves between tabs.
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager position is passed as the kind, which is why the kind constants must
                // equal the tab order.
                return ListPage.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabs.setupWithViewPager(pager);
        // Set after the tabs are linked to the pager, so the tab strip marks the chosen page.
        pager.setCurrentItem(index);
        setSkin();
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        tabs.setBackgroundColor(SkinManager.getManager().getColor());
    }

    /** Shows the list page of the kind alone under a title bar: AppUpdateActivity, UninstallActivity, FileManager. */
    static void showPage(final BaseAppcompact activity, Toolbar toolbar, String title, int kind) {
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // A page is added only when the container is empty, so a fragment the manager restored
        // after recreation is not added twice.
        if (activity.getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.content, ListPage.newInstance(kind)).commit();
        }
    }

    /**
     * One list: the updatable apps (an 更新 button each), the installed apps other than the
     * system's (卸载) or the APK files in the download folder (安装 and 删除). Its Handler is
     * registered in AllHandler under the screen it stands for, and any message it gets reloads
     * the list.
     */
    public static class ListPage extends Fragment {
        /**
         * Read from the arguments, which the fragment manager keeps when it recreates the
         * fragment.
         */
        private int kind;
        private ListView listView;
        private TextView empty;
        private ProgressBar bar;
        /**
         * Holds APKFileInfo rows for the downloaded kind and ApplicationItemInfo rows for the
         * other two; the adapter and onAction branch on the row's type.
         */
        private final ArrayList<Object> rows = new ArrayList<Object>();
        private RowAdapter adapter;
        /**
         * Kept so onDestroyView can compare it with AllHandler's slots.
         */
        private Handler handler;

        public static ListPage newInstance(int kind) {
            ListPage page = new ListPage();
            Bundle bundle = new Bundle();
            bundle.putInt("kind", kind);
            page.setArguments(bundle);
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Without arguments the page falls back to the updatable kind.
            kind = getArguments() == null ? UPDATABLE : getArguments().getInt("kind");
            View view = inflater.inflate(R.layout.screens_manage_page, container, false);
            listView = (ListView) view.findViewById(R.id.list);
            empty = (TextView) view.findViewById(R.id.empty);
            bar = (ProgressBar) view.findViewById(R.id.progressbar);
            adapter = new RowAdapter(inflater);
            listView.setAdapter(adapter);
            // Registering replaces whatever handler AllHandler held for this kind, so the most
            // recently created page of a kind receives its messages.
            if (kind == UPDATABLE) {
                AppUpdateActivity.AppUpdateHandler h = new AppUpdateActivity.AppUpdateHandler(this);
                AllHandler.getInstance().setAppUpdateHandler(h);
                handler = h;
            } else if (kind == INSTALLED) {
                UninstallActivity.UninstallHandler h = new UninstallActivity.UninstallHandler(this);
                AllHandler.getInstance().setUninstallHandler(h);
                handler = h;
            } else {
                FileManager.FileManagerHandler h = new FileManager.FileManagerHandler(this);
                AllHandler.getInstance().setMyFile(h);
                handler = h;
            }
            reload();
            return view;
        }

        @Override
        public void onDestroyView() {
            AllHandler all = AllHandler.getInstance();
            // Compared by identity, so a slot already taken over by a newer page is left alone.
            if (all.getAppUpdateHandler() == handler) {
                all.setAppUpdateHandler(null);
            } else if (all.getUninstallHandler() == handler) {
                all.setUninstallHandler(null);
            } else if (all.getMyFile() == handler) {
                all.setMyFile(null);
            }
            // Set to null so that a load finishing after the view is gone drops its result instead
            // of touching dead views.
            listView = null;
            super.onDestroyView();
        }

        /** Reads the list again off the main thread (the version check may ask the market). */
        void reload() {
            final FragmentActivity activity = getActivity();
            // bar is null until the first onCreateView, so a message that arrives before then does
            // nothing.
            if (activity == null || bar == null) {
                return;
            }
            bar.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<Object> list = new ArrayList<Object>();
                    try {
                        if (kind == DOWNLOADED) {
                            LocalFileCache.getInstance().clearCache();
                            ArrayList<APKFileInfo> files = LocalFileCache.getInstance().getApkFileList(activity);
                            if (files != null) {
                                list.addAll(files);
                            }
                        } else {
                            // The second argument differs by kind. The updatable list is taken as
                            // returned, while the installed list leaves out system apps.
                            ArrayList<ApplicationItemInfo> apps = LocalAppCache.getInstance()
                                    .getLocalApplicationInfo(activity, kind == UPDATABLE ? 86 : 87);
                            if (apps != null) {
                                for (ApplicationItemInfo app : apps) {
                                    if (kind == UPDATABLE || !app.isSysApp()) {
                                        list.add(app);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Tools.print("ManagementActivity.ListPage " + e);
                    }
                    // The activity was captured before the task started, so posting still works;
                    // the listView check then stops the update if the view has been destroyed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listView == null) {
                                return;
                            }
                            rows.clear();
                            rows.addAll(list);
                            adapter.notifyDataSetChanged();
                            bar.setVisibility(View.GONE);
                            // The empty text is chosen by kind and is visible only when no rows
                            // arrived.
                            empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                            empty.setText(kind == UPDATABLE ? "所有应用都是最新版本" : kind == INSTALLED ? "没有已安装的应用" : "没有已下载的安装包");
                        }
                    });
                }
            });
        }

        /**
         * second is true for the right-hand button, which only file rows show.
         */
        private void onAction(Object row, View button, boolean second) {
            if (row instanceof APKFileInfo) {
                APKFileInfo file = (APKFileInfo) row;
                if (!second) {
                    Tools.installApk(getActivity(), file.getPpath(), false);
                } else {
                    // Removes the file, its database entry and its cache entry, in that order,
                    // then reloads the list.
                    new File(file.getPpath()).delete();
                    LocalFileDB.getInstance().delete(file.getPpath());
                    LocalFileCache.getInstance().deleteFileCache(file.getPpath());
                    reload();
                }
            } else if (kind == UPDATABLE) {
                ApplicationItemInfo app = (ApplicationItemInfo) row;
                String url = app.getFileUrl();
                // Without a file url, the package url followed by the package name is used. A url
                // starting with / gets the api domain in front, e.g. /a.apk becomes the domain
                // followed by /a.apk. A full url is kept, and every form then goes through
                // getUserDownPath.
                if (TextUtils.isEmpty(url)) {
                    url = SJLYURLS.getInstance().getPackageUrl() + app.getPackageName();
                } else if (url.startsWith("/")) {
                    url = SJLYURLS.getInstance().getApiDomain() + url;
                }
                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(url), button);
            } else {
                ApplicationItemInfo app = (ApplicationItemInfo) row;
                // Opens the system uninstall screen for the package; the list itself is not
                // reloaded here.
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())));
            }
        }

        /**
         * Binds the rows of all three kinds with one item layout.
         */
        private class RowAdapter extends BaseAdapter {
            private final LayoutInflater inflater;

            RowAdapter(LayoutInflater inflater) {
                this.inflater = inflater;
            }

            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.screens_manage_item, parent, false);
                }
                final Object row = rows.get(position);
                Drawable icon;
                String name, text;
                Button first = (Button) convertView.findViewById(R.id.action);
                Button second = (Button) convertView.findViewById(R.id.action2);
                // The row's type decides the texts and buttons. The second button is shown for
                // file rows and hidden for app rows.
                if (row instanceof APKFileInfo) {
                    APKFileInfo file = (APKFileInfo) row;
                    icon = file.getIcon();
                    name = file.getName();
                    text = StringUtil.getEmptyStringIfNull(file.getPversion()) + "  " + StringUtil.getEmptyStringIfNull(file.getApksize());
                    first.setText("安装");
                    second.setText("删除");
                    second.setVisibility(View.VISIBLE);
                } else {
                    ApplicationItemInfo app = (ApplicationItemInfo) row;
                    icon = app.getIcon();
                    name = app.getName();
                    if (kind == UPDATABLE) {
                        // For example, versions 1.0 and 1.2 read "1.0 → 1.2"; a null side is
                        // printed as empty.
                        text = StringUtil.getEmptyStringIfNull(app.getVersion()) + " → " + StringUtil.getEmptyStringIfNull(app.getLastVersion());
                        first.setText("更新");
                    } else {
                        text = StringUtil.getEmptyStringIfNull(app.getVersion()) + "  " + StringUtil.getEmptyStringIfNull(app.getAppsize());
                        first.setText("卸载");
                    }
                    second.setVisibility(View.GONE);
                }
                ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(icon);
                ((TextView) convertView.findViewById(R.id.name)).setText(name);
                ((TextView) convertView.findViewById(R.id.info)).setText(text);
                // Listeners are set again on each bind and capture this position's row, so a
                // recycled view acts on the row it now shows.
                first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAction(row, v, false);
                    }
                });
                second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAction(row, v, true);
                    }
                });
                return convertView;
            }
        }
    }
}
