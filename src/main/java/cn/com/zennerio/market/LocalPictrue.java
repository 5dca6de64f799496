/*
 * Runs a two-level image picker over the device's MediaStore images. Without a "list" extra, a
 * background query groups JPEG, GIF, HEIF and PNG paths by parent folder name, and the grid shows
 * one cover per folder. Tapping a folder starts another instance of this activity with that
 * folder's paths and the current selection; there `keys` stays empty, so the same grid and click
 * handler switch to checkbox picking. The selection travels back through the "selected" result
 * extra. The "image_qr" marker makes every level finish on confirm. The query thread and onDestroy
 * share the collections under the activity's lock.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import qiu.niorgai.StatusBarCompat;

public class LocalPictrue extends BaseAppcompact {


    private LayoutInflater inflater;
    private TextView num_image;
    /**
     * Caches the child views of one inflated album cell; it is stored as the cell's tag so
     * recycled cells skip the findViewById lookups.
     */
    static class HoldView {
        SimpleDraweeView icon;
        AppCompatCheckBox checkBox;
        TextView name;
    }

    /**
     * Keys are the parent directory's simple name, not its full path, so two folders with the same
     * name in different places merge into one group; each list keeps query order, newest ID first.
     */
    private HashMap<String, ArrayList<String>> mGruopMap = new HashMap<>();
    // user interface
    private ViewGroup undefinded;
    private TextView prompt;
    private TextView title, title_image, finish;
    private ProgressBar bar;
    private GridView gridView;
    private View rootView;
    private Toolbar toolbar;
    /**
     * Folder names in first-seen order; this list is non-empty only in top-level mode, and that
     * emptiness is what switches the adapter and the click handler into picking mode.
     */
    private ArrayList<String> keys = new ArrayList<>();
    /**
     * In top-level mode, holds the first path seen for each folder at the same index as its name
     * in keys, so a grid position maps to both the cover and the folder; in folder mode, holds the
     * folder's full list from the intent.
     */
    private ArrayList<String> childUrls = null;
    private ArrayList<String> selectedList = null;
    /**
     * Created during field initialisation, so it binds to the main thread's looper and
     * handleMessage runs on the UI thread even when the query thread posts to it.
     */
    private MyHandler handler = new MyHandler();
    // Set in onDestroy; read and written only while holding this activity's lock.
    private boolean destroyed;
    /**
     * Only forwarded to a child instance when a folder is opened; nothing else here reads it.
     */
    private boolean isWallPaper;
    class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }

    /**
     * Must run after setContentView, and setSkin goes last because it uses the toolbar, root view
     * and progress bar found above.
     */
    private void findView() {
        undefinded = (ViewGroup) findViewById(R.id.undefined);
        rootView = findViewById(R.id.root);
        prompt = (TextView) findViewById(R.id.prompt);
        title = (TextView) findViewById(R.id.title);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        gridView = (GridView) findViewById(R.id.gridview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title_image = (TextView) findViewById(R.id.title_image);
        num_image = (TextView) findViewById(R.id.num_image);
        finish = (TextView) findViewById(R.id.finish);
        setSkin();
    }

    /**
     * Returns with a toast when external storage is not mounted; no message is then posted, so the
     * grid is never shown.
     */
    private void getImages() {
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // The MediaStore query and grouping run on AppConfig's shared executor so the UI thread is
        // not blocked by the cursor walk.
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();

                // 只查询jpeg、gif、heif和png的图片，按ID倒序
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/gif", "image/heif", "image/png"}, MediaStore.Images.Media._ID + " DESC");
                // Rows arrive in descending _ID order, so the first path seen for a folder is its
                // most recently added image, which becomes that folder's cover.
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));


                    File parentFile = new File(path).getParentFile();
                    String key = parentFile.getName();
                    // Each row is applied under the activity lock; once onDestroy has set
                    // destroyed and nulled the collections, the loop breaks instead of touching
                    // them.
                    synchronized (LocalPictrue.this) {
                        if (destroyed) {
                            break;
                        }
                        // A new folder gets its group, its name in keys and its first path in
                        // childUrls in one step, which keeps keys and childUrls the same length
                        // and order.
                        if (mGruopMap != null && !mGruopMap.containsKey(key)) {
                            ArrayList<String> childList = new ArrayList<>();
                            childList.add(path);
                            mGruopMap.put(key, childList);
                            if (keys != null) {
                                keys.add(key);
                            }
                            if (childUrls!=null) {
                                childUrls.add(path);
                            }
                        } else {
                            // Later paths of a known folder only extend that folder's group; they
                            // add no new grid cell.
                            if (mGruopMap != null) {
                                mGruopMap.get(key).add(path);
                            }
                        }
                    }
                }

                mCursor.close();
                // The message is posted under the same lock so onDestroy cannot null the handler
                // between the destroyed check and the send; handleMessage ignores the message's
                // contents.
                synchronized (LocalPictrue.this) {
                    if (!destroyed) {
                        Tools.sendMessage(handler, 1);
                    }
                }
            }
        });
    }

    /**
     * Screen width minus a 20dp margin, shared by three columns with integer division; for
     * example, if dip2px(20) returns 60 on a 1080-pixel screen, each cell is (1080 - 60) / 3 = 340
     * pixels.
     */
    private int getSquareWidth() {
        return (JUtils.getScreenWidth() - JUtils.dip2px(20)) / 3;
    }



    private void setListener() {
        MyListener listener = new MyListener();
        undefinded.setOnClickListener(listener);
    }

    /**
     * Both modes reach this point once their data is ready: it hides the placeholder, shows the
     * grid and builds a fresh adapter over the current childUrls.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            undefinded.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter = new GridViewAdapter();
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Only RESULT_OK is handled. A child instance's returned list replaces this selection, so
     * changes made inside a folder persist here. If the child also sent the "image_qr" marker,
     * this instance passes the selection on to its own caller and finishes. Confirming inside a
     * nested folder therefore closes both levels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request_child_image) {
                ArrayList<String> selected = (ArrayList<String>) data.getSerializableExtra("selected");
                String image_qr = data.getStringExtra("image_qr");
                if (selected != null) {
                    selectedList = selected;
                }
                if (image_qr != null&&image_qr.equals("返回发送界面")) {
                    Intent i = new Intent();
                    i.putStringArrayListExtra("selected", selectedList);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
            if (selectedList != null && selectedList.size() > 0) {
                num_image.setText("(" + selectedList.size() + "/"+maxChooseImageCount+")" );
            } else {
                num_image.setText("(0/"+maxChooseImageCount+")");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Back, including the toolbar arrow, always returns RESULT_OK with the current selection but
     * without the marker, so a parent instance updates its selection and stays open.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putStringArrayListExtra("selected", selectedList);
        setResult(Activity.RESULT_OK, i);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_picture);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findView();
        setSupportActionBar(toolbar);
        setTitle("相册");
        title_image.setText("相册");
        if (selectedList != null && selectedList.size() > 0) {
            num_image.setText("(" + selectedList.size() + "/"+maxChooseImageCount+")" );
        } else {
            num_image.setText("(0/"+maxChooseImageCount+")");
        }
        finish.setText("确定");
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setListener();
        // The presence of "list" picks the mode. When it is given, the message is queued on the
        // main looper and delivered after onCreate returns, so selectedList, assigned below, is
        // already non-null when getView runs.
        childUrls = getIntent().getStringArrayListExtra("list");
        if (childUrls == null) {
            childUrls = new ArrayList<>();
            getImages();
        } else {
            Tools.sendMessage(handler, 1);
        }
        selectedList = getIntent().getStringArrayListExtra("selected");
        isWallPaper = getIntent().getBooleanExtra("isWallPaper", false);
        // An empty default lets the click handler and adapter call contains and size without null
        // checks.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        if (getIntent().getStringExtra("title") != null) {
            setTitle(getIntent().getStringExtra("title"));
            title_image.setText(getIntent().getStringExtra("title"));
        }
        // Confirm needs at least one selection and adds the "image_qr" marker, which makes each
        // parent instance forward the result and finish too.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList != null&&selectedList.size()>0) {
                    Intent i = new Intent();
                    i.putStringArrayListExtra("selected", selectedList);
                    i.putExtra("image_qr", "返回发送界面");
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    JUtils.Toast("请选择图片");
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (keys.size() > 0) {
                    Intent intent = new Intent(getBaseContext(), LocalPictrue.class);
                    // keys and childUrls are parallel, so the tapped position indexes keys
                    // directly to find the folder's group; request_child_image routes the reply
                    // back to onActivityResult.
                    intent.putStringArrayListExtra("list", mGruopMap.get(keys.get(position)));
                    intent.putStringArrayListExtra("selected", selectedList);
                    if (isWallPaper) {
                        intent.putExtra("isWallPaper", true);
                    } else {
                        intent.putExtra("isWallPaper", false);
                    }
                    intent.putExtra("title", keys.get(position));
                    startActivityForResult(intent, request_child_image);
                } else {
                    String child = childUrls.get(position);
                    // The outer check allows up to the limit and the inner one allows adding only
                    // below it. With a limit of 9 and 9 selected, tapping a selected image removes
                    // it. Tapping an unselected one shows the limit toast. The outer else is
                    // reached only when more than 9 arrive through the intent.
                    if(selectedList.size()<=maxChooseImageCount){

                    // The tapped cell's checkbox is updated directly rather than through the
                    // adapter, so no rebind is needed for the toggle.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                    if (selectedList.contains(child)) {
                        selectedList.remove(child);
                        checkBox.setChecked(false);
                        if (selectedList != null && selectedList.size() > 0) {
                            num_image.setText("(" + selectedList.size() + "/"+maxChooseImageCount+")" );
                        } else {
                            num_image.setText("(0/"+maxChooseImageCount+")");
                        }
                    } else {
                        if(selectedList.size()<maxChooseImageCount) {
                            selectedList.add(child);
                            checkBox.setChecked(true);
                            if (selectedList != null && selectedList.size() > 0) {
                                num_image.setText("(" + selectedList.size() + "/"+maxChooseImageCount+")" );
                            } else {
                                num_image.setText("(0/"+maxChooseImageCount+")");
                            }
                        }else{
                            JUtils.Toast("最多选择"+maxChooseImageCount+"张图片");
                        }
                    }
                    }else{
                        JUtils.Toast("最多选择"+maxChooseImageCount+"张图片");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Queued messages are dropped before the handler is nulled; the pool thread in getImages
        // checks destroyed under the same lock and stops before touching the collections.
        synchronized (this) {
            destroyed = true;
            handler.removeCallbacksAndMessages(null);
            handler = null;

            if (mGruopMap != null)
                mGruopMap.clear();
            mGruopMap = null;

            if (keys != null)
                keys.clear();
            keys = null;

            if (childUrls != null)
                childUrls.clear();
            childUrls = null;

            if (selectedList != null)
                selectedList.clear();
            selectedList = null;
        }


        // These view and adapter references are cleared outside the lock because only the main
        // thread uses them; the query thread never touches them.
        undefinded = null;
        prompt = null;
        title = null;
        bar = null;
        gridView = null;
        inflater = null;
        adapter = null;
    }

    private final int request_child_image = 99;
    private final int tiaozhuan_image = 100;

    // maximum number of images that can be selected
    private int maxChooseImageCount = 9;

    /**
     * One cell per childUrls entry: folder covers in top-level mode, every image in folder mode.
     */
    class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
                return childUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Tint, size, image and checkbox state are set on every bind because a recycled cell still
         * carries its previous position's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HoldView holdView;
            if (convertView == null) {
                holdView = new HoldView();
                convertView = inflater.inflate(R.layout.album, parent, false);
                holdView.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
                holdView.name = (TextView) convertView.findViewById(R.id.name);
                holdView.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }
            holdView.checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
            // The cell is made square at the computed width. ResizeOptions has Fresco decode at
            // that size, auto-rotate applies the EXIF orientation, and the old controller is
            // handed over so a recycled view can reuse it.
            holdView.icon.setLayoutParams(new RelativeLayout.LayoutParams(getSquareWidth(), getSquareWidth()));
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("file://" + childUrls.get(position)))
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(new ResizeOptions(getSquareWidth(), getSquareWidth()))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holdView.icon.getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            holdView.icon.setController(controller);

            // Folder cells show the folder name and hide the checkbox; picking cells hide the name
            // and set the checkbox both ways from selectedList, since recycling would otherwise
            // keep a stale tick.
            if (keys.size() > 0) {
                holdView.name.setText(keys.get(position));
                holdView.name.setVisibility(View.VISIBLE);
                holdView.checkBox.setVisibility(View.GONE);
            } else {

                holdView.name.setVisibility(View.GONE);
                String child = childUrls.get(position);
                if (selectedList.contains(child)) {
                    holdView.checkBox.setChecked(true);
                } else {
                    holdView.checkBox.setChecked(false);
                }

            }
            // Refreshing the counter on each bind brings it up to date after selection changes
            // made elsewhere, such as a child's returned list.
            if (selectedList != null && selectedList.size() > 0) {
                num_image.setText("(" + selectedList.size() + "/"+maxChooseImageCount+")" );
            } else {
                num_image.setText("(0/"+maxChooseImageCount+")");
            }
            return convertView;
        }
    }

    private GridViewAdapter adapter;


    /**
     * Applies the SkinManager colours to the status bar, toolbar, root background and progress bar
     * tint; findView calls it once the views are found.
     */
    @Override
    void setSkin() {
        StatusBarCompat.setStatusBarColor(LocalPictrue.this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
    }
}
