/*
 * Shows a bottom-sheet share panel for a Share item and sends it to WeChat chat or timeline, QQ,
 * Weibo, the system chooser or the clipboard. A caller gets the singleton through
 * getInstance(activity), which must come first because it sets the activity and inflater, then
 * calls show(share). show stores the item and wires every button to one shareListener, whose
 * onClick picks the channel by view id. The WeChat path downloads the icon on a background
 * executor before sending. A successful QQ share triggers sharehuidiao, which posts the result to
 * the server.
 */
package cn.com.zennerio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.R;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareManager {
    /**
     * Process-wide singleton. Its activity field is replaced on every getInstance call, so the
     * panel and any share intents use the most recently passed Activity.
     */
    private static ShareManager instance;
    private BottomSheetDialog dialog;
    private Activity activity;
    /**
     * The item currently shown. Each show call overwrites it, so an earlier panel's buttons read
     * the newer item.
     */
    private Share share;
    private LayoutInflater inflater;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    private String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Not synchronized. The api and inflater are created only when still null, so they stay bound
     * to the first Activity's context, while activity is reassigned on every call.
     */
    public static ShareManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareManager();
        }
        if (instance.api == null) {
            instance.api = WXAPIFactory.createWXAPI(activity, instance.APP_ID);
        }
        instance.activity = activity;
        if (instance.inflater == null) {
            instance.inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return instance;
    }

    /**
     * Posts the current user's session id to the server after a QQ share completes. A network
     * error shows a failure toast. A non-empty reply is parsed by UploadResult and its text is
     * toasted. An empty reply is ignored silently.
     */
    private void sharehuidiao() {
        // 分享成功需要告诉服务器数据
        OkHttpUtils
                .post()
                .url("https://api.appmarket.example/appv3/square_disscuss_post_xml_v7.jsp?jsessionid="
                        + SjlyUserInfo.getInstance().getJsessionID() + "&share=0")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("分享失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    JUtils.Toast(result.getText());
                }
            }
        });
    }

    /**
     * Makes the WeChat transaction id by appending the current millisecond time to the type, so
     * "webpage" at time 123456 gives "webpage123456". A null type gives the bare time.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * One instance is made per show call. It serves both as the click handler for all six buttons
     * and as the Weibo result callback.
     */
    class shareListener implements View.OnClickListener, WbShareCallback {
        /**
         * Read once when the listener is built and used as the folder for the Weibo image copy.
         */
        String downTempDir = LocalDir.getInstance().getDownTempDir();

        @Override
        public void onClick(View v) {
            String shareUrl = share.getUrl();
            switch (v.getId()) {
                case R.id.more:
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                    intent.putExtra(Intent.EXTRA_TEXT, share.getContent() + share.getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent, "分享"));
                    break;
                case R.id.wx:
                    // Session and timeline differ only in the scene constant, which share_wx also
                    // uses to choose how title and description are filled.
                    share_wx(shareUrl, SendMessageToWX.Req.WXSceneSession);
                    break;
                case R.id.friend:
                    share_wx(shareUrl, SendMessageToWX.Req.WXSceneTimeline);
                    break;
                case R.id.qq:
                    final Bundle params = new Bundle();
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                            QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, share.getTitle());
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY,
                            share.getContent());
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                            share.getUrl());
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                            share.getIcon());
                    // The QQ result goes to BaseUiListener, whose onComplete is the only place in
                    // this class that reports a share to the server.
                    AppConfig.getInstance().getTencent(activity)
                            .shareToQQ(activity, params, new BaseUiListener());
                    break;
                case R.id.share_to_sina:
                    share2sina();
                    break;
                case R.id.copy:
                    JUtils.copyToClipboard(share.getUrl());
                    JUtils.Toast("复制成功");
                    // Among these branches, only copy and the Weibo path close the sheet. The
                    // other buttons leave it open.
                    closeBottomSheet();
                    break;

            }

        }

        /**
         * Dismissing also calls FileUtil.deleteAllDownTmp, so any temp image should already be
         * decoded before this runs.
         */
        private void closeBottomSheet() {
            if (dialog != null) {
                dialog.dismiss();
            }
            FileUtil.deleteAllDownTmp();
        }

        /**
         * Never downloads anything. It succeeds only when the image pipeline's main disk cache
         * already holds the encoded image for that URL. The cached file is then copied to
         * dir/tempLetu.png, and the copy's result is returned. If the image is not cached, it
         * returns false.
         */
        private boolean saveImage(String dir, String imageUrl) {
            ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
            final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
            final DiskStorageCache mainDiskStorageCache = ImagePipelineFactory.getInstance().getMainDiskStorageCache();
            if (mainDiskStorageCache.hasKey(cacheKey)) {
                final FileBinaryResource resource = (FileBinaryResource) mainDiskStorageCache.getResource(cacheKey);
                final File file = resource.getFile();
                File file1 = new File(dir + File.separator + "tempLetu" + ".png");
                return FileUtil.fileChannelCopy(file, file1);
            }
            return false;
        }

        private void share2sina() {
            // 创建微博分享接口实例
            WbShareHandler shareHandler = new WbShareHandler(activity);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

            // The app is registered on this newly made handler before any message is sent through
            // it.
            shareHandler.registerApp();
            TextObject textObject = new TextObject();
            ImageObject imageObject = new ImageObject();
            // Types 1, 3 and 4 send text only. Type 2 also attaches the icon, but only if
            // saveImage found it in the disk cache. Any other type sends a message with neither
            // text nor image.
            switch (share.getType()) {
                case 1:
                    textObject.text = share.getContent() + share.getUrl();
                    weiboMessage.textObject = textObject;
                    break;
                case 2:
                    textObject.text = share.getContent() + share.getUrl();
                    weiboMessage.textObject = textObject;
                    boolean ok = saveImage(downTempDir, share.getIcon());
                    if (ok) {
                        // The copied file is decoded into a Bitmap here, before closeBottomSheet
                        // runs the temp-file cleanup.
                        imageObject.setImageObject(BitmapFactory.decodeFile(downTempDir + File.separator + "tempLetu.png"));
                        weiboMessage.imageObject = imageObject;
                    }
                    break;
                case 3:
                    textObject.text = share.getContent() + share.getUrl();
                    weiboMessage.textObject = textObject;
                    break;
                case 4:
                    textObject.text = share.getContent() + share.getUrl();
                    weiboMessage.textObject = textObject;
                    break;
                default:
                    break;
            }
            // 发送分享消息
            shareHandler.shareMessage(weiboMessage, false);

            closeBottomSheet();
        }

        /**
         * The message fields are filled on the calling thread. Download and send happen on the
         * shared executor, so this returns at once and does not close the sheet.
         */
        private void share_wx(final String shareUrl, final int shareType) {
            // 初始化一个WXWebpageObject对象
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            // In chat, the title and content are shown separately. For the timeline, the content
            // becomes the title and the description is left empty.
            if (shareType == SendMessageToWX.Req.WXSceneSession) {
                msg.title = share.getTitle();
                msg.description = share.getContent();
            } else {
                msg.description = "";
                msg.title = share.getContent();
            }
            AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A request is built and sent only inside this block, so an item with a
                        // null icon sends nothing to WeChat.
                        if (share.getIcon() != null) {//设置分享的略缩图
                            okhttp3.Request request = new okhttp3.Request.Builder().url(share.getIcon()).build();
                            // A blocking call, which is why the download runs on the executor
                            // thread rather than the UI thread.
                            Response execute = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
                            ResponseBody body = execute.body();
                            InputStream stream = body.byteStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            // Scales the thumbnail to a fixed 100x100 size whatever the source's
                            // aspect ratio, then encodes it with Util.bmpToByteArray.
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
                            final SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = shareType;
                            api.sendReq(req);
                        }
                    } catch (Exception e) {
                        // Any failure in download, decode, scaling or sending ends up here and is
                        // only logged, so the user gets no message.
                        MyLog.log("share wx_friend error =" + e.getMessage());
                    }
                }
            });
        }


        /**
         * The three Weibo results only show a toast. None of them reports to the server.
         */
        @Override
        public void onWbShareSuccess() {
            JUtils.Toast("分享成功");
        }

        @Override
        public void onWbShareCancel() {
            JUtils.Toast("取消分享");
        }

        @Override
        public void onWbShareFail() {
            JUtils.Toast("分享失败");
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            sharehuidiao();
        }

        /**
         * QQ errors, cancels and warnings are ignored, so only onComplete has any effect.
         */
        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    }


    /**
     * Builds a new dialog and listener on each call. The previous dialog field is overwritten
     * without being dismissed here.
     */
    public synchronized void show(Share share) {
        instance.share = share;
        dialog = new BottomSheetDialog(activity);
        shareListener listener = new shareListener();
        View shareView = inflater.inflate(R.layout.share_popupwindows, null);
        // Colors come from SkinManager so that the panel follows the current skin.
        shareView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        // The title view is looked up through the qiu.niorgai R class, not the app's own R.
        TextView view = (TextView) shareView.findViewById(qiu.niorgai.R.id.title);
        view.setTextColor(SkinManager.getManager().getTextColor());

        View qq = shareView.findViewById(R.id.qq);
        View wx = shareView.findViewById(R.id.wx);
        View sina = shareView.findViewById(R.id.share_to_sina);
        View friend = shareView.findViewById(R.id.friend);
        View more = shareView.findViewById(R.id.more);
        View copy = shareView.findViewById(R.id.copy);

        // All six buttons share one listener, which tells them apart by view id in onClick.
        qq.setOnClickListener(listener);
        sina.setOnClickListener(listener);
        wx.setOnClickListener(listener);
        friend.setOnClickListener(listener);
        more.setOnClickListener(listener);
        copy.setOnClickListener(listener);
        dialog.setContentView(shareView);
        dialog.show();
    }

}
