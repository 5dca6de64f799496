package cn.com.zennerio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.LeTuDetailActivity;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.InternalStorageContentProvider;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class FindFragment extends BaseFragment {
    private String firstUrl = "";
    private final int theme;
    private final int tag;
    private final int list;
    private RecycleAdapter adapter;
    private ArrayList<Item> tempList = new ArrayList<Item>();
    private TextView no_del;
    private TextView qqtitle;
    private String panduanwenzhang;
    private ListView listView;
    private mAdaptert madapter;
    private String nextPageUrl;
    private ArrayList<Item> items = new ArrayList<Item>();
    private File mFileTemp;
    LinkedHashMap<Integer, GradientDrawable> drawableCache;
    private int iconPrimaryColor;
    private int PrimaryColor;
    private String title;
    private boolean isAppListDetailApp;
    private boolean isAppListDetailComment;
    private boolean isLeTuDetail;
    String extraText;
    String infoText;

    /**
     * Shows tempList as a full-width bottom sheet titled by its first item, so tempList must hold
     * at least one item or this throws.
     */
    private void popupwindow() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        listView = (ListView) contentView.findViewById(R.id.listView);
        no_del = (TextView) contentView.findViewById(R.id.no_del);
        qqtitle = (TextView) contentView.findViewById(qiu.niorgai.R.id.title);
        qqtitle.setText(tempList.get(0).getTitle());
        // The width is set to the screen width after inflation so the sheet spans the whole bottom
        // edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        madapter = new mAdaptert(tempList);
        listView.setAdapter(madapter);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        no_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void postMessage(String url) {
        // Logged-out users are sent to the login screen instead of issuing the request; the URL is
        // then dropped and not retried after login.
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast(getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(final String response) {
                            // Guards against a reply that arrives after the fragment lost its
                            // activity; the adapter refresh and toast are skipped in that case.
                            if (getActivity() != null) {
                                UploadResult result = new UploadResult();
                                result.parseResult(response);

                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (result.isResult()) {
                                    JUtils.Toast(result.getText());
                                } else {
                                    JUtils.Toast(result.getText());
                                }

                            }
                        }

                    });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Convenience overload that never notifies the LeTu detail screen.
     */
    private void postMessage(String url, final Item item) {
        postMessage(url, item, false);
    }

    private void postMessage(String url, final Item item, final boolean notifyDetail) {
        // Same login gate as the single-argument overload; nothing is sent while logged out.
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast(getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(final String response) {
                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            // The reply may arrive after the fragment has detached; without an
                            // activity, toasts and events are skipped.
                            if (getActivity() != null) {
                                if (result.isResult()) {
                                    // Every item related to the acted-on one is removed from the
                                    // shown list, not just the item itself, so a delete clears its
                                    // linked entries too.
                                    ArrayList<Item> itemList = getRelativeIDArraylist(item);
                                    for (Item item2 : itemList) {
                                        if (FindFragment.this.items != null) {
                                            FindFragment.this.items.remove(item2);
                                        }
                                    }
                                    if (adapter != null) {
                                        try {

                                            // The server reply is parsed here a second time from
                                            // raw tags so the toast can show the <info> text; any
                                            // parse failure is swallowed and the list is still
                                            // refreshed below.
                                            String num = StringUtil.CutStringDoSomething(response, "<result>", "</result>");
                                            String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");

                                            if (num != null && num.length() > 0 && num.equals("success") && info != null && info.length() > 0)

                                            {
                                                JUtils.Toast("" + info);

                                            } else if (num != null && num.length() > 0 && info != null && info.length() > 0) {
                                                JUtils.Toast("" + info);
                                            }

                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                    // The LeTu detail screen is told only when both the fragment
                                    // is in LeTu detail mode and the caller asked for it through
                                    // notifyDetail.
                                    if (FindFragment.this.isLeTuDetail && notifyDetail) {
                                        EB.getInstance().send(1021, 48);
                                    }
                                    // When the last item is gone, an event with code 14 is sent
                                    // under this fragment's class hash so listeners can switch to
                                    // an empty state.
                                    if (items.size() == 0) {
                                        EB.getInstance().send(getClassHashCode(), 14);
                                    }

                                    if (isAppListDetailApp) {
                                        EB.getInstance().send(1019, 41);
                                    }
                                    if (isAppListDetailComment) {
                                        // The comment tab receives the remaining item count, so
                                        // this must run after the removals above.
                                        EB.getInstance().send(1019, 45, items.size());
                                    }
                                } else {
                                    JUtils.Toast(result.getText());
                                }

                            }
                        }
                    });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void sendContentOrJumpDetail(Item item) {

        // Items flagged as detail are handed to Tools.sendContent with the first page URL; all
        // others open a detail activity chosen by the branches below.
        if (!item.isDetail()) {
            // Branch order matters: an item with a share title is treated as an app list even when
            // its view type is "wallPaper".
            if (item.getsharetit() != null) {
                Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                AppListBean bean = new AppListBean();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag appTag = new Tag();
                appTag.setType("community");
                appTag.setName("应用");
                // The app tab and comment tab share the same query parameters and differ only in
                // base URL; the comment tab also sends the device serial.
                appTag.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn="
                        + AppConfig.getInstance().getphoneSn());
                Tag commentTag = new Tag();
                commentTag.setType("community");
                commentTag.setName("评论");
                commentTag.setUrl(SJLYURLS.getInstance().getAppListDetailComment()
                        + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getContentType() + "&parent="
                        + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
                tags.add(appTag);
                tags.add(commentTag);
                bean.setItem(item);
                bean.setAppListTitle(item.getsharetit());
                bean.setType("appList");
                bean.setAppListIcons(item.getIcons());
                bean.setAppListSubTitle(item.getNickName());
                bean.setItemid(item.getID());
                bean.setMemberId(item.getMemberID());
                String content = item.getContent();
                // Drop the trailing "(...)" part of the content
                bean.setComment(content.contains("(") ? content.substring(0, content.lastIndexOf("(")) : content);
                bean.setContentType(item.getContentType());
                info.setmAppListBean(bean);
                info.setInitAppListFragment(true);
                info.setHideToolbar(true);
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (item.getViewType().equals("wallPaper")) {
                Intent intent = new Intent(getContext(), LeTuDetailActivity.class);
                // The aspect ratio is passed along so the detail screen can size the big picture
                // before it loads.
                float ratio = getRatio(item);
                Bundle bundle = new Bundle();
                bundle.putString("leTuDetailUrl",
                        SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID()
                                + "&t=discuss&parent=" + item.getID());
                bundle.putString("bigPicUrl", item.getPic());
                bundle.putFloat("aspectRatio", ratio);
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (panduanwenzhang == null) {
                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag detailTag = new Tag();
                detailTag.setType("community");
                detailTag.setName("详细");
                detailTag.setUrl(SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent());
                Log.i("FindLog", "sendContentOrJumpDetail: t=" + item.getContentType() + " parent=" + item.getParent());
                tags.add(detailTag);
                info.setName("详细");
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (panduanwenzhang != null && item.getOutterAppType() != null
                    && (item.getOutterAppType().equals("soft") || item.getOutterAppType().equals("game"))) {
                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag detailTag = new Tag();
                detailTag.setType("community");
                detailTag.setName("详细");
                detailTag.setUrl("http://tt.market.example/appv3/article_comment_detail.jsp?versioncode="
                        + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid="
                        + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getOutterAppType() + "&parent="
                        + item.getParent());
                Log.i("FindLog", "sendContentOrJumpDetail: t=" + item.getOutterAppType() + " parent=" + item.getParent());
                tags.add(detailTag);
                info.setName("详细");
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            item.setCompareUrl(firstUrl);
            Tools.sendContent(getActivity(), item);
        }

    }

    /**
     * Fills a card background with a two-colour gradient taken from the picture's dominant swatch,
     * caching it by the URL's hash so rebinding a recycled row reuses the drawable instead of
     * refetching.
     */
    private void setBackGround(final RecycleAdapter.ManagerHolder holder, String pic) {
        final String url = pic;
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            // Runs only on API level 16 and above; older devices keep the default background.
            if (currentapiVersion > 15) {
                // The cache is keyed by String.hashCode, so two URLs with the same hash share one
                // drawable.
                if (drawableCache.get(pic.hashCode()) != null) {
                    holder.backgroundView.setBackgroundDrawable(drawableCache.get(pic.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(pic))
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // The result is delivered on the calling thread through CallerThreadExecutor,
                    // so the palette callback runs wherever the pipeline completes.
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this.getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {

                            try {
                                Palette.Builder builder = Palette.from(bitmap);
                                builder.generate();
                                // Palette generation is started asynchronously; the holder may
                                // already be rebound to another row when the callback sets its
                                // background.
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable gradientDrawable = new GradientDrawable(Tools.getRandom(), new int[]{
                                                    iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor),
                                            });
                                            // Only successful swatches are cached; a failed fetch
                                            // or null swatch leaves the row uncached and it is
                                            // fetched again next bind.
                                            drawableCache.put(url.hashCode(), gradientDrawable);
                                            holder.backgroundView.setBackgroundDrawable(gradientDrawable);

                                        }

                                    }
                                });
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {

                        }
                    }, CallerThreadExecutor.getInstance());
                }

            }


        } catch (Exception e) {
        }

    }

    /**
     * Same as the ManagerHolder overload, but for the three-view card layout.
     */
    private void setBackGround(final RecycleAdapter.ThreeViewHolder holder, String pic) {
        final String url = pic;
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentapiVersion > 15) {
                if (drawableCache.get(pic.hashCode()) != null) {
                    holder.backgroundView.setBackgroundDrawable(drawableCache.get(pic.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(pic))
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this.getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {

                            try {
                                Palette.Builder builder = Palette.from(bitmap);
                                builder.generate();
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable gradientDrawable = new GradientDrawable(Tools.getRandom(), new int[]{
                                                    iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor),
                                            });
                                            drawableCache.put(url.hashCode(), gradientDrawable);
                                            holder.backgroundView.setBackgroundDrawable(gradientDrawable);

                                        }

                                    }
                                });
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {

                        }
                    }, CallerThreadExecutor.getInstance());
                }

            }

        } catch (Exception e) {
        }

    }

    /**
     * Samples only the top strip of the header image, as tall as the status bar, to pick status
     * bar and header text styling so they stay readable over it.
     */
    private void setBackGround(String appIcons, final RecycleAdapter.ThreeViewHolder holder) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(appIcons))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            Context base = getActivity().getBaseContext();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, base);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onFailureImpl(DataSource dataSource) {
                }

                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null) {
                        try {

                            Matrix matrix = new Matrix();
                            matrix.setRotate(0.0f);
                            // The status bar height comes from the platform "status_bar_height"
                            // dimen; createBitmap throws if the image is shorter than that, and
                            // the catch below then skips styling.
                            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            int statusBarHeight = getResources().getDimensionPixelSize(identifier);
                            Bitmap topAreaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), statusBarHeight, matrix, true);

                            Palette.Builder builder = Palette.from(topAreaBitmap);
                            builder.generate();
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    Palette.Swatch swatch = getSwatch(palette);
                                    // In the light theme a near-white strip switches to dark
                                    // status bar icons; otherwise a translucent overlay with value
                                    // 20 is added instead.
                                    if (swatch != null && AppConfig.getInstance().isLight()) {
                                        PrimaryColor = swatch.getRgb();
                                        int red = (PrimaryColor & 0xff0000) >> 16;
                                        int green = (PrimaryColor & 0x00ff00) >> 8;
                                        int blue = (PrimaryColor & 0x0000ff);

                                        // A channel above 235 on all three counts as near-white,
                                        // e.g. 0xF0F0F0 gives 240,240,240 and matches, while
                                        // 0xF0E0F0 does not.
                                        if ((red > 235) && (green > 235) && (blue > 235)) {
                                            // Very light top area: use dark status bar icons and grey header texts
                                            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                            holder.memberNameText.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignatureText.setTextColor(Color.parseColor("#E0E0E0"));

                                        }

                                    } else if (swatch != null) {
                                        PrimaryColor = swatch.getRgb();
                                        int red = (PrimaryColor & 0xff0000) >> 16;
                                        int green = (PrimaryColor & 0x00ff00) >> 8;
                                        int blue = (PrimaryColor & 0x0000ff);

                                        if ((red > 235) && (green > 235) && (blue > 235)) {
                                            StatusBarUtil.addTranslucentView(getActivity(), 20);
                                            holder.memberNameText.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignatureText.setTextColor(Color.parseColor("#E0E0E0"));

                                        }

                                    } else {
                                        StatusBarUtil.addTranslucentView(getActivity(), 20);
                                        holder.memberNameText.setTextColor(Color.parseColor("#E0E0E0"));
                                        holder.memberSignatureText.setTextColor(Color.parseColor("#E0E0E0"));
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }

            }, CallerThreadExecutor.getInstance());
        } catch (Exception e) {
        }
    }

    /**
     * Loads the list for the given app name and shows it in the bottom sheet; on a parse failure
     * or null result, an event with code 9 carries the request URL so listeners can handle the
     * error.
     */
    private void show(final String appName) {

        OkHttpUtils.post().url(SJLYURLS.getInstance().getQQlist() + "appname=" + appName).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("网络信号差，获取错误列表");
                // On a network error the sheet is still shown with whatever tempList held before.
                popupwindow();
            }

            @Override
            public void onResponse(final String response) {
                try {
                    ArrayList<Object> objects = Tools.getCommunity(response);
                    if (objects == null) {
                        EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + appName);
                    } else {
                        // Tools.getCommunity returns the next page URL at index 0 and the item
                        // list at index 1.
                        nextPageUrl = (String) objects.get(0);
                        tempList = (ArrayList<Item>) objects.get(1);
                        popupwindow();

                    }
                } catch (Exception e) {
                    EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + appName);
                }
            }
        });

    }

    /**
     * Deletes the item at position i through postMessage, which also removes related items from
     * the list on success.
     */
    private void showAppDeleteDialog(int i) {
        Item item = items.get(i);
        String formateUrl = "http://tt.market.example/appv3/user_yyj_delete_xml.jsp?&id=%s&jsessionid=%s";
        formateUrl = String.format(formateUrl, item.getItemid(), SjlyUserInfo.getInstance().getJsessionID());
        postMessage(formateUrl, item);
    }

    /**
     * Offers camera and gallery for a new background, plus delete only when a background is set,
     * so index 2 exists only in that case.
     */
    private void showDialog() {
        MaterialSimpleListAdapter listAdapter = new MaterialSimpleListAdapter(getActivity());
        listAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("拍照")
                .icon(R.mipmap.camera)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        listAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("相册")
                .icon(R.mipmap.local_photo)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());

        String icon = StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon());
        if (icon.length() > 0) {
            listAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }
        new MaterialDialog.Builder(getActivity()).adapter(listAdapter, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                final Activity activity = getActivity();
                switch (which) {
                    case 0:
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                Uri mImageCaptureUri = null;
                                String state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        mImageCaptureUri = FileProvider.getUriForFile(getContext(), "cn.com.zennerio.market.fileprovider", mFileTemp);
                                    } else {
                                        mImageCaptureUri = Uri.fromFile(mFileTemp);
                                    }

                                } else {
                                    mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
                                }
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                intent.putExtra("return-data", true);
                                // Request codes 2001 (camera) and 2000 (gallery) are sent via the
                                // activity, so its onActivityResult must handle them, not this
                                // fragment.
                                activity.startActivityForResult(intent, 2001);
                            } catch (ActivityNotFoundException e) {
                                MyLog.log("takePictrue cannot take picture =" + e.getMessage());
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                        break;
                    case 1:

                        Intent intent2 = new Intent(Intent.ACTION_PICK);
                        intent2.setType("image/*");

                        activity.startActivityForResult(intent2, 2000);

                        break;
                    case 2:
                        Tools.deleteBackGround();
                        break;
                }
                dialog.dismiss();
            }
        })
                .title("更换背景")
                .theme(SkinManager.getManager().getTheme()).show();
    }

}
