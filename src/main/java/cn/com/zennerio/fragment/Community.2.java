package cn.com.zennerio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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

public class Community extends BaseFragment {

    private boolean isLeTuDetail;
    private boolean isAppListDetailApp;
    private boolean isAppListDetailComment;
    private int PrimaryColor;
    private int iconPrimaryColor;
    private RecycleAdapter adapter;
    private String panduanwenzhang;
    private String title;
    private String firstUrl = "";
    private final int theme;
    private final int tag;
    private final int list;
    private File mFileTemp;
    LinkedHashMap<Integer, GradientDrawable> drawableCache;
    private ArrayList<Item> items = new ArrayList<Item>();

    private TextView no_del, qqtitle;
    private ListView listView;
    private ArrayList<Item> tempList = new ArrayList<Item>();

    private void popupwindow() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        listView = (ListView) contentView.findViewById(R.id.listView);
        no_del = (TextView) contentView.findViewById(R.id.no_del);
        qqtitle = (TextView) contentView.findViewById(R.id.title);
        qqtitle.setText(tempList.get(0).getTitle());
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        madapter = new mAdaptert(tempList);
        listView.setAdapter(madapter);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        no_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


    }

    private mAdaptert madapter;
    private String nextPageUrl;

    private void show(final String app){
        OkHttpUtils.post().url(SJLYURLS.getInstance().getQQlist() + "appname=" + app).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("网络信号差，获取错误列表");
                popupwindow();
            }

            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Object> community = Tools.getCommunity(response);
                    if (community == null) {
                        EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + app);
                    } else {
                        nextPageUrl = (String) community.get(0);
                        tempList = (ArrayList<Item>) community.get(1);
                        popupwindow();
                    }
                } catch (Exception e) {
                    EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + app);
                }
            }
        });
    }

    private void showAppDeleteDialog(int pos) {
        final Item item = items.get(pos);

        String url = "http://api.appmarket.example/appv3/user_yyj_delete_xml.jsp?&id=" + item.getItemid() + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
        postMessage(url, item);

    }


    /**
     * Sends the request and toasts the server's reply.
     */

    private void postMessage(String url) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    JUtils.Toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response) {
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

    private void postMessage(String url, Item item) {
        postMessage(url, item, false);
    }

    /**
     * Sends the request and, if the result is true, removes the related items from items.
     */
    private void postMessage(String url, final Item item, final boolean removeAll) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    JUtils.Toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (getActivity() != null) {
                        if (result.isResult()) {
                            ArrayList<Item> temp = getRelativeIDArraylist(item);
                            for (Item i : temp) {
                                if (items != null)
                                    items.remove(i);
                            }

                            if (adapter != null) {
                                try {

                                    String resultStutase = StringUtil.CutStringDoSomething(response, "<result>", "</result>");
                                    String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                    if (resultStutase != null && resultStutase.length() > 0 && resultStutase.equals("success") && info != null && info.length() > 0) {
                                        JUtils.Toast(info);
                                    } else if (resultStutase != null && resultStutase.length() > 0 && info != null && info.length() > 0) {
                                        JUtils.Toast(info + "");
                                    }

                                } catch (Exception e) {
                                    e.toString();

                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (isLeTuDetail && removeAll) {
                                EB.getInstance().send(1021, 48);
                            }
                            if (items.size() == 0) {
                                EB.getInstance().send(getClassHashCode(), 14);
                            }
                            if (isAppListDetailApp) {
                                EB.getInstance().send(1019, 41);
                            }
                            if (isAppListDetailComment) {

                                EB.getInstance().send(1019, 45,
                                        items.size());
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

    private void sendContentOrJumpDetail(final Item item) {
        if (!item.isDetail()) {
            if (item.getsharetit() != null) {


                Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                AppListBean appListBean = new AppListBean();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag tag1 = new Tag();
                tag1.setType("community");
                tag1.setName("应用");
                tag1.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
                Tag tag2 = new Tag();
                tag2.setType("community");
                tag2.setName("评论");
                tag2.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
                tags.add(tag1);
                tags.add(tag2);
                appListBean.setItem(item);

                appListBean.setAppListTitle(item.getsharetit());
                appListBean.setType("appList");
                appListBean.setAppListIcons(item.getIcons());
                appListBean.setAppListSubTitle(item.getNickName());
                appListBean.setItemid(item.getID());
                appListBean.setMemberId(item.getMemberID());
                String comment = item.getContent();
                if (comment.contains("(")) {

                    comment = comment.substring(0, comment.lastIndexOf("("));
                }
                appListBean.setComment(comment);
                appListBean.setContentType(item.getContentType());
                info.setmAppListBean(appListBean);
                info.setInitAppListFragment(true);
                info.setHideToolbar(true);
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (item.getViewType().equals("wallPaper")) {
                Intent intent = new Intent(getContext(), LeTuDetailActivity.class);
                float ratio = getRatio(item);
                Bundle bundle = new Bundle();
                bundle.putString("leTuDetailUrl", SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() +
                        "&t=discuss&parent=" + item.getID());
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
                Tag tag = new Tag();
                tag.setType("community");
                tag.setName("详细");
                tag.setUrl(SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() +
                        "&t=" + item.getContentType() + "&parent=" + item.getParent());
                Log.i("Community", "sendContentOrJumpDetail: " + tag.getUrl());
                tags.add(tag);
                info.setName("详细");
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(panduanwenzhang !=null &&item.getOutterAppType() !=null && (item.getOutterAppType().equals("soft") ||item.getOutterAppType().equals("game")) ){
                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();

                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag tag = new Tag();
                tag.setType("community");
                tag.setName("详细");
                String ed = AppConfig.getInstance().getVersionCode()+"";
                String en = ed;
                String ec =URLEncoder.encode(en);
                tag.setUrl("http://api.appmarket.example/appv3/article_comment_detail.jsp?versioncode=" + ec +
                        "&jsessionid=" +SjlyUserInfo.getInstance().getJsessionID()+ "&t=" + item.getOutterAppType() + "&parent=" + item.getParent());
                Log.i("Community", "sendContentOrJumpDetail: " + tag.getUrl());
                tags.add(tag);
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

    private void setBackGround(final RecycleAdapter.ManagerHolder holder, final String url) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentApiVersion > 15) {
                if (drawableCache.get(url.hashCode()) != null) {
                    holder.background.setBackgroundDrawable(drawableCache.get(url.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            try {
                                Bitmap myBitmap = bitmap;
                                Palette.Builder builder = Palette.from(myBitmap);
                                builder.generate();
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable localGradientDrawable = new GradientDrawable(Tools.getRandom(),
                                                    new int[]{iconPrimaryColor,
                                                            Tools.colorBurn(iconPrimaryColor)});
                                            drawableCache.put(url.hashCode(), localGradientDrawable);
                                            holder.background.setBackgroundDrawable(localGradientDrawable);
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

    private void setBackGround(final RecycleAdapter.ThreeViewHolder holder, final String url) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentApiVersion > 15) {
                if (drawableCache.get(url.hashCode()) != null) {
                    holder.background.setBackgroundDrawable(drawableCache.get(url.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            try {
                                Bitmap myBitmap = bitmap;
                                Palette.Builder builder = Palette.from(myBitmap);
                                builder.generate();
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable localGradientDrawable = new GradientDrawable(Tools.getRandom(),
                                                    new int[]{iconPrimaryColor,
                                                            Tools.colorBurn(iconPrimaryColor)});
                                            drawableCache.put(url.hashCode(), localGradientDrawable);
                                            holder.background.setBackgroundDrawable(localGradientDrawable);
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

    private void setBackGround(String url, final RecycleAdapter.ThreeViewHolder holder) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity().getBaseContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    try {
                        if (bitmap != null) {
                            //take the top strip of the bitmap, as tall as the status bar
                            Matrix matrix = new Matrix();
                            matrix.setRotate(0);
                            int statusBarHeight;
                            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                            Bitmap after = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), statusBarHeight, matrix, true);
                            Palette.Builder builder = Palette.from(after);
                            builder.generate();
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    Palette.Swatch swatch = getSwatch(palette);
                                    if (swatch != null && AppConfig.getInstance().isLight()) {
                                        PrimaryColor = swatch.getRgb();
                                        int r = (PrimaryColor & 0xff0000) >> 16;
                                        int g = (PrimaryColor & 0xff00) >> 8;
                                        int b = PrimaryColor & 0xff;
                                        if (r > 235 && g > 235 && b > 235) {
                                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                            holder.memberName.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignature.setTextColor(Color.parseColor("#E0E0E0"));
                                        }
                                    } else if (swatch != null) {
                                        PrimaryColor = swatch.getRgb();
                                        int r = (PrimaryColor & 0xff0000) >> 16;
                                        int g = (PrimaryColor & 0xff00) >> 8;
                                        int b = PrimaryColor & 0xff;
                                        if (r > 235 && g > 235 && b > 235) {
                                            StatusBarUtil.addTranslucentView(getActivity(), 20);
                                            holder.memberName.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignature.setTextColor(Color.parseColor("#E0E0E0"));
                                        }
                                    } else {
                                        StatusBarUtil.addTranslucentView(getActivity(), 20);
                                        holder.memberName.setTextColor(Color.parseColor("#E0E0E0"));
                                        holder.memberSignature.setTextColor(Color.parseColor("#E0E0E0"));
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {

                }
            }, CallerThreadExecutor.getInstance());
        } catch (Exception e) {
        }
    }

    private void showDialog() {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("拍照")
                .icon(R.mipmap.camera)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("相册")
                .icon(R.mipmap.local_photo)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon()).length() > 0) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }
        new MaterialDialog.Builder(getActivity())
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        Activity act = getActivity();
                        switch (which) {
                            case 0: {
                                try {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    Uri uri;
                                    try {
                                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                uri = FileProvider.getUriForFile(getContext(), "cn.com.zennerio.market.fileprovider", mFileTemp);
                                            } else {
                                                uri = Uri.fromFile(mFileTemp);
                                            }
                                        } else {
                                            uri = InternalStorageContentProvider.CONTENT_URI;
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        intent.putExtra("return-data", true);
                                        act.startActivityForResult(intent, 2001);
                                    } catch (ActivityNotFoundException e) {
                                        MyLog.log("takePictrue cannot take picture =" + e.getMessage());
                                    }

                                } catch (Exception e) {
                                    e.toString();
                                }
                                break;
                            }
                            case 1: {

                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                act.startActivityForResult(intent, 2000);
                                break;
                            }
                            case 2: {
                                Tools.deleteBackGround();
                                break;
                            }
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .title("更换背景")
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    String currentKey;
    String cachedTitle;
}
