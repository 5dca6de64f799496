/*
 * Shows a full-screen, swipeable gallery of image URLs handed in through the launching Intent,
 * choosing per page between a small URL and its big counterpart and showing either a zoomable
 * bitmap view or a GIF view. The pager adapter builds each page, asks isDownloaded whether the big
 * image already sits in the Glide or Fresco disk cache, and passes the chosen URL to mphotoview.
 * The shared list urls holds what each page displays; the view-original actions, the cached-big
 * swap and the cover and delete buttons rewrite it in place, after which notifyDataSetChanged
 * rebuilds every page. Saving copies Glide's downloaded file on a worker thread into a timestamped
 * file, and setting the wallpaper streams the cached file to WallpaperManager. After a cover or
 * delete action the edited list goes back to the caller as the "selected" result.
 */
package cn.com.zennerio.market;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.HackyViewPager;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.ShareManager;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import photoview.PhotoView;
import photoview.PhotoViewAttacher;

/**
 * The activity is both the click listener for the floating buttons and the view-original text, and
 * the callback for a folder chooser; onFolderSelection reads currentPosition, so it saves
 * whichever page was current at the last click or long press.
 */
public class MaxImageViewpager extends BaseAppcompact implements View.OnClickListener, FolderChooserDialog.FolderCallback {
    private ViewPager viewPager;
    //图片集
    private ArrayList<String> urls;
    /**
     * 原图的URL集
     */
    private ArrayList<String> bigURLs;

    /**
     * Size labels per index, shown in brackets in fenbianlv; the view-original text is considered
     * only when this list is longer than the page index.
     */
    private ArrayList<String> picSizes;
    /**
     * Preview URLs. When the Intent brings only big URLs, onCreate moves them here and sets
     * bigURLs to null, so a non-null bigURLs means a "smallpic" list was supplied as well.
     */
    private ArrayList<String> smallURLs;

    /**
     * mphotoview makes this menu visible for pages it shows in the GIF view and hides it for pages
     * that go to the subsampling view.
     */
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCover;
    private FloatingActionButton fabDelete;
    private FloatingActionButton fabScreen;
    private FloatingActionButton fabSave;

    /**
     * Shown while the download for a page finds nothing in Glide's disk cache, and hidden once the
     * file is available.
     */
    private ProgressBar progressBar;
    /**
     * Big URLs that replaced a small one in urls, either on request or because the big file was
     * already cached. onPageSelected checks it so the view-original text stays hidden for those
     * pages; entries are only ever added, so duplicates can occur.
     */
    private ArrayList<String> loadUrls = new ArrayList<>();

    // 设置当前图片的位置
    private void setCurrentPosition(int pos) {
        // Positions are zero-based, so page 0 of a 5-picture set reads "1/5".
        textView.setText((pos + 1) + "/" + urls.size());// 设置标题（当前图片在图片集中的位置和图片集的总数）
    }

    /**
     * watch is the view-original text button, textView the position counter and fenbianlv the
     * bracketed size label, going by how the rest of the class uses them.
     */
    private TextView watch, textView, fenbianlv;
    private RelativeLayout ral_booton;
    /**
     * Start page from the "index" extra, 0 when absent; it is read only while onCreate sets up the
     * pager and the view-original text.
     */
    private int index;
    /**
     * 是不是编辑模式
     */
    private boolean isEditbleMode;

    /**
     * Must run right after setContentView and before any other use of these fields; setSkin at its
     * end colours the floating buttons, so they have to be bound first.
     */
    private void findView() {
        this.textView = (TextView) findViewById(R.id.tv);
        this.watch = (TextView) findViewById(R.id.watch);
        this.fenbianlv = (TextView) findViewById(R.id.fenbianlv);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.ral_booton = (RelativeLayout) findViewById(R.id.ral_booton);

        this.fabMenu = (FloatingActionMenu) findViewById(R.id.fabmenu);
        this.fabCover = (FloatingActionButton) findViewById(R.id.fab_cover);
        this.fabDelete = (FloatingActionButton) findViewById(R.id.fab_del);
        this.fabScreen = (FloatingActionButton) findViewById(R.id.fab_screen);
        this.fabSave = (FloatingActionButton) findViewById(R.id.fab_save);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        fabCover.setOnClickListener(this);
        fabDelete.setOnClickListener(this);
        fabScreen.setOnClickListener(this);
        fabSave.setOnClickListener(this);

        watch.setOnClickListener(this);

        setSkin();
    }

    /**
     * 判断gif还是图片
     *
     * @param imageView
     */
    private void mphotoview(final ViewGroup container, final SubsamplingScaleImageView imageView, //
                            final String url, final ImageView gifView) {
        // The URL's extension decides first: a .gif URL goes straight into the PhotoView through
        // Glide. Any other URL is fetched as a raw file, because its bytes may still be a GIF;
        // isGifFile on that file then chooses between the GIF view and the subsampling view.
        try {
            if (url.toLowerCase().endsWith(".gif") == true) {
                fabMenu.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                // 图片或者GIF
                Glide.with(MaxImageViewpager.this)
                        .load(url)
                        .fitCenter()
                        .error(R.mipmap.le_yuan_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(gifView);
            } else {
                fabMenu.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                gifView.setVisibility(View.GONE);

                // downloadOnly stores the undecoded file instead of producing a bitmap;
                // SubsamplingScaleImageView then decodes the image itself from the file URI.
                Glide.with(container.getContext()).
                        load(url).
                        downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    // 图片或者GIF
                                    boolean isgif;

                                    // The check reads the downloaded bytes, so a GIF served under
                                    // a URL without a .gif suffix still ends up in the GIF view.
                                    isgif = isGifFile(resource);


                                    if (isgif == true) {
                                        fabMenu.setVisibility(View.VISIBLE);
                                        imageView.setVisibility(View.GONE);
                                        gifView.setVisibility(View.VISIBLE);
                                        // The GIF view is loaded from the URL again rather than
                                        // from the downloaded file, with an error drawable in case
                                        // that load fails.
                                        Glide.with(MaxImageViewpager.this)
                                                .load(url)
                                                .fitCenter()
                                                .error(R.drawable.weigui)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(gifView);
                                    } else {
                                        imageView.setMinimumScaleType(3);
                                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));

                                        imageView.setDoubleTapZoomStyle(3);
                                    }
                                } catch (Exception err) {
                                    err.toString();
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStart runs when the request begins, before any network work.
                                // Looking the URL up directly in Glide's disk cache here lets a
                                // previously downloaded picture appear at once and decides whether
                                // the progress bar is needed.
                                try {
                                    // 250 * 1024 * 1024 is 262,144,000 bytes, i.e. 250 MB. The
                                    // cache in Glide's photo cache directory is queried with
                                    // OriginalKey and the empty signature, the same pairing used
                                    // by isDownloaded and both wallpaper actions.
                                    File file = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(container.getContext()), 250 * 1024 * 1024).get(
                                            new OriginalKey(url, EmptySignature.obtain()));
                                    if (file == null) {// 没找到
                                        progressBar.setVisibility(View.VISIBLE);
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        boolean isgif;

                                        isgif = isGifFile(file);
                                        if (isgif == true) {
                                            fabMenu.setVisibility(View.VISIBLE);
                                            imageView.setVisibility(View.GONE);
                                            gifView.setVisibility(View.VISIBLE);
                                            Glide.with(MaxImageViewpager.this)
                                                    .load(url)
                                                    .fitCenter()
                                                    .error(R.drawable.weigui)
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .into(gifView);
                                        } else {
                                            imageView.setMinimumScaleType(3);
                                            imageView.setImage(ImageSource.uri(Uri.fromFile(file)));

                                            imageView.setDoubleTapZoomStyle(3);
                                        }
                                    }
                                } catch (Exception err) {
                                    err.toString();
                                }
                            }
                        });
            }
        } catch (Exception error) {
            // Synchronous failures while setting up the load, for example a null url reaching
            // toLowerCase, end here with a short toast; exceptions inside the download callbacks
            // are caught by their own blocks instead.
            Toast.makeText(getBaseContext(), "加载出错", Toast.LENGTH_SHORT).show();

        }
        // Runs after every page setup: the JVM is asked to collect garbage and Glide's in-memory
        // cache is emptied, so pictures are later restored from disk or network rather than from
        // memory.
        System.gc();
        Glide.get(this).clearMemory();
    }

    /**
     * 是否是gif文件
     *
     * @param file
     * @return
     */
    private boolean isGifFile(File file) {
        // Decides by content: bytes 0 to 3 must be 'G', 'I', 'F', '8' and the last byte must be
        // the GIF trailer 0x3B. A file starting 47 49 46 38 39 61 and ending with 3B returns true;
        // a PNG, whose first byte is 0x89, returns false. A file too short for the header yields
        // -1 reads or an exception, and either way counts as not GIF.
        boolean isgif;
        try {
            FileInputStream fis = new FileInputStream(file);
            int a = fis.read();
            int b = fis.read();
            int c = fis.read();
            int d = fis.read();
            // After four reads, available() is the number of bytes left, so skipping one less
            // lands on the final byte: a 100-byte file has 96 left, skips 95 and then reads byte
            // 99.
            fis.skip(fis.available() - 1);
            int e = fis.read();
            fis.close();
            // 对于 .gif或者.GIF文件 七个字节分别是47,49,46,38,39,61,3B
            if (a == 0x47 && b == 0x49 && c == 0x46 && d == 0x38 && e == 0x3B) {
                isgif = true;
            } else {
                isgif = false;
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            isgif = false;
        } catch (IOException e1) {
            e1.printStackTrace();
            isgif = false;
        } catch (Exception e1) {
            e1.printStackTrace();
            isgif = false;
        }
        return isgif;
    }

    /**
     * Copies the encoded image that Fresco's main disk cache holds for url into dir/name.png,
     * whatever its real format. The URL must already be cached there, since the cached entry is
     * cast to FileBinaryResource to reach its file. On success the directory is stored as the save
     * location and a media-scan broadcast makes the file visible to gallery apps.
     */
    private boolean saveImage(String dir, String url, String name) {
        ImageRequest request = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);
        File cacheFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                .getResource(cacheKey)).getFile();
        File saveFile = new File(dir + File.separator + name + ".png");
        if (FileUtil.fileChannelCopy(cacheFile, saveFile)) {
            Toast.makeText(getBaseContext(), "保存成功路径为" + saveFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            SettingUtil.getInstance(getBaseContext()).setImageSaveDir(dir);
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(saveFile)));
            return true;
        } else {
            Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a HackyViewPager carries a lock state, so the "isLocked" flag is written only for
        // that type.
        if (isViewPagerActive()) {
            outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Also false after onDestroy, which sets viewPager to null.
     */
    private boolean isViewPagerActive() {
        return (viewPager != null && viewPager instanceof HackyViewPager);
    }

    // 适配器
    private SamplePagerAdapter adapter;

    @Override
    public void onBackPressed() {
        // isChanged is set only by a delete; in that case the shortened urls list goes back to the
        // caller under "selected" with RESULT_OK. Without a delete no result is set here.
        if (isChanged == true) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selected", urls);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * 是不是有修改图片的动作
     */
    private boolean isChanged;

    @Override
    public void onClick(View v) {
        // Captured before any branch so the wallpaper, save, cover and delete actions all work on
        // the page visible at the click; onFolderSelection reuses the same value later. Closing
        // the menu first collapses it whatever was tapped.
        currentPosition = viewPager.getCurrentItem();
        fabMenu.close(true);
        switch (v.getId()) {
            case R.id.watch:// 查看原图
                try {
                    int position = viewPager.getCurrentItem();
                    // Swaps the displayed URL for the big one at the same index. Because urls is
                    // the same list object as smallURLs, the small and big entries then match,
                    // which together with loadUrls keeps onPageSelected from showing the text
                    // again. notifyDataSetChanged, with POSITION_NONE from the adapter, rebuilds
                    // the pages so the original loads.
                    MaxImageViewpager.this.urls.remove(position);
                    MaxImageViewpager.this.urls.add(position, bigURLs.get(position));
                    MaxImageViewpager.this.loadUrls.add(bigURLs.get(position));
                    //刷新
                    adapter.notifyDataSetChanged();
                    watch.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "查看错误-" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab_screen:
                // Refuses with a toast unless isDownloaded reports the page's picture as cached;
                // the file itself is then looked up in Glide's cache under the URL currently at
                // this index.
                if (urls == null || urls.get(currentPosition) == null || isDownloaded(urls.get(currentPosition)) == false) {
                    Toast.makeText(getBaseContext(), "图片未完成显示,不能保存", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {

                    File file = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(MaxImageViewpager.this), 250 * 1024 * 1024).get(
                            new OriginalKey(urls.get(currentPosition), EmptySignature.obtain()));
                    FileInputStream fileInputStream;
                    // If the cache holds no entry for the URL, file is null and the wallpaper
                    // is reported as failed.
                    if (file == null || file.exists() == false) {
                        JUtils.Toast("设置壁纸失败");
                        return;
                    } else {
                        fileInputStream = new FileInputStream(file);
                        // setStream reads the stream and applies it as the system wallpaper; it
                        // declares IOException, which the catch below turns into the failure
                        // toast.
                        WallpaperManager.getInstance(MaxImageViewpager.this).setStream(fileInputStream);
                        JUtils.Toast("设置壁纸成功");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    JUtils.Toast("设置壁纸失败");
                }
                break;

            case R.id.fab_save:
                try {
                    // 检测权限部分
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!verifyStoragePermissions(2000)) {
                            break;
                        }
                        if (isDownloaded(urls.get(currentPosition)) == true) {
                            String savedir = LocalDir.getInstance().getWallPaperDir();
                            long time = System.currentTimeMillis();
                            // yyMMddHHmmss gives a 12-digit stamp, two digits each for year,
                            // month, day, hour, minute and second; the output name is "sjly"
                            // followed by that stamp.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
                            Date date = new Date(time);
                            String txt = dateFormat.format(date);
                            String bigString;

                            // The big URL is used only when SettingItem's isWifi() and the
                            // getShowimage() setting are both true and the big entry is longer
                            // than 3 characters, so shorter entries count as absent; in every
                            // other case the URL on screen is saved.
                            if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                                if (bigURLs != null && bigURLs.get(currentPosition).length() > 3) {
                                    bigString = bigURLs.get(currentPosition);
                                } else {
                                    bigString = urls.get(currentPosition);
                                }
                            } else {
                                bigString = urls.get(currentPosition);
                                ;
                            }

                            // Only the URL's suffix picks .gif or .png for the output name;
                            // saveGif copies the downloaded bytes unchanged for both kinds.
                            if (bigString.toLowerCase().endsWith(".gif") == true) {
                                saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".gif");
                            } else {
                                saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".png");
                            }

                        } else {
                            Toast.makeText(getBaseContext(), "图片未完成显示,不能保存", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Below API 23 storage permission is granted at install time, so the same
                        // save steps run without a runtime check.
                        if (isDownloaded(urls.get(currentPosition)) == true) {
                            String savedir = LocalDir.getInstance().getWallPaperDir();
                            long time = System.currentTimeMillis();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
                            Date date = new Date(time);
                            String txt = dateFormat.format(date);
                            String bigString;

                            if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                                if (bigURLs != null && bigURLs.get(currentPosition).length() > 3) {
                                    bigString = bigURLs.get(currentPosition);
                                } else {
                                    bigString = urls.get(currentPosition);
                                }
                            } else {
                                bigString = urls.get(currentPosition);
                            }

                            if (bigString.toLowerCase().endsWith(".gif") == true) {
                                saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".gif");
                            } else {
                                saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".png");
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "图片未完成显示,不能保存", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "保存错误-" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab_cover:// 设置封面
                try {
                    // Moves the current picture to index 0, so the first entry of the returned
                    // "selected" list is the cover, then finishes at once with RESULT_OK.
                    String bigImage = urls.get(currentPosition);
                    urls.remove(currentPosition);
                    urls.add(0, bigImage);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selected", urls);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "设置错误-" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab_del:// 删除图片
                try {
                    // isChanged makes onBackPressed return the shortened list. Removing the last
                    // picture empties the list, so onBackPressed runs at once; otherwise the
                    // adapter rebuilds its pages from the shortened list.
                    isChanged = true;
                    urls.remove(currentPosition);
                    if (urls.size() == 0) {
                        onBackPressed();
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "分享错误-" + e, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean isLetuDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_image_viewpager);

        findView();

        // Extras: "editblemode" and "index" pick the mode and start page, while "pic", "picsize"
        // and "smallpic" are parallel lists of big URLs, size labels and small URLs, matched by
        // index.
        isEditbleMode = getIntent().getBooleanExtra("editblemode", false);
        this.index = getIntent().getIntExtra("index", 0);

        this.bigURLs = (ArrayList<String>) getIntent().getStringArrayListExtra("pic");
        this.picSizes = (ArrayList<String>) getIntent().getStringArrayListExtra("picsize");
        this.smallURLs = (ArrayList<String>) getIntent().getStringArrayListExtra("smallpic");
        this.isLetuDetail = getIntent().getBooleanExtra("isLetuDetail", false);

        // With only big URLs supplied they become the display list and bigURLs turns null, which
        // switches off every view-original and big-preference path that follows.
        if (this.smallURLs == null && bigURLs != null) {
            smallURLs = bigURLs;
            bigURLs = null;
            Tools.print("小图为空，只有大图");
        }
        // Edit mode offers cover and delete but no save button; view mode offers save only. The
        // wallpaper button is left visible in both.
        if (isEditbleMode == true) {
            fabSave.setVisibility(View.GONE);
        } else {
            fabCover.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
        }

        // urls takes the list object itself, not a copy, so every replacement or removal through
        // urls also changes smallURLs (or bigURLs). When neither list has entries the activity
        // shows a toast and finishes before any adapter exists.
        if (smallURLs != null && smallURLs.size() > 0) {
            urls = smallURLs;
            Tools.print("小图");
        } else if (bigURLs != null && bigURLs.size() > 0) {
            urls = bigURLs;
            Tools.print("大图");
        } else {
            JUtils.Toast("图片信息错误不能查看");
            finish();
            return;
        }

        // The page-change listener is attached before the jump to index; the counter is also set
        // directly so it is right when no page change is reported, as when index is 0.
        adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        viewPager.setCurrentItem(index);
        textView.setText((index + 1) + "/" + urls.size());

        // Applies the same test as onPageSelected to the start page: the view-original text
        // appears only when all three lists reach index, the big file is not cached, small and big
        // URLs differ, and the isWifi/show-image pair is not both true.
        if (smallURLs != null && picSizes != null && picSizes.size() > index && bigURLs != null && bigURLs.size() > index) {
            if ((isDownloaded(bigURLs.get(index)) == false) && !smallURLs.get(index).equals(bigURLs.get(index))) {
                if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                    watch.setVisibility(View.GONE);
                } else {
                    if (picSizes != null && picSizes.get(index) != null) {
                        String sizeStr = picSizes.get(index);
                        if (picSizes == null || picSizes.get(index) == null || picSizes.get(index).length() <= 0) {
                            sizeStr = "";
                        } else {
                            sizeStr = "(" + sizeStr + ")";
                        }
                        watch.setText("查看原图");
                        watch.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                watch.setVisibility(View.GONE);
            }
        } else {
            watch.setVisibility(View.GONE);
        }

        if (isLetuDetail == true) {
        }

        // Hides the status bar; on API 19 and later immersive sticky mode also hides the
        // navigation bar, which comes back briefly on an edge swipe.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the pager and drops the pager and adapter references; isViewPagerActive reports
        // false from here on.
        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }
        viewPager = null;
        adapter = null;
    }

    /**
     * Only onPageSelected does any work: it refreshes the counter, the view-original text and the
     * size label for the page that became current.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            textView.setText((position + 1) + "/" + urls.size());

            if (smallURLs != null && picSizes != null && picSizes.size() > position && bigURLs != null && bigURLs.size() > position) {
                // loadUrls covers pages switched to their original in this session even before the
                // download reaches the cache, and the equality test hides the text once urls
                // already holds the big URL at that index.
                if ((loadUrls.contains(bigURLs.get(position)) == false
                        && isDownloaded(bigURLs.get(position)) == false) && !smallURLs.get(position).equals(bigURLs.get(position))) {
                    if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                        watch.setVisibility(View.GONE);
                    } else {
                        watch.setText("查看原图");
                        watch.setVisibility(View.VISIBLE);
                    }
                } else {
                    watch.setVisibility(View.GONE);
                }
            } else {
                watch.setVisibility(View.GONE);
            }

            // A size entry such as 1080x1920 shows as " (1080x1920)". When the new page has no
            // entry the label keeps its previous text.
            if (picSizes != null && picSizes.size() > 0 && picSizes.get(position) != null) {
                fenbianlv.setText
                        (
                                " (" +
                                "" + picSizes.get(position) + ")"//
                        );
            }
        }
    }

    @TargetApi(23)
    private boolean verifyStoragePermissions(int requst_code) {
        // Only the write permission is checked, but read and write are requested together. Returns
        // true when write access is already granted; otherwise it opens the system dialog and
        // returns false, and the answer arrives in onRequestPermissionsResult under requst_code.
        String[] PERMISSIONS_STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Check if we have write permission
        int permission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(PERMISSIONS_STORAGE, requst_code);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAll = false;

        for (int object : grantResults) {
            if (object == PackageManager.PERMISSION_GRANTED)
                isAll = true;
            else
                isAll = false;
        }

        // Code 2000 comes from the save paths and 2001 from elsewhere; each is passed on through
        // EB's send with the values shown. Nothing is saved directly in this method.
        if (requestCode == 2000 && isAll == true) {// 保存图片
            EB.getInstance().send(1003, 15);
        } else if (requestCode == 2001 && isAll == true) {
            EB.getInstance().send(1003, 2001);
        }
    }

    /**
     * Runs on the thread saveGif starts. Copies oldPath to newPath 1444 bytes at a time, printing
     * the running total; if the source does not exist nothing happens. After the copy the
     * wallpaper directory is stored as the save location and a media-scan broadcast registers the
     * new file.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            // When getImagePath failed, oldPath is null and new File(null) throws
            // NullPointerException, which lands in the catch and shows the failure toast.
            File oldfile = new File(oldPath);
            File newFile = new File(newPath);
            if (oldfile.exists()) { //文件存在时

                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                SettingUtil.getInstance(getBaseContext()).setImageSaveDir(LocalDir.getInstance().getWallPaperDir());
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(newFile)));
                // A Toast needs a Looper on the calling thread; this worker thread has none, so
                // one is prepared before the message is shown.
                Looper.prepare();
                Toast.makeText(getBaseContext(), "保存成功路径为" + newPath, Toast.LENGTH_LONG).show();
                Looper.loop();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Looper.prepare();
            Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

    /**
     * Saves any picture, GIF or not. getImagePath blocks until Glide has the file, so both steps
     * run on a new thread, and each call starts its own thread.
     */
    public void saveGif(final String url, final Context aty, final String txt) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String savePath = getImagePath(url, aty);
                copyFile(savePath, txt);
            }
        }).start();
    }

    /**
     * Asks Glide for the downloaded file of url and waits on the FutureTarget until it is ready.
     * Returns that file's absolute path, or null when the wait is interrupted or the load fails.
     */
    private String getImagePath(final String url, Context mContext) {
        String path;
        FutureTarget<File> future = Glide.with(mContext)
                .load(url)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

        try {
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();
            return path;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检查是否已存在缓存
     *
     * @param url
     * @return
     */
    private boolean isDownloaded(String url) {
        // When the URL is a displayed URL, a usable big URL at the same index wins. So the result
        // describes the original image of that page, not necessarily the argument.
        int pos = urls.indexOf(url);
        // Only entries longer than 3 characters count as real big URLs. Example: urls = [s0, s1]
        // and bigURLs = [b0, b1]; isDownloaded(s1) finds pos 1 and checks b1, while a URL that is
        // not in urls is checked as given.
        if (bigURLs != null && pos >= 0 && bigURLs.get(pos).length() > 3) {
            url = bigURLs.get(pos);
        }

        // Glide's disk cache is asked first, with the same 250 MB limit and OriginalKey as the
        // other lookups in this class; a hit returns true at once.
        File file = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(this), 250 * 1024 * 1024).get(
                new OriginalKey(url, EmptySignature.obtain()));

        if (file != null) {
            return true;
        }

        boolean s;
        // Otherwise Fresco's main disk cache is checked under the encoded-cache key of an
        // ImageRequest for the URL; URLs of 3 characters or fewer count as not cached.
        if (url == null || url.length() <= 3) {
            s = false;
        } else {
            ImageRequest request = ImageRequest.fromUri(url);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);
            s = ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
        }
        return s;
    }

    /**
     * Page index captured on each click and long press. The dialog callbacks and onFolderSelection
     * read it later instead of asking the pager again, so they act on the page that was showing
     * when the action began.
     */
    private int currentPosition;

    /**
     * Glide disk-cache key made from a URL and a signature. Two instances are equal when both
     * parts are equal, and hashCode combines the same two parts, so a freshly built key matches
     * one stored earlier.
     */
    private static class OriginalKey implements Key {

        private final String id;
        private final Key signature;

        private OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            OriginalKey that = (OriginalKey) o;

            return id.equals(that.id) && signature.equals(that.signature);

        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            // The URL's UTF-8 bytes go into the digest first and the signature's bytes follow, so
            // the same URL with the same signature always produces the same digest.
            messageDigest.update(id.getBytes("UTF-8"));
            signature.updateDiskCacheKey(messageDigest);
        }
    }

    private List<String> mfenbhet = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's resume call here and its pause call in onPause bracket the time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    private List<String> fenbianWidthList = new ArrayList<>();
    private boolean imang = false;


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds one page per entry of urls. Because getItemPosition always answers POSITION_NONE,
     * every notifyDataSetChanged discards all live pages and calls instantiateItem again, so each
     * page re-reads its URL.
     */
    class SamplePagerAdapter extends PagerAdapter {
        /**
         * Replaced on every instantiateItem, and each page's touch listener reads this field at
         * touch time, so all pages share the newest detector. Its callbacks use the pager's
         * current item rather than a captured position, so it does not matter which page created
         * it.
         */
        private GestureDetector gestureDetector;

        /**
         * 生成一个View填充ViewPager
         */
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.photoview, null);
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.icon);
            final PhotoView gifView = (PhotoView) view.findViewById(R.id.image_gif);

            String url;
            if (isEditbleMode) {
                url = "file://" + urls.get(position);
            } else {
                url = urls.get(position);
            }

            if (picSizes != null && picSizes.size() > 0 && picSizes.get(position) != null) {
                fenbianlv.setText
                        (
                                " (" +
                                "" + picSizes.get(position) + ")"//
                        );
            }
            // A double tap and a confirmed single tap both close the viewer; a long press opens
            // the action menu for the current page.
            gestureDetector = new GestureDetector(container.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    finish();
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    // The selection callback dispatches by comparing the chosen text with these
                    // labels, so any label changed here must be changed in those comparisons too.
                    String[] items = new String[]{"分享图片", "保存原图", "设为壁纸", "查看原图"};

                    currentPosition = viewPager.getCurrentItem();
                    new MaterialDialog.Builder(MaxImageViewpager.this)
                            .items(items)
                            .titleColor(SkinManager.getManager().getTextColor())
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // The shared URL is whatever the page currently shows, small
                                    // or big depending on earlier swaps.
                                    if (text.equals("分享图片")) {
                                        try {
                                            Share share = new Share();
                                            share.setType(5);
                                            share.setTitle("分享自 星光应用——精彩图片");
                                            share.setContent("来自星光应用精彩图片");
                                            share.setIcon("https://img.market.example/simg/20161102/8497521127.png");
                                            share.setUrl(urls.get(currentPosition));
                                            ShareManager.getInstance(MaxImageViewpager.this).show(share);

                                        } catch (Exception e) {
                                            Toast.makeText(getBaseContext(), "查看错误-" + e, Toast.LENGTH_SHORT).show();
                                        }


                                        dialog.dismiss();
                                    } else if (text.equals("保存原图")) {
                                        try {

                                            // 检测权限部分
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Same URL choice and timestamped file name as the
                                                // floating save button. On API 23 and later a
                                                // missing permission only starts the system request,
                                                // and dialog.dismiss below runs after either branch
                                                // unless an exception is caught first.
                                                if (verifyStoragePermissions(2000)) {
                                                    if (isDownloaded(urls.get(currentPosition)) == true) {
                                                        String savedir = LocalDir.getInstance().getWallPaperDir();
                                                        long time = System.currentTimeMillis();
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
                                                        Date date = new Date(time);
                                                        String txt = dateFormat.format(date);
                                                        String bigString;

                                                        if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                                                            if (bigURLs != null && bigURLs.get(currentPosition).length() > 3) {
                                                                bigString = bigURLs.get(currentPosition);
                                                            } else {
                                                                bigString = urls.get(currentPosition);
                                                            }
                                                        } else {
                                                            bigString = urls.get(currentPosition);
                                                            ;
                                                        }

                                                        if (bigString.toLowerCase().endsWith(".gif") == true) {
                                                            saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".gif");
                                                        } else {
                                                            saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".png");
                                                        }

                                                    } else {
                                                        Toast.makeText(getBaseContext(), "图片未完成显示,不能保存", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } else {
                                                if (isDownloaded(urls.get(currentPosition)) == true) {
                                                    String savedir = LocalDir.getInstance().getWallPaperDir();
                                                    long time = System.currentTimeMillis();
                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
                                                    Date date = new Date(time);
                                                    String txt = dateFormat.format(date);

                                                    String bigString;

                                                    if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                                                        if (bigURLs != null && bigURLs.get(currentPosition) != null && bigURLs.get(currentPosition).length() > 3) {
                                                            bigString = bigURLs.get(currentPosition);
                                                        } else {
                                                            bigString = urls.get(currentPosition);
                                                        }
                                                    } else {
                                                        bigString = urls.get(currentPosition);
                                                    }

                                                    if (bigString.toLowerCase().endsWith(".gif") == true) {
                                                        saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".gif");
                                                    } else {
                                                        saveGif(bigString, MaxImageViewpager.this, savedir + "/" + "sjly" + txt + ".png");
                                                    }
                                                } else {
                                                    Toast.makeText(getBaseContext(), "图片未完成显示,不能保存", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            Toast.makeText(getBaseContext(), "查看错误-" + e, Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (text.equals("设为壁纸")) {
                                        try {

                                            // Same steps as the wallpaper button, except that a
                                            // missing cache file only shows the failure toast and
                                            // does not return early, so the dialog is still
                                            // dismissed afterwards.
                                            if (urls != null && urls.get(currentPosition) != null && isDownloaded(urls.get(currentPosition)) == true) {

                                                try {
                                                    File file = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(MaxImageViewpager.this), 250 * 1024 * 1024).get(
                                                            new OriginalKey(urls.get(currentPosition), EmptySignature.obtain()));
                                                    FileInputStream fileInputStream;
                                                    if (file == null || file.exists() == false) {
                                                        JUtils.Toast("设置壁纸失败");
                                                    } else {
                                                        fileInputStream = new FileInputStream(file);
                                                        WallpaperManager.getInstance(MaxImageViewpager.this).setStream(fileInputStream);
                                                        JUtils.Toast("设置壁纸成功");
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    JUtils.Toast("设置壁纸失败");
                                                }

                                            } else {
                                                Toast.makeText(getBaseContext(), "图片未完成显示,不能保存", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(getBaseContext(), "查看错误-" + e, Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    } else if (text.equals("查看原图")) {
                                        try {
                                            // Unlike the view-original text button, this checks
                                            // bigURLs first; with no big list it only reports that
                                            // the picture is already the original.
                                            if (bigURLs != null && bigURLs.size() > 0) {
                                                int currentItem = viewPager.getCurrentItem();
                                                MaxImageViewpager.this.urls.remove(currentItem);
                                                MaxImageViewpager.this.urls.add(currentItem, bigURLs.get(currentItem));
                                                MaxImageViewpager.this.loadUrls.add(bigURLs.get(currentItem));
                                                //刷新
                                                adapter.notifyDataSetChanged();
                                                watch.setVisibility(View.GONE);
                                                dialog.dismiss();
                                            } else {
                                                Toast.makeText(getBaseContext(), "已是原图", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }


                                        } catch (Exception e) {
                                            Toast.makeText(getBaseContext(), "查看错误-" + e, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }).autoDismiss(false).theme(SkinManager.getManager().getTheme()).show();

                }

                //这里是点击时的处理代码
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    finish();

                    return false;
                }


            });

            // Touches on the bitmap view go to the shared detector, which recognises taps and long
            // presses there; pages in the GIF view use the PhotoView tap listeners set below
            // instead.
            imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }

            });

            imageView.setMaxScale(15f);
            imageView.setZoomEnabled(true);
            imageView.setMinimumScaleType(3);

            // Picks the source per page: local files, or pages with no big URL, load the listed
            // URL; a big file already cached is swapped into urls and loadUrls so later actions
            // use it; with isWifi and the show-image setting both true the big URL loads without
            // changing urls; otherwise the small URL loads and the view-original text stays
            // available.
            if (url.startsWith("file://") == true || bigURLs == null || bigURLs.size() <= position) {
                mphotoview(container, imageView, url, gifView);
            } else if (isDownloaded(bigURLs.get(position)) == true) {
                // Replacing one entry with another keeps the count unchanged. Example: urls[2] =
                // s2 and bigURLs[2] = b2 with b2 cached, so urls[2] becomes b2 and b2 is recorded
                // in loadUrls.
                urls.remove(position);
                urls.add(position, bigURLs.get(position));
                loadUrls.add(bigURLs.get(position));

                mphotoview(container, imageView, urls.get(position), gifView);
            } else if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                mphotoview(container, imageView, bigURLs.get(position), gifView);
            } else {
                mphotoview(container, imageView, url, gifView);
            }


            // Tapping the picture or the area around it in the GIF view closes the viewer,
            // matching the single tap on bitmap pages.
            gifView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View tapView, float x, float y) {
                    finish();

                }
            });
            gifView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View actvity, float x, float y) {

                    finish();
                }
            });
            // The page view is added to the container and returned as its own key, which
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Also refreshes the position counter, so after a delete or swap the "n/total" text
            // follows the new list size when the pager asks for the count again.
            setCurrentPosition(viewPager.getCurrentItem());
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view; together with POSITION_NONE this runs for every live page on
            // each data change.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onFolderSelection(@NonNull FolderChooserDialog dialog, @NonNull final File folder) {
        // Rejects paths of one character or less, such as the root "/". Otherwise asks for a file
        // name prefilled with "sjly" plus the 12-digit timestamp, then saves the picture at
        // currentPosition using the same big-or-displayed URL choice as the other save paths.
        final String path = folder.getAbsolutePath();
        if (path == null || path.length() <= 1) {
            JUtils.Toast("储存目录错误");
        } else {
            long time = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
            Date date = new Date(time);
            final String txt = dateFormat.format(date);

            new MaterialDialog.Builder(this)
                    .title("图片名")
                    .input("保存图片的名称", "sjly" + txt, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, final CharSequence input) {
                            String bigString;

                            if (SettingItem.getInstance().isWifi() == true && SettingUtil.getInstance(getBaseContext()).getShowimage() == true) {
                                if (MaxImageViewpager.this.bigURLs != null && MaxImageViewpager.this.bigURLs.
                                        get(currentPosition).length() > 3) {
                                    bigString = MaxImageViewpager.this.bigURLs.get(currentPosition);
                                } else {
                                    bigString = MaxImageViewpager.this.urls.get(currentPosition);
                                }
                            } else {
                                bigString = MaxImageViewpager.this.urls.get(currentPosition);
                                ;
                            }

                            if (bigString.toLowerCase().endsWith(".gif") == true) {
                                // The name is appended to the folder path after a separator, so
                                // the file is written inside the chosen folder.
                                saveGif(bigString, MaxImageViewpager.this, path + File.separator + input.toString() + ".gif");
                            } else {
                                saveGif(bigString, MaxImageViewpager.this, path + File.separator + input.toString() + ".png");
                            }
                        }
                    }).theme(SkinManager.getManager().getTheme())
                    .show();
        }
    }

    @Override
    public void setSkin() {
        // Each button gets the skin colour for its normal state and CircleView's shifted variant
        // of that colour when pressed, and for the ripple on the menu button. findView calls this,
        // so all floating-button fields must be bound before it runs; each call reads
        // SkinManager's current colour again.
        this.fabMenu.setMenuButtonColorNormal(SkinManager.getManager().getColor());
        this.fabMenu.setMenuButtonColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
        this.fabMenu.setMenuButtonColorRipple(CircleView.shiftColorDown(SkinManager.getManager().getColor()));

        this.fabCover.setColorNormal(SkinManager.getManager().getColor());
        this.fabCover.setColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
        this.fabDelete.setColorNormal(SkinManager.getManager().getColor());
        this.fabDelete.setColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
        this.fabScreen.setColorNormal(SkinManager.getManager().getColor());
        this.fabScreen.setColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
        this.fabSave.setColorNormal(SkinManager.getManager().getColor());
        this.fabSave.setColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
    }
}
