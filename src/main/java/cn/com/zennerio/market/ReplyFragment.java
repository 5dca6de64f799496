/*
 * Builds the reply bar at the bottom of the hosting FriendChat screen: a text box, a paged emoji
 * picker, a horizontal strip of chosen local images, and a send button. onActivityCreated wires it
 * up in a fixed order (findView, initEmoji, initPoint, initData, initEvent), because the dots need
 * pageViews and the pager needs both. Picked images, an @-mentioned friend and app links come back
 * through onActivityResult and are merged into the text or into localImageArrayList. Sending runs
 * on the shared executor and posts the text and images as a multipart form, which may include
 * compressed copies of the images. Unsent text and images are kept in AppField across detach and
 * restored by inflaterTempInfo.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.EmojiAdapter;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.EmojiUtil;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.UploadResult;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import facedemo.ChatEmoji;
import facedemo.FaceConversionUtil;
import facedemo.ViewPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles clicks on its own buttons and item clicks from every emoji grid page; the grids share
 * this one listener, so onItemClick relies on the current field to know which page was tapped.
 */
public class ReplyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Saved in onCreateView for ImageRecycleViewAdapter.onCreateViewHolder; set to null again in
     * onDetach.
     */
    private LayoutInflater inflater;
    /**
     * Set in onAttach by casting the context, so the fragment can only live in a FriendChat;
     * supplies the message id, refresh() and the window.
     */
    private FriendChat parentActivity;
    private View rootView;
    private AppCompatEditText input;
    private ImageView localImage;
    private ImageView send, emoji;
    private View viewpagerContain;
    private ViewPager viewPager;
    private ImageView webApk;
    private LinearLayout indicator;
    private ProgressBar bar;
    private RecyclerView imageRecyclerview;
    private ImageRecycleViewAdapter imageRecycleViewAdapter;
    /**
     * True only after the server confirms a send; any later non-empty text change resets it.
     * onDetach reads it to choose between saving the draft and wiping it.
     */
    private boolean isSuccess;


    /**
     * Restores the draft text and puts the cursor at its end; called from inflaterTempInfo after
     * the images are restored.
     */
    private void autoResumeTempText() {
        input.setText(AppField.replyText);
        input.setSelection(input.getText().length());
    }

    /**
     * Runs after a confirmed send. The list is cleared in place, and it may be the same object as
     * AppField.replyLocalImages (see autoResumeTempLocalImages and saveTempInfo), so the saved
     * draft images are emptied too.
     */
    private void clearUiData() {
        input.setText("");
        if (localImageArrayList != null) {
            localImageArrayList.clear();
        }
        if (imageRecycleViewAdapter != null) {
            imageRecycleViewAdapter.notifyDataSetChanged();
            imageRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Locks every input control and shows the progress bar while a send is in flight; enableState
     * undoes exactly these steps. runUpload calls this on the calling thread before the background
     * send starts.
     */
    private void disenableState() {
        send.setEnabled(false);
        bar.setVisibility(View.VISIBLE);
        emoji.setEnabled(false);
        localImage.setEnabled(false);
        webApk.setEnabled(false);
        imageRecyclerview.setEnabled(false);
        input.setEnabled(false);
    }

    private void enableState() {
        send.setEnabled(true);
        bar.setVisibility(View.GONE);
        emoji.setEnabled(true);
        localImage.setEnabled(true);
        webApk.setEnabled(true);
        imageRecyclerview.setEnabled(true);
        input.setEnabled(true);
    }

    /**
     * Trims the text, then removes any emoji characters that EmojiUtil reports. Only the result is
     * sent as the message content.
     */
    private String filterImeEmoticon(String text) {
        text = text.trim();
        if (EmojiUtil.containsEmoji(text))
            return EmojiUtil.filterEmoji(text);
        else
            return text;
    }

    /**
     * Looks up the child views under the inflated layout, so it needs the rootView from
     * onCreateView. It also applies skin colours and restores the draft. The draft is restored
     * last because that step may touch imageRecyclerview, which must already be found.
     */
    private void findView() {

        rootView = rootView.findViewById(R.id.root);
        input = (AppCompatEditText) rootView.findViewById(R.id.input);
        emoji = (ImageView) rootView.findViewById(R.id.emoji);
        localImage = (ImageView) rootView.findViewById(R.id.image);
        send = (ImageView) rootView.findViewById(R.id.send);
        viewpagerContain = rootView.findViewById(R.id.viewpager_contain);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        indicator = (LinearLayout) rootView.findViewById(R.id.indicator);

        rootView = rootView.findViewById(R.id.root);
        webApk = (ImageView) rootView.findViewById(R.id.web_apk);
        bar = (ProgressBar) rootView.findViewById(R.id.progreebar);
        imageRecyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview_image);
        bottomOne = rootView.findViewById(R.id.bottom_one);

        bottomOne.setBackgroundResource(SkinManager.getManager().getReviewBackground());
        input.setHintTextColor(SkinManager.getManager().getTextHint());
        input.setTextColor(SkinManager.getManager().getTextColor());
        input.setBackgroundColor(SkinManager.getManager().getRootBackground());
        send.setImageResource(SkinManager.getManager().getSendImage());
        inflaterTempInfo();

    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees. For example, ORIENTATION_ROTATE_90
     * gives 90. Normal, flipped or missing orientations give 0. send() uses a non-zero result to
     * force re-encoding.
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file leaves degree at 0, so the image is treated as upright.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Uses the focused view's window token; when nothing has focus the keyboard is left alone.
     */
    private void hideSoftKeyBoard() {
        View localView = parentActivity.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    private void inflaterTempInfo() {
        autoResumeTempLocalImages();
        autoResumeTempText();
    }

    /**
     * Index 0 and the last index of pageViews are blank placeholders, so item 1 is the first emoji
     * page. current is the index into faceAdapters, always one less than the page, so page 1 gives
     * current 0.
     */
    private void initData() {
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(1);
        current = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // For example, selecting page 3 makes current 2, the third emoji adapter. On a
                // placeholder page the value falls outside faceAdapters, which is why the pager is
                // moved straight back to a real page below.
                current = arg0 - 1;
                // Placeholder dots are GONE, so highlighting them has no visible effect; the real
                // dot is marked explicitly after the bounce.
                drawPoint(arg0);
                // the first and last pages are empty placeholders, bounce back to the nearest emoji page
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        viewPager.setCurrentItem(arg0 + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_focused);
                    } else {
                        viewPager.setCurrentItem(arg0 - 1);
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.dot_focused);
                    }
                }
            }
        });
    }

    /**
     * One inner list per emoji page, shared from FaceConversionUtil rather than built here.
     */
    private List<List<ChatEmoji>> emojis;
    /**
     * Holds a placeholder, one GridView per emoji page, then another placeholder, so its size is
     * emojis.size() + 2.
     */
    private ArrayList<View> pageViews;
    private int current = 0;
    /**
     * Runs parallel to pageViews, one dot per page including the two hidden placeholder dots.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Runs parallel to emojis; the adapter for pager page p is at index p - 1.
     */
    private List<EmojiAdapter> faceAdapters;

    /**
     * Each grid shows seven columns with a transparent selector and background. Every grid reports
     * item clicks to this fragment, not to its own handler.
     */
    private void initEmoji() {
        emojis = FaceConversionUtil.getInstace().emojiLists;
        pageViews = new ArrayList<View>();
        View nullView1 = new View(parentActivity);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);
        faceAdapters = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(parentActivity);
            EmojiAdapter adapter = new EmojiAdapter(parentActivity, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View nullView2 = new View(parentActivity);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    private void initEvent() {

        // With a restored draft, send starts enabled; after that the TextWatcher below keeps the
        // button in step with the text.
        if (input.getText().toString().length() > 0) {
            send.setEnabled(true);
        } else {
            send.setEnabled(false);
        }
        rootView.setOnClickListener(this);
        localImage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        send.setOnClickListener(this);
        webApk.setOnClickListener(this);
        input.setOnClickListener(this);
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // Whenever the window has a non-zero soft input mode, focusing the text box hides
                // the emoji panel.
                if (getActivity().getWindow().getAttributes().softInputMode != 0) {
                    viewpagerContain.setVisibility(View.GONE);
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            // Filled by onTextChanged and read by afterTextChanged, so they always describe the
            // latest single edit.
            int changedCount = 0;
            int changedStart = 0;

            @Override
            public void afterTextChanged(Editable arg0) {
                // a single typed '@' opens the friend picker
                if (changedCount == 1 && arg0.charAt(changedStart) == '@') {
                    // Only for logged-in users. It builds four tabs: three friend lists whose URLs
                    // carry the session id and from=aite, plus a search tab. The chosen nickname
                    // returns through request_myconcern. Typing '@' alone opens the picker, but
                    // pasting "a@" is a two-character change and does not.
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                        WrapInfo wrapInfo = new WrapInfo();

                        ArrayList<Tag> tags = new ArrayList<>();

                        Tag xiaobian = new Tag();
                        xiaobian.setName("乐园小编");
                        xiaobian.setType("friend");
                        xiaobian.setDel(true);
                        xiaobian.setUrl(SJLYURLS.getInstance().getMyxiaobian() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
                        tags.add(xiaobian);


                        Tag concernTag = new Tag();
                        concernTag.setName("我关注的");
                        concernTag.setType("friend");
                        concernTag.setDel(true);
                        concernTag.setUrl(SJLYURLS.getInstance().getMyConcern() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
                        tags.add(concernTag);

                        Tag fansTag = new Tag();
                        fansTag.setName("我的粉丝");
                        fansTag.setType("friend");
                        fansTag.setDel(true);
                        fansTag.setUrl(SJLYURLS.getInstance().getConcernMe() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
                        tags.add(fansTag);

                        wrapInfo.setTags(tags);

                        Tag tag = new Tag();
                        tag.setName("搜索");
                        tag.setType("friend_search");
                        tag.setDel(true);
                        tag.setUrl(SJLYURLS.getInstance().getSearchUser() + URLEncoder.encode(""));

                        tags.add(tag);

                        wrapInfo.setName("我的好友");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", wrapInfo);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, request_myconcern);
                    }
                }
                // Any non-empty text clears isSuccess, so a later detach saves it as a draft.
                // Empty text disables send, so images cannot be sent without some text.
                if (arg0.toString().length() != 0) {
                    isSuccess = false;
                    send.setEnabled(true);
                    input.setCursorVisible(true);
                } else {
                    send.setEnabled(false);
                    input.setCursorVisible(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                changedStart = arg1;
                changedCount = arg3;
            }

        });
    }

    /**
     * Margins and sizes here are raw pixel values: 8x8 dots with 10 on each side. Dot 1 starts
     * focused to match setCurrentItem(1) in initData.
     */
    private void initPoint() {
        pointViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(parentActivity);
            imageView.setBackgroundResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            indicator.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused);
            }
            pointViews.add(imageView);
        }

    }

    /**
     * Each package becomes a line with the app name, then the insert URL plus the package name.
     * apknames is read by the same index, so it must be at least as long as packanames. Text after
     * the cursor is cut off, the block is appended, the tail is re-appended, and the cursor lands
     * after the block. For example, "hello world" with the cursor at 5 and a 20-char block gives
     * "hello"+block+" world", with the cursor at 25.
     */
    private void insetAppWeb(ArrayList<String> apknames, ArrayList<String> packanames) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < packanames.size(); i++) {
            builder.append(apknames.get(i) + " " + SJLYURLS.getInstance().getInputAutoInsetUrl() + packanames.get(i) + " " + "\n");
        }
        int width = input.getSelectionStart();
        String allText = input.getText().toString();
        String inputText = builder.toString();
        if (allText.length() > width) {
            CharSequence text = input.getText().subSequence(width, allText.length());
            input.getText().delete(width, allText.length());
            input.append(inputText);
            input.append(text);
            input.setSelection(width + inputText.length());
        } else {
            input.append(inputText);
        }
    }

    /**
     * Refuses to send without a message id. A guest is sent to LoginActivity and nothing is
     * posted. Otherwise the controls are locked first and send() runs on the shared executor
     * thread.
     */
    private void runUpload() {
        if (TextUtils.isEmpty(parentActivity.getId())) {
            JUtils.Toast("页面出错,无法发送信息");
        } else {
            if (!SjlyUserInfo.getInstance().isLogined()) {
                startActivity(new Intent(parentActivity, LoginActivity.class));
            } else {
                disenableState();
                AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        send();
                    }
                });
            }

        }
    }


    /**
     * Stores a reference to the same list object, not a copy, so later in-place changes to
     * localImageArrayList also change the draft.
     */
    private void saveTempInfo() {
        AppField.replyText = input.getText().toString();
        AppField.replyLocalImages = localImageArrayList;
    }

    /**
     * Runs on an executor thread. The form always carries mmid and the filtered content; images
     * are added as image_0, image_1 and so on. Whether any image was added picks the endpoint
     * through getUrl. The URL gets the session id and "&sn=" with the phone serial, or an empty
     * string when that is null.
     */
    private void send() {
        boolean isImage = false;
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.addParams("mmid", parentActivity.getId());
        postFormBuilder.addParams("content", filterImeEmoticon(input.getText().toString()));
        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            for (int i = 0; i < localImageArrayList.size(); i++) {
                File file = new File(localImageArrayList.get(i));
                long length = file.length();
                // The temp name comes from the source path's hashCode plus the extension FileUtil
                // reports, so the same source path always reuses the same temp file.
                String savePath = LocalDir.getInstance().getDownTempDir() + File.separator + localImageArrayList.get(i).hashCode() + "." + FileUtil.getFileExtendName(localImageArrayList.get(i));
                int rote = getBitmapDegree(localImageArrayList.get(i));
                // rotated or oversized images are compressed into a temp file first
                if (rote > 0 || length > AppConfig.getInstance().getImageMaxSize()) {
                    // If zipImage leaves no file at savePath, the original path is uploaded
                    // instead.
                    FileUtil.zipImage(localImageArrayList.get(i), savePath, rote, length, AppConfig.getInstance().getImageMaxSize());
                    if (!FileUtil.CheckIsFile(savePath)) {
                        savePath = localImageArrayList.get(i);
                    }
                } else {
                    savePath = localImageArrayList.get(i);
                }
                // Only the upload filename changes. A .gif source is named .gif and any other
                // source .png, whatever its real format.
                if (localImageArrayList.get(i).toLowerCase().endsWith(".gif")) {
                    postFormBuilder.addFile("image_" + i, "image_" + i + ".gif", new File(savePath));
                } else {
                    postFormBuilder.addFile("image_" + i, "image_" + i + ".png", new File(savePath));
                }
            }
            isImage = true;
        }
        PostFormBuilder form = (PostFormBuilder) postFormBuilder.url(getUrl(isImage) + SjlyUserInfo.getInstance().getJsessionID() + "&sn=" + StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()));
        // StringCallback runs parseNetworkResponse on the network thread, so it re-enables the
        // controls by posting to the UI thread through the send view. onResponse and onError,
        // which the library delivers on the UI thread, also call enableState.
        form.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                enableState();
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (bar != null) {
                    // Progress arrives as a fraction and is scaled to 0..1000; for example 0.25
                    // shows as 250.
                    bar.setMax(1000);
                    bar.setProgress((int) (1000 * progress));
                }

            }

            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                send.post(new Runnable() {
                    @Override
                    public void run() {
                        enableState();
                    }
                });
                return super.parseNetworkResponse(response);
            }

            @Override
            public void onResponse(String response) {
                enableState();
                // An empty body only re-enables the controls. A success refreshes the chat, marks
                // isSuccess and clears the inputs. A failure shows the server's text.
                if (!TextUtils.isEmpty(response)) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        parentActivity.refresh();
                        isSuccess = true;
                        clearUiData();
                    } else {
                        JUtils.Toast(result.getText());
                    }
                }
            }
        });
    }

    /**
     * Shows the strip only when there are images. The adapter, the horizontal layout and the click
     * handler are created on the first call only; later calls just notify. Tapping an image opens
     * the full-screen viewer in edit mode at that position, and edits come back through
     * request_edit_pictrue.
     */
    private void setLocalImageAdapter() {

        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            imageRecyclerview.setVisibility(View.VISIBLE);
        } else {
            imageRecyclerview.setVisibility(View.GONE);
        }

        if (imageRecycleViewAdapter == null) {
            imageRecycleViewAdapter = new ImageRecycleViewAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parentActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageRecyclerview.setLayoutManager(linearLayoutManager);
            imageRecyclerview.addItemDecoration(new RecyclerViewDecoration(10, 3));
            imageRecyclerview.setAdapter(imageRecycleViewAdapter);
            RecyclerItemClickSupport.addTo(imageRecyclerview).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    Intent intent = new Intent(parentActivity, MaxImageViewpager.class);
                    intent.putStringArrayListExtra("pic", localImageArrayList);
                    intent.putExtra("index", position);
                    intent.putExtra("editblemode", true);
                    startActivityForResult(intent, request_edit_pictrue);
                }
            });
        } else {
            imageRecycleViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Missing files are gathered first and removed afterwards, because removing from a list while
     * iterating it with for-each throws ConcurrentModificationException. The pruned draft list is
     * then shared as localImageArrayList. With no draft images, localImageArrayList keeps its
     * current value.
     */
    public void autoResumeTempLocalImages() {
        ArrayList<String> notExitImages = null;
        if (AppField.replyLocalImages != null && AppField.replyLocalImages.size() > 0) {
            for (String url : AppField.replyLocalImages) {
                if (!(new File(url)).exists()) {
                    if (notExitImages == null) {
                        notExitImages = new ArrayList<>();
                    }
                    notExitImages.add(url);
                }
            }
            if (notExitImages != null && notExitImages.size() > 0) {
                for (String url : notExitImages) {
                    AppField.replyLocalImages.remove(url);
                }
            }
            localImageArrayList = AppField.replyLocalImages;

        }
        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            setLocalImageAdapter();
        }

    }

    public void drawPoint(int i) {
        // Starts at 1, so the leading placeholder dot is never restyled; the trailing one may be,
        // but it is GONE.
        for (int j = 1; j < pointViews.size(); j++) {
            if (i == j) {
                pointViews.get(j).setBackgroundResource(R.drawable.dot_focused);
            } else {
                pointViews.get(j).setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    /**
     * Image messages and text-only messages go to different endpoints.
     */
    public String getUrl(boolean isImage) {
        if (isImage) {
            return SJLYURLS.getInstance().getFriendChatWithImage();
        } else {
            return SJLYURLS.getInstance().getFriendChattoo();
        }
    }

    /**
     * Does nothing before findView has run; otherwise it also hides the keyboard.
     */
    public void hideEmoji() {
        if (viewpagerContain != null) {
            viewpagerContain.setVisibility(View.GONE);
            hideSoftKeyBoard();
        }
    }

    /**
     * Reports false before findView has run.
     */
    public boolean isShowedEmoji() {
        if (viewpagerContain != null && viewpagerContain.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // These must run in this order: views, emoji pages, dots, pager listeners, input events.
        super.onActivityCreated(savedInstanceState);
        findView();
        initEmoji();
        initPoint();
        initData();
        initEvent();
    }

    /**
     * Request codes used by onActivityResult to tell results apart; each must stay distinct from
     * the others.
     */
    private final int request_myconcern = 10;
    private final int request_local_image = 99;
    private final int request_chose_web_apk = 104;
    private final int request_edit_pictrue = 102;
    private final int imageMaxSize = 84280;

    /**
     * Paths of the chosen images. It is null until a picker result or a restored draft supplies a
     * list, and results replace it with the returned list object.
     */
    private ArrayList<String> localImageArrayList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the whole new selection, which replaces the list; a missing extra
        // keeps the old list.
        if (requestCode == request_local_image && resultCode == Activity.RESULT_OK) {
            ArrayList<String> urls = (ArrayList<String>) data.getSerializableExtra("selected");
            if (urls != null) {
                localImageArrayList = urls;
            }
            setLocalImageAdapter();
        } else if (requestCode == request_edit_pictrue && resultCode == Activity.RESULT_OK) {
            ArrayList<String> urls = (ArrayList<String>) data.getSerializableExtra("selected");
            if (urls != null) {
                localImageArrayList = urls;
            }
            if (localImageArrayList != null && localImageArrayList.size() > 0) {
                imageRecyclerview.setVisibility(View.VISIBLE);
            } else {
                imageRecyclerview.setVisibility(View.GONE);
            }
            if (imageRecycleViewAdapter != null) {
                imageRecycleViewAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == request_myconcern && resultCode == Activity.RESULT_OK) {
            String nickname = (String) data.getSerializableExtra("nickname");
            // The nickname and a space go in at the cursor, which follows the '@' that opened the
            // picker.
            input.getEditableText().insert(input.getSelectionStart(), nickname + " ");
        } else if (requestCode == request_chose_web_apk && resultCode == Activity.RESULT_OK) {
            ArrayList<String> packages = data.getStringArrayListExtra("packanames");
            ArrayList<String> apknames = data.getStringArrayListExtra("appnames");
            // App links are only inserted when at least one package came back.
            if (packages != null && packages.size() > 0) {
                insetAppWeb(apknames, packages);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a FriendChat.
        parentActivity = (FriendChat) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                Intent intent = new Intent(parentActivity, LocalPictrue.class);
                // Passes the current selection, possibly null, so the picker can show what is
                // already chosen.
                intent.putStringArrayListExtra("selected", localImageArrayList);
                startActivityForResult(intent, request_local_image);
                break;
            case R.id.send:
                String inputstr = input.getText().toString();
                // The level is the icon state with its first character dropped, parsed as an
                // integer; guests count as 0.
                int iconlevel = SjlyUserInfo.getInstance().isLogined() ? Integer.valueOf(SjlyUserInfo.getInstance().getIconState().substring(1)) : 0;
                // users below level 5 may only post links to the site itself or cloud drives
                if (inputstr.contains("http") || inputstr.contains("www") || inputstr.contains("https") || inputstr.contains("HTTP") ||
                        inputstr.contains("WWW") || inputstr.contains("HTTPS")
                        || inputstr.contains("com") || inputstr.contains("cn")) {
                    // Any listed substring counts as a link, even "com" or "cn" inside a word. For
                    // example, a level-3 user sending "welcome" gets the toast. The text passes if
                    // it contains one of the app's own domains or "pan.", or if the level is at
                    // least 5.
                    if (inputstr.contains("zennerio.com.cn") || inputstr.contains("tt.zennerio.com.cn") || inputstr.contains("pan.") || iconlevel >= 5) {
                        runUpload();
                    } else {
                        JUtils.Toast("5级以下只能发布云盘链接");
                    }
                } else {
                    runUpload();
                }
                break;
            case R.id.emoji:
                // Hides the keyboard before showing the panel; a second tap only hides the panel.
                if (viewpagerContain.getVisibility() == View.GONE) {
                    hideSoftKeyBoard();
                    viewpagerContain.setVisibility(View.VISIBLE);
                } else {
                    viewpagerContain.setVisibility(View.GONE);
                }
                break;
            case R.id.web_apk:
                Intent choseapk = new Intent(parentActivity, ChoseApk.class);
                // These flags tell the chooser to return web links for a private message; the
                // packages and names come back under request_chose_web_apk.
                choseapk.putExtra("is_web", true);
                choseapk.putExtra("is_private_message", true);
                startActivityForResult(choseapk, request_chose_web_apk);
                break;
            case R.id.input:
                // Same rule as the focus listener: tapping the text box hides the emoji panel when
                // a soft input mode is set.
                if (parentActivity.getWindow().getAttributes().softInputMode != 0) {
                    viewpagerContain.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bottom bar container; only used to apply the skin's review background.
     */
    private View bottomOne;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Only inflation happens here; the child lookups wait for onActivityCreated.
        rootView = inflater.inflate(R.layout.bottom_reply, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An unconfirmed message, including one never sent, is stored as a draft. After a
        // confirmed send the draft text is emptied and the shared image list is cleared in place.
        if (!isSuccess) {
            saveTempInfo();
        } else {
            AppField.replyText = "";
            if (AppField.replyLocalImages != null) {
                AppField.replyLocalImages.clear();
            }
        }
        this.inflater = null;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // current selects the adapter of the visible page, since all grids share this listener.
        ChatEmoji entity = (ChatEmoji) faceAdapters.get(current).getItem(position);
        if (entity.getId() == R.drawable.face_del_icon) {
            // Nothing is deleted when the cursor is at 0. Otherwise one character before the
            // cursor is removed, unless it closes a token.
            int selection = input.getSelectionStart();
            String text = input.getText().toString();
            // text2 is the character just before the cursor. When it is ']', everything from the
            // last '[' before the cursor to the cursor is removed as one emoji token.
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2)) {
                    // delete the whole "[...]" emoji token
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    if (start >= 0) {
                        input.getText().delete(start, end);
                        return;
                    }
                }
                input.getText().delete(selection - 1, selection);
            }
        }
        // The emoji span is spliced in at the cursor the same way insetAppWeb splices text, and
        // the cursor moves past it.
        if (!TextUtils.isEmpty(entity.getCharacter())) {
            SpannableString spannableString = FaceConversionUtil.getInstace().addEmoji(parentActivity, entity.getId(), entity.getCharacter());
            int width = input.getSelectionStart();
            String allText = input.getText().toString();
            if (allText.length() > width) {
                CharSequence text = input.getText().subSequence(width, allText.length());
                input.getText().delete(width, allText.length());
                input.append(spannableString);
                input.append(text);
                input.setSelection(width + spannableString.length());
            } else {
                input.append(spannableString);
            }
        }
    }

    /**
     * Reads the outer localImageArrayList directly, so a replaced list shows up on the next
     * notifyDataSetChanged.
     */
    public class ImageRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return localImageArrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconImage;
            TextView coverText;
            ImageView moreButton;

            public ViewHolder(View view) {
                super(view);
                iconImage = (SimpleDraweeView) view.findViewById(R.id.icon);
                coverText = (TextView) view.findViewById(R.id.cover);
                moreButton = (ImageView) view.findViewById(R.id.more);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The bind-time position is captured for the remove button.
            final int i = position;
            ViewHolder vholder = (ViewHolder) holder;
            String url = localImageArrayList.get(position);
            vholder.iconImage.setImageURI(Uri.parse("file://" + url));
            // The cover label is hidden on every item but the first.
            if (position != 0) {
                vholder.coverText.setVisibility(View.GONE);
            }
            vholder.moreButton.setVisibility(View.VISIBLE);
            vholder.moreButton.setColorFilter(Color.WHITE);
            vholder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (localImageArrayList != null && localImageArrayList.size() > 0) {
                        // Removes the first entry equal to the path at the bound position, then
                        // hides the strip once the list is empty.
                        localImageArrayList.remove(localImageArrayList.get(i));
                        notifyDataSetChanged();
                        if (localImageArrayList.size() == 0) {
                            imageRecyclerview.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // Uses the inflater saved in onCreateView.
            View v = inflater.inflate(R.layout.editble_imageview, arg0, false);
            return new ViewHolder(v);
        }

    }

}
