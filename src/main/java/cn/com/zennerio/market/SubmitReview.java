/*
 * Runs a bottom-anchored compose screen where the user writes a comment, reply or private message,
 * optionally with local pictures, emoji and app links, and posts it as a multipart form. onCreate
 * reads the target Item from the intent, derives the reply id and hint, then builds the window,
 * views, emoji pager and listeners in a fixed order. Picker activities return pictures, friend
 * nicknames and app lists through onActivityResult, which updates localImageArrayList, the text
 * field and applicationItemInfos. Pressing send checks login and link rules, locks the UI and runs
 * send() on the shared executor; the response either finishes the screen or unlocks it again.
 * Unsent text is kept in AppField between openings.
 */
package cn.com.zennerio.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EmojiAdapter;
import cn.com.zennerio.domian.Item;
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
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the click, grid-item and rating listeners itself, so one object handles taps from the
 * buttons and from every emoji page; the rating callback is empty.
 */
public class SubmitReview extends basemaincompact implements OnClickListener, OnItemClickListener, OnRatingBarChangeListener {

	private LayoutInflater inflater;

	private View rootView;

	private View realRootView;

	private AppCompatRatingBar comment_bar;

	private AppCompatEditText input;

	private ImageView emoji;

	private ImageView localImage;

	private ImageView send;

	private ViewPager viewPager;

	private TextView conmment_taxt;

	private LinearLayout indicator;

	private ImageView webApk;

	/**
	 * Selects the upload URL in getUrl and which form fields send() adds; the values checked are
	 * "discuss", "review", "comment_review", "web_review", "webparam" and "private".
	 */
	private String contentType;

	private String appType;

	/**
	 * Id of the post being replied to; onCreate forces it to "0" when it is absent or equal to
	 * appId, and send() posts it as replyid for every non-private type.
	 */
	private String repyId;

	private String appId;

	private String appPackageName;

	/**
	 * Each entry's value is joined with commas into the tag field; with no entries the field is
	 * left out.
	 */
	private ArrayList<Item> tags = new ArrayList<Item>();

	private Item item;

	private String replyName;

	private String hintContent;

	private String infoName;

	private RecyclerView appRecyclerview;

	private RecyclerView imageRecyclerview;

	private View bottom;

	private int newSize;

	private ProgressBar bar;

	private ArrayList<View> pageViews;

	/**
	 * One adapter per emoji page, in the same order as pageViews, so the pager position stored in
	 * current indexes straight into this list.
	 */
	private List<EmojiAdapter> faceAdapters = new ArrayList<EmojiAdapter>();

	private ArrayList<ImageView> pointViews;

	private HashMap<String, List<List<ChatEmoji>>> mEmotions;

	private List<List<ChatEmoji>> emojis;

	private SimpleDraweeView icon;

	/**
	 * Passed along with the refresh events sent after a successful post.
	 */
	private String compareUrl;

	/**
	 * Set only when the post is accepted; onDestroy then clears the saved draft instead of storing
	 * it.
	 */
	private boolean isSuccess;

	private View viewpagerContain;

	private ImageRecycleViewAdapter imageRecycleViewAdapter;

	/**
	 * Absolute paths of the pictures to upload; after autoResumeTempLocalImages this is the same
	 * list object as AppField.tempLocalImages, after a picker result it is the returned list.
	 */
	private ArrayList<String> localImageArrayList;

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
	}

	/**
	 * Shows each chosen picture as a horizontal thumbnail with a white remove button; it reads and
	 * edits localImageArrayList directly, so that list must be non-null whenever the adapter
	 * counts its items.
	 */
	public class ImageRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemCount() {
			return localImageArrayList.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			// Entries are plain file paths, so the file scheme is prefixed to load them as a local
			// Uri.
			viewHolder.iconView.setImageURI(Uri.parse("file://" + localImageArrayList.get(position)));
			// The cover label is kept only on the first thumbnail.
			if (position != 0) {
				viewHolder.coverView.setVisibility(View.GONE);
			}
			viewHolder.moreView.setVisibility(View.VISIBLE);
			viewHolder.moreView.setColorFilter(Color.WHITE);
			viewHolder.moreView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click removes the element found at the bound position and rebinds all
					// rows; hiding the strip once it empties keeps an empty row from taking space.
					if (localImageArrayList != null && localImageArrayList.size() > 0) {
						localImageArrayList.remove(localImageArrayList.get(position));
						ImageRecycleViewAdapter.this.notifyDataSetChanged();
						if (localImageArrayList.size() == 0) {
							imageRecyclerview.setVisibility(View.GONE);
						}
					}
				}
			});
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
			View view = inflater.inflate(R.layout.editble_imageview, arg0, false);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView iconView;

			TextView coverView;

			ImageView moreView;

			public ViewHolder(View arg0) {
				super(arg0);
				iconView = (SimpleDraweeView) arg0.findViewById(R.id.icon);
				coverView = (TextView) arg0.findViewById(R.id.cover);
				moreView = (ImageView) arg0.findViewById(R.id.more);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expected extras are the serialized Item under "item" and an optional marker string under
		// "comment_judge".
		Bundle b = getIntent().getExtras();
		if (b != null) {
			item = (Item) b.getSerializable("item");
			// String concatenation turns a missing extra into the text "null", so comment_judge is
			// non-null whenever the bundle exists.
			comment_judge="" + b.getString("comment_judge");
			if (item != null) {
				contentType = item.getContentType();
				repyId = item.getID();
				// When the signed-in user wrote the item, the reply targets its parent and the
				// hint offers a new comment rather than a reply to oneself.
				if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
					repyId = item.getParent();
					hintContent = "发表评论";
				} else {
					replyName = item.getNickName();
					if (replyName != null) {
						// The marker sent from the app details screen keeps the generic comment
						// hint even though a nickname is present.
						if(comment_judge!=null&&comment_judge.equals("应用详情判断")){
							hintContent="发表评论";
						}else{
							hintContent = "回复 " + replyName;
						}
					}
					
				}

				appType = item.getOutterAppType();
				appId = item.getOutterAppID();
				compareUrl = item.getCompareUrl();
				appPackageName = item.getPackageName();
				memberID = item.getMemberID();
			} else {
				JUtils.Toast("服务器出错,暂时不能提交评论");
			}
		} else {
			JUtils.Toast("服务器出错,暂时不能提交评论");
		}
		// A reply id of "0" means a top-level post; it is used when there is no item, no id, or
		// the id equals the app's own id.
		if (repyId != null && repyId.equals(appId)) {
			repyId = "0";
		} else if (repyId == null) {
			repyId = "0";
		}

		// Order matters: initWindow sets the content view that findView searches, initEmoji needs
		// the radio group and indicator found there, and initData wraps the pageViews that
		// initEmoji fills.
		initWindow();
		findView();
		initEmoji();
		initData();
		initEvent();
	}

	/**
	 * Author of the target item; sent as mmid for private messages.
	 */
	private String memberID;

	/**
	 * Applies skin colours to the root, text field and send icon, picks the light or dark style,
	 * and on API 21+ devices with a navigation bar tints that bar to match; any exception from the
	 * tinting step is swallowed.
	 */
	@Override
	void initView() {
		rootView.setBackgroundResource(SkinManager.getManager().getReviewBackground());
		input.setHintTextColor(SkinManager.getManager().getTextHint());
		input.setTextColor(SkinManager.getManager().getTextColor());
		send.setImageResource(SkinManager.getManager().getSendImage());
		if (AppConfig.getInstance().isLight()) {
			setTheme(R.style.submit_light);
		} else {
			setTheme(R.style.submit_dark);
		}
		try {
			if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (AppConfig.getInstance().isLight()) {
					getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
				} else {
					getWindow().setNavigationBarColor(Color.parseColor("#272727"));
				}
			}
		} catch (Exception ea) {
			ea.toString();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Opens the app picker in web mode; its package and name lists come back under
		// request_chose_web_apk.
		case R.id.web_apk:
			Intent intent = new Intent(getBaseContext(), ChoseApk.class);
			intent.putExtra("is_web", true);
			startActivityForResult(intent, request_chose_web_apk);
			break;
		case R.id.image:
			// The current selection is passed in so the picker can show it; the result arrives
			// with request code 99.
			Intent intent2 = new Intent(getBaseContext(), LocalPictrue.class);
			intent2.putStringArrayListExtra("selected", localImageArrayList);
			startActivityForResult(intent2, request_local_image);
			break;
		// Taps on the outer area or the inner area go through onBackPressed, so they are ignored
		// while an upload runs.
		case R.id.root:
			onBackPressed();
			break;
		case R.id.input:
			// Any soft-input mode other than "unchanged" means the keyboard may open, so the emoji
			// panel is closed to avoid showing both.
			if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
				viewpagerContain.setVisibility(View.GONE);
			}

			break;
		case R.id.inner:
			onBackPressed();
			break;
		case R.id.send: {
				// runUpload opens the login screen for a signed-out user, so this path only leads
				// to login.
				if (!SjlyUserInfo.getInstance().isLogined()) {
					runUpload();
					break;
				}
				// Both branches apply the same checks: a non-null shared app list that
				// Tools.checkVpn rejects clears the text and stops, otherwise the link rules below
				// decide.
				if(comment_judge!=null&&comment_judge.equals("应用详情判断")){
					if(AppField.apps != null && !Tools.checkVpn(AppField.apps, null)) {
						JUtils.Toast("请不要上传违规应用");
						input.setText("");
					}
					else {
					String json_value=input.getText().toString();
					// Drops the first character of the icon state and parses the rest as the
					// level, e.g. a tail of "7" gives 7; the tail must be digits or
					// Integer.valueOf throws.
					int icon_level=Integer.valueOf(SjlyUserInfo.getInstance().getIconState().substring(1)).intValue();
					// Text that looks like it holds a link by any listed substring is checked
					// further; e.g. "see abc.com" matches on "com".
					if(json_value.contains("http")||json_value.contains("www")||json_value.contains("https")||json_value.contains("HTTP")||
							json_value.contains("WWW")||json_value.contains("HTTPS")||json_value.contains("com")||json_value.contains("cn")){
						// Text containing one of the allowed host fragments passes at any level;
						// other links need level 5 or above, otherwise a toast explains and
						// nothing is sent.
						if(json_value.contains("market.example")||json_value.contains("tt.market.example")||json_value.contains("pan.")){
							runUpload();
						}else{
							if(icon_level>=5){
								runUpload();
							}else{
								JUtils.Toast("5级以下只能发布云盘链接");
							}
						}
					}else {
						runUpload();
					}
					}
				}else{
				if(AppField.apps != null && !Tools.checkVpn(AppField.apps, null)) {
					JUtils.Toast("请不要上传违规应用");
					input.setText("");
				}
				else {
				// Same rules as the branch above: the level gate applies only to text that matches
				// a link substring and none of the allowed fragments.
				String json_value=input.getText().toString();
				int icon_level=Integer.valueOf(SjlyUserInfo.getInstance().getIconState().substring(1)).intValue();
				if(json_value.contains("http")|json_value.contains("www")|json_value.contains("https")|json_value.contains("HTTP")|
						json_value.contains("WWW")|json_value.contains("HTTPS")|json_value.contains("com")|json_value.contains("cn")){
					if(json_value.contains("market.example")||json_value.contains("tt.market.example")||json_value.contains("pan.")){
						runUpload();
					}else{
						if(icon_level>=5){
							runUpload();
						}else{
							JUtils.Toast("5级以下只能发布云盘链接");
						}
					}
				}else {
					runUpload();
				}
				}
				}
				break;
			}
		case R.id.emoji:
			// Opening the panel hides the keyboard first so the two do not overlap; a second tap
			// closes it.
			if (viewpagerContain.getVisibility() == View.GONE) {
				hideSoftKeyBoard();
				viewpagerContain.setVisibility(View.VISIBLE);
			} else {
				viewpagerContain.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Uses the focused view's window token; with no focused view nothing happens.
	 */
	private void hideSoftKeyBoard() {
		View localView = getCurrentFocus();
		if (localView != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
	}

	/**
	 * Besides looking up views, it requests focus for the text field, restores the saved draft and
	 * applies the skin through initView, so every view must be found before those calls.
	 */
	private void findView() {
		rootView = findViewById(R.id.root);
		input = (AppCompatEditText) findViewById(R.id.input);
		emoji = (ImageView) findViewById(R.id.emoji);
		localImage = (ImageView) findViewById(R.id.image);
		send = (ImageView) findViewById(R.id.send);
		viewpagerContain = findViewById(R.id.viewpager_contain);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (LinearLayout) findViewById(R.id.indicator);
		webApk = (ImageView) findViewById(R.id.web_apk);
		bar = (ProgressBar) findViewById(R.id.progreebar);
		appRecyclerview = (RecyclerView) findViewById(R.id.recyclerview_app);
		imageRecyclerview = (RecyclerView) findViewById(R.id.recyclerview_image);
		realRootView = findViewById(R.id.real_root);
		bottom = findViewById(R.id.bottom);
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRadioBtnLeft = (RadioButton) findViewById(R.id.default_radio_btn);
		mRadioBtnRight = (RadioButton) findViewById(R.id.funny_radio_btn);
		mRadioBtnLeft.setTextColor(SkinManager.getManager().getTextColor());
		mRadioBtnRight.setTextColor(SkinManager.getManager().getTextColor());
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.requestFocus();
		// Draft pictures are restored before the text, so the image strip is ready when the screen
		// first shows.
		inflaterTempInfo();
		initView();
	}

	private void inflaterTempInfo() {
		autoResumeTempLocalImages();
		autoResumeTempText();
	}

	private void autoResumeTempText() {
		input.setText(AppField.tempText);
		// Places the cursor after the restored draft so typing continues at its end.
		input.setSelection(input.getText().length());
	}

	private Dialog mDialog;

	private final int request_myconcern = 10;

	private final int request_local_image = 99;

	private final int request_chose_tag = 100;

	private final int request_chose_apk = 103;

	private final int request_chose_web_apk = 104;

	private final int request_edit_pictrue = 102;

	private final int imageMaxSize = 84280;

	private ArrayList<ApplicationItemInfo> applicationItemInfos;

	private RadioGroup mRadioGroup;

	private RadioButton mRadioBtnLeft;

	private RadioButton mRadioBtnRight;

	private List<List<ChatEmoji>> qqEmotions;

	private int current = 0;

	/**
	 * Trims the text, then strips keyboard emoji only when EmojiUtil reports any, so emoji-free
	 * text comes back trimmed but otherwise unchanged.
	 */
	private String filterImeEmoticon(String text) {
		String text2 = text.trim();
		if (EmojiUtil.containsEmoji(text2)) {
			return EmojiUtil.filterEmoji(text2);
		} else {
			return text2;
		}
	}

	/**
	 * Locks every input while a post is in flight and shows the progress bar; onBackPressed reads
	 * that bar's visibility to block leaving during the upload.
	 */
	private void disenableState() {
		send.setEnabled(false);
		viewpagerContain.setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);
		emoji.setEnabled(false);
		localImage.setEnabled(false);
		webApk.setEnabled(false);
		imageRecyclerview.setEnabled(false);
		input.setEnabled(false);
		appRecyclerview.setEnabled(false);
	}

	/**
	 * Reverses disenableState except for the emoji panel, which stays closed; it is called from
	 * the network callbacks and touches views, so it has to run on the UI thread.
	 */
	private void enableState() {
		send.setEnabled(true);
		bar.setVisibility(View.GONE);
		emoji.setEnabled(true);
		localImage.setEnabled(true);
		webApk.setEnabled(true);
		imageRecyclerview.setEnabled(true);
		input.setEnabled(true);
		appRecyclerview.setEnabled(true);
	}

	/**
	 * Sets the layout and makes the window screen-wide, fully opaque, without background dimming
	 * and anchored to the bottom, so the composer shows as a panel over the previous screen.
	 */
	private void initWindow() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.submit_review);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = JUtils.getScreenWidth();
		params.alpha = 1f;
		params.dimAmount = 0f;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
		setTitle(null);
	}

	/**
	 * Shows the strip only when pictures exist; the first call builds the adapter, a horizontal
	 * layout manager and the item-click handler, later calls just refresh.
	 */
	private void setLocalImageAdapter() {
		if (localImageArrayList != null && localImageArrayList.size() > 0) {
			imageRecyclerview.setVisibility(View.VISIBLE);
		} else {
			imageRecyclerview.setVisibility(View.GONE);
		}
		if (imageRecycleViewAdapter == null) {
			imageRecycleViewAdapter = new ImageRecycleViewAdapter();
			LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			imageRecyclerview.setLayoutManager(manager);
			imageRecyclerview.addItemDecoration(new RecyclerViewDecoration(10, 3));
			imageRecyclerview.setAdapter(imageRecycleViewAdapter);
			// Tapping a thumbnail opens the full-size viewer in edit mode at that index; its
			// edited list returns under request_edit_pictrue.
			RecyclerItemClickSupport.addTo(imageRecyclerview).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
				@Override
				public void onItemClicked(RecyclerView recyclerView, int position, View v) {
					Intent intent = new Intent(getBaseContext(), MaxImageViewpager.class);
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
	 * Appends one seven-column grid page per inner list and adds its adapter to faceAdapters in
	 * the same step, keeping page index and adapter index aligned; each grid reports taps to
	 * onItemClick.
	 */
	public void loadEmotions(List<List<ChatEmoji>> emotions) {
		for (int i = 0; i < emotions.size(); i++) {
			GridView itemView = new GridView(getBaseContext());
			EmojiAdapter adapter = new EmojiAdapter(getBaseContext(), emotions.get(i));
			itemView.setAdapter(adapter);
			faceAdapters.add(adapter);
			itemView.setOnItemClickListener(this);
			// 设置view showing  grid
			itemView.setNumColumns(7);
			itemView.setBackgroundColor(0x00);
			itemView.setHorizontalSpacing(1);
			itemView.setVerticalSpacing(1);
			itemView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			itemView.setCacheColorHint(0);
			itemView.setPadding(5, 0, 5, 0);
			itemView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			itemView.setGravity(Gravity.CENTER);
			pageViews.add(itemView);
		}
	}

	/**
	 * The first emoji set's pages are loaded before the second, so pages 0 to qqEmotions.size()-1
	 * hold the first set and the rest the second. The radio buttons switch sets: each choice
	 * redraws the indicator for that set, jumps to its first page and restyles the two halves as
	 * filled or outlined.
	 */
	private void initEmoji() {
		mEmotions = FaceConversionUtil.getInstace().mEmotions;
		emojis = FaceConversionUtil.getInstace().emojiLists;
		qqEmotions = FaceConversionUtil.getInstace().qqEmotionLists;
		pageViews = new ArrayList<View>();
		loadEmotions(qqEmotions);
		loadEmotions(emojis);
		final GradientDrawable shapeRight = new GradientDrawable();
		final GradientDrawable shapeLeft = new GradientDrawable();
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.default_radio_btn:
					initPoint(qqEmotions);
					viewPager.setCurrentItem(0);
					// Corner radii are four x/y pairs starting top-left and going clockwise;
					// rounding only the outer corners of each button makes the pair look like one
					// segmented control.
					shapeLeft.setCornerRadii(new float[] { 24, 24, 0, 0, 0, 0, 24, 24 });
					shapeLeft.setColor(SkinManager.getManager().getColor());
					mRadioBtnLeft.setBackgroundDrawable(shapeLeft);
					shapeRight.setCornerRadii(new float[] { 0, 0, 24, 24, 24, 24, 0, 0 });
					shapeRight.setStroke(1, SkinManager.getManager().getColor());
					shapeRight.setColor(0);
					mRadioBtnRight.setBackgroundDrawable(shapeRight);
					break;
				case R.id.funny_radio_btn:
					initPoint(emojis);
					viewPager.setCurrentItem(qqEmotions.size());
					shapeLeft.setCornerRadii(new float[] { 24, 24, 0, 0, 0, 0, 24, 24 });
					shapeLeft.setStroke(1, SkinManager.getManager().getColor());
					shapeLeft.setColor(0);
					mRadioBtnLeft.setBackgroundDrawable(shapeLeft);
					shapeRight.setCornerRadii(new float[] { 0, 0, 24, 24, 24, 24, 0, 0 });
					shapeRight.setColor(SkinManager.getManager().getColor());
					mRadioBtnRight.setBackgroundDrawable(shapeRight);
					break;
				}
			}

		});
		// Checking the default set fires the listener once, which builds the first indicator dots
		// and styles both buttons.
		mRadioGroup.check(R.id.default_radio_btn);
	}

	/**
	 * Rebuilds the indicator with one 8-pixel dot per page of the given set, the first drawn as
	 * focused; pointViews is replaced, so drawPoint indexes relative to that set.
	 */
	private void initPoint(List<List<ChatEmoji>> emojis2) {
		indicator.removeAllViews();
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < emojis2.size(); i++) {
			ImageView imageView = new ImageView(getBaseContext());
			imageView.setBackgroundResource(R.drawable.dot_normal);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			indicator.addView(imageView, layoutParams);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.dot_focused);
			}
			pointViews.add(imageView);
		}
	}

	/**
	 * Wraps all pages in one pager and keeps current in step with the page shown, which
	 * onItemClick relies on.
	 */
	private void initData() {
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		current = 0;
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				current = arg0;
				// Maps the absolute page to its set: with 3 first-set pages, page 4 checks the
				// right button and focuses dot 4 - 3 = 1.
				if (arg0 >= qqEmotions.size()) {
					if (!mRadioBtnRight.isChecked()) {
						mRadioBtnRight.setChecked(true);
					}
					drawPoint(arg0 - qqEmotions.size());
				} else {
					if (!mRadioBtnLeft.isChecked()) {
						// Checking the left button makes its listener jump to page 0, so the pager
						// is sent back to the page the user actually reached.
						mRadioBtnLeft.setChecked(true);
						viewPager.setCurrentItem(arg0);
					}
					drawPoint(arg0);
				}
			}
		});
	}

	/**
	 * Focuses the dot at index and resets the others; an index past the last dot leaves all of
	 * them unfocused.
	 */
	public void drawPoint(int index) {
		for (int i = 0; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.dot_focused);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}

	/**
	 * Send starts enabled only when restored draft text is present; the text watcher then keeps it
	 * in step with the field's length.
	 */
	private void initEvent() {
		switchHint();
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
		input.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
					viewpagerContain.setVisibility(View.GONE);
				}
			}
		});
		// Records where the last edit happened and how many characters it inserted, so
		// afterTextChanged can tell a single typed character from a paste.
		input.addTextChangedListener(new TextWatcher() {
			int changeStart = 0;

			int changeCount = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				changeStart = start;
				changeCount = count;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// a single typed '@' opens the friend picker
				if (changeCount == 1 && s.charAt(changeStart) == '@' && SjlyUserInfo.getInstance().isLogined()) {
					// Offers three friend lists and a search, each list URL carrying the session
					// id; the chosen nickname comes back under request_myconcern.
					Intent i = new Intent(getBaseContext(), WrapContentActivity.class);
					WrapInfo info = new WrapInfo();
					ArrayList<Tag> tags = new ArrayList<Tag>();
					Tag a = new Tag();
					Tag b = new Tag();
					b.setName("官方小编");
					b.setType("friend");
					b.setDel(true);
					b.setUrl(SJLYURLS.getInstance().getMyxiaobian() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
					tags.add(b);
					a.setName("我关注的");
					a.setType("friend");
					a.setDel(true);
					a.setUrl(SJLYURLS.getInstance().getMyConcern() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
					tags.add(a);
					Tag c = new Tag();
					c.setName("我的粉丝");
					c.setType("friend");
					c.setDel(true);
					c.setUrl(SJLYURLS.getInstance().getConcernMe() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
					tags.add(c);
					info.setTags(tags);
					Tag d = new Tag();
					d.setName("搜索");
					d.setType("friend_search");
					d.setDel(true);
					d.setUrl(SJLYURLS.getInstance().getSearchUser() + URLEncoder.encode(""));
					// The search tag is added after setTags, but info holds the same list object,
					// so it still appears as the fourth entry.
					tags.add(d);
					info.setName("我的好友");
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", info);
					i.putExtras(bundle);
					startActivityForResult(i, request_myconcern);
				}
				// An empty field disables send, shows the hint again and hides the cursor.
				if (s.toString().length() != 0) {
					send.setEnabled(true);
					input.setCursorVisible(true);
				} else {
					send.setEnabled(false);
					switchHint();
					input.setCursorVisible(false);
				}
			}
		});
	}

	/**
	 * Uses the reply or comment hint chosen in onCreate, falling back to a generic prompt when
	 * none was set.
	 */
	private void switchHint() {
		if (hintContent == null) {
			input.setHint("我来说两句...");
		} else {
			input.setHint(hintContent);
		}
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, mirrored, missing or
	 * unreadable data all give 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Writes the app icon as a PNG named after the app name's hash in the download temp folder;
	 * failures are ignored and the File is returned whether or not it was written.
	 */
	private File getLocalAppIcon(ApplicationItemInfo applicationItemInfo) {
		String filePath = LocalDir.getInstance().getDownTempDir() + File.separator + applicationItemInfo.getName().hashCode() + ".png";
		try {
			Drawable d = applicationItemInfo.getIcon();
			FileUtil.drawableTofile(d, filePath);
		} catch (Exception e) {
		}
		return new File(filePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 99 is request_local_image; the picker's full selection replaces the current list.
		if (requestCode == 99 && resultCode == RESULT_OK) {
			ArrayList<String> serializableExtra = (ArrayList<String>) data.getSerializableExtra("selected");
			if (serializableExtra != null) {
				localImageArrayList = serializableExtra;
			}

			boolean iseCanSend = true;

			int i = 0;

			if (localImageArrayList != null && localImageArrayList.size() > 0) {
				// Example: [a.png, b.gif, c.gif, d.jpg] loses b.gif at i=1, then c.gif, now at
				// index 1, is checked again and removed, leaving [a.png, d.jpg] and a toast.
				while (localImageArrayList.size() > i) {
					if (localImageArrayList.get(i).toLowerCase().endsWith(".gif")) {
						localImageArrayList.remove(localImageArrayList.get(i));
						iseCanSend = false;
						// the next item has moved into this index
						i--;
					}
					i++;
				}
			}

			if (!iseCanSend) {
				JUtils.Toast("应用评论下不可以发GIF图");
			}
			setLocalImageAdapter();
		} else if (requestCode == request_edit_pictrue && resultCode == RESULT_OK) {
			ArrayList<String> serializableExtra = (ArrayList<String>) data.getSerializableExtra("selected");
			if (serializableExtra != null) {
				localImageArrayList = serializableExtra;
			}
			// The viewer may return an empty list, which hides the strip.
			if (localImageArrayList != null && localImageArrayList.size() > 0) {
				imageRecyclerview.setVisibility(View.VISIBLE);
			} else {
				imageRecyclerview.setVisibility(View.GONE);
			}
			if (imageRecycleViewAdapter != null) {
				imageRecycleViewAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == request_myconcern && resultCode == RESULT_OK) {
			String serializable = (String) data.getSerializableExtra("nickname");
			// Inserts the nickname plus a trailing space at the cursor, right after the '@' that
			// opened the picker.
			input.getEditableText().insert(input.getSelectionStart(), serializable + " ");
		} else if (requestCode == request_chose_web_apk && resultCode == RESULT_OK) {

			// The chosen apps are taken from the shared AppField list and sent later as app
			// entries; the returned names and packages become link lines in the text.
			if (AppField.apps != null)
				applicationItemInfos = AppField.apps;
			ArrayList<String> packagenames = data.getStringArrayListExtra("packanames");
			ArrayList<String> appnames = data.getStringArrayListExtra("appnames");
			if (packagenames != null && packagenames.size() > 0) {
				insetAppWeb(appnames, packagenames);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds one line per app as name, space, link prefix plus package, space, newline, and
	 * splices the block in at the cursor. appnames is read at the same index as packagenames, so
	 * it must be at least as long; any exception is swallowed.
	 */
	private void insetAppWeb(ArrayList<String> appnames, ArrayList<String> packagenames) {
		try {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < packagenames.size(); i++) {
				builder.append(appnames.get(i) + " " + SJLYURLS.getInstance().getInputAutoInsetUrl() + packagenames.get(i) + " \n");
			}
			int s = input.getSelectionStart();
			String content = input.getText().toString();
			String inserString = builder.toString();
			// The splice cuts the tail after the cursor, appends the block, then the tail: "abcd"
			// with the cursor at 2 and block "X" becomes "abXcd" with the cursor at 3.
			if (content.length() > s) {
				CharSequence subSequence = input.getText().subSequence(s, content.length());
				input.getText().delete(s, content.length());
				input.append(inserString);
				input.append(subSequence);
				input.setSelection(s + inserString.length());
			} else {
				input.append(inserString);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps the typed text as a draft unless the post succeeded, in which case the draft text and
	 * pictures are cleared; the shared app list is emptied when present, and the activity is
	 * dropped from AppManager's tracking.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!isSuccess) {
			saveTempInfo();
		} else {
			AppField.tempText = "";
			if (AppField.tempLocalImages != null) {
				AppField.tempLocalImages.clear();
			}
		}

		if (AppField.apps != null) {
			AppField.apps.clear();
		}
		AppManager.getAppManager().finishActivity(this);
		mDialog = null;
		inflater = null;
	}

	/**
	 * Stores only the text; pictures are not copied here.
	 */
	private void saveTempInfo() {
		AppField.tempText = input.getText().toString();
	}

	/**
	 * Drops saved paths whose files no longer exist, collecting them first because removing from
	 * the list being iterated would throw ConcurrentModificationException. The field then refers
	 * to the same list object as AppField.tempLocalImages, so removals through the adapter change
	 * that shared list until a picker result replaces the reference.
	 */
	public void autoResumeTempLocalImages() {
		ArrayList<String> remove = null;
		if (AppField.tempLocalImages != null && AppField.tempLocalImages.size() > 0) {
			for (String path : AppField.tempLocalImages) {
				if (!new File(path).exists()) {
					if (remove == null) {
						remove = new ArrayList<String>();
					}
					remove.add(path);
				}
			}
			if (remove != null && remove.size() > 0) {
				for (String path : remove) {
					AppField.tempLocalImages.remove(path);
				}
			}
			localImageArrayList = AppField.tempLocalImages;
		}
		if (localImageArrayList != null && localImageArrayList.size() > 0) {
			setLocalImageAdapter();
		}
	}

	/**
	 * current is the pager position, which equals the adapter index because pages and adapters
	 * were added together.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		// Delete key example: "hi[smile]" with the cursor at 9 finds "[" at 2 and cuts 2..9,
		// leaving "hi"; without a "]" or a matching "[" one character before the cursor goes, and
		// at position 0 nothing is removed.
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = input.getSelectionStart();
			String text = input.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				if ("]".equals(text2)) {
					// remove the whole "[...]" emoji tag before the cursor
					int start = text.lastIndexOf("[", selection - 1);
					if (start >= 0) {
						Editable edit = input.getText();
						edit.delete(start, selection);
						return;
					}
				}
				input.getText().delete(selection - 1, selection);
			}
		}
		// Any emoji with a character code is inserted as an image span at the cursor, using the
		// same cut-and-append splice as insetAppWeb.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			SpannableString spannableString = FaceConversionUtil.getInstace().addEmoji(getBaseContext(), emoji.getId(), emoji.getCharacter());
			int s = input.getSelectionStart();
			String content = input.getText().toString();
			if (content.length() > s) {
				CharSequence subSequence = input.getText().subSequence(s, content.length());
				input.getText().delete(s, content.length());
				input.append(spannableString);
				input.append(subSequence);
				input.setSelection(s + spannableString.length());
			} else {
				input.append(spannableString);
			}
		}
	}

	/**
	 * Picks the endpoint by contentType and by whether any file part is attached; "web_review" and
	 * "webparam" share URLs and any other type yields null. The text-only review URL ends with the
	 * encoded version code and "&jsessionid=", so the session id the caller appends becomes that
	 * parameter's value.
	 */
	public String getUrl(boolean file) {
		String url = null;
		if ("discuss".equals(contentType)) {
			if (file) {
				url = SJLYURLS.getInstance().getSendContentWithFiletoCommunity();
			} else {
				url = SJLYURLS.getInstance().getSendContenttoCommunity();
			}
		} else if ("review".equals(contentType) || "comment_review".equals(contentType)) {
			if (file) {
				url = SJLYURLS.getInstance().getSendContentWithFiletoDetail();
			} else {
				url = SJLYURLS.getInstance().getSendContenttoDetail() + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "") + "&jsessionid=";
			}
		} else if ("web_review".equals(contentType)) {
			if (file) {
				url = SJLYURLS.getInstance().getSendContentWithFiletoDetail_web();
			} else {
				url = SJLYURLS.getInstance().getSendContenttoDetail_web();
			}
		}else if ("webparam".equals(contentType)) {
			if (file) {
				url = SJLYURLS.getInstance().getSendContentWithFiletoDetail_web();
			} else {
				url = SJLYURLS.getInstance().getSendContenttoDetail_web();
			}
		} else if ("private".equals(contentType)) {
			if (file) {
				url = SJLYURLS.getInstance().getFriendChatWithImage();
			} else {
				url = SJLYURLS.getInstance().getFriendChat();
			}
		}
		return url;
	}

	/**
	 * Holds the last non-empty server response.
	 */
	private String stra;

	private String comment_judge;

	/**
	 * Signed-out users are sent to login; otherwise the UI is locked before send() is queued on
	 * the shared executor, so the form is built off the UI thread.
	 */
	private void runUpload() {
		if (!SjlyUserInfo.getInstance().isLogined()) {
			startActivity(new Intent(getBaseContext(), LoginActivity.class));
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

	/**
	 * Builds the multipart form from the screen state, attaches pictures and app icons as files,
	 * and posts it to getUrl plus the session id. Private messages get only mmid, content and
	 * files; every other type also gets the device serial, model and reply id.
	 */
	private void send() {
		String json = "";
		if (!contentType.equals("private")) {
			// For the app with id "21220", the phone model, OS release and app version are
			// appended to the content in parentheses.
			if (appId != null && appId.equals("21220")) {
				if (!contentType.equals("private"))
					json = " (手机:" + Build.MODEL + ";系统:" + Build.VERSION.RELEASE + ";版本:" + AppConfig.getInstance().getSoftVersion() + ")";
			}
		}

		PostFormBuilder params = OkHttpUtils.post();
		if (!contentType.equals("private")) {
			params.addParams("sn", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()));
			params.addParams("phone", StringUtil.getEmptyStringIfNull(Build.MODEL));
			params.addParams("replyid", repyId);
		}
		if ("review".equals(contentType)) {
			params.addParams("apptype", StringUtil.getEmptyStringIfNull(appType));
			params.addParams("appid", StringUtil.getEmptyStringIfNull(appId));
			params.addParams("package", StringUtil.getEmptyStringIfNull(appPackageName));
		} else if ("comment_review".equals(contentType)) {
			params.addParams("apptype", StringUtil.getEmptyStringIfNull(appType));
			params.addParams("appid", StringUtil.getEmptyStringIfNull(appId));
			params.addParams("package", StringUtil.getEmptyStringIfNull(appPackageName));
		} else if ("web_review".equals(contentType)) {
			params.addParams("NewsID", StringUtil.getEmptyStringIfNull(appId));
			params.addParams("apptype", StringUtil.getEmptyStringIfNull(appType));
		}else if ("webparam".equals(contentType)) {
			params.addParams("NewsID", StringUtil.getEmptyStringIfNull(item.getID()));
			params.addParams("apptype", StringUtil.getEmptyStringIfNull(item.getAppType()));
		}

		else if ("private".equals(contentType)) {
			params.addParams("mmid", memberID);
		}

		if (!contentType.equals("private")) {
			// Joins tag values with commas and cuts the last one: values "a" and "b" give "a,b".
			if (tags != null && tags.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (Item subItem : tags) {
					builder.append(subItem.getValue() + ",");
				}
				params.addParams("tag", builder.subSequence(0, builder.length() - 1).toString());
			}
		}

		boolean hasImages = false;
		// Each branch posts the same content: the trimmed, emoji-filtered text followed by any
		// device suffix.
		if (item != null) {
			if(item.getPackageName() != null && item.getPackageName().length() > 1){
				if(Tools.isApplicationAvilible(SubmitReview.this,item.getPackageName()) != null){
					if(json.length()>3){
						params.addParams("content", filterImeEmoticon(input.getText().toString()) + json);
					}else{
						params.addParams("content", filterImeEmoticon(input.getText().toString()) + json);
					}
				}else{
					params.addParams("content", filterImeEmoticon(input.getText().toString()) + json);
				}
			}else{
				params.addParams("content", filterImeEmoticon(input.getText().toString()) + json);
			}
		}else{
			params.addParams("content", filterImeEmoticon(input.getText().toString()) + json);
		}
		if (localImageArrayList != null && localImageArrayList.size() > 0) {
			for (int i = 0; i < localImageArrayList.size(); i++) {
				File file = new File(localImageArrayList.get(i));
				// The temp name is the path's hash plus its extension, so the same picture always
				// maps to the same temp file.
				String tempPath = LocalDir.getInstance().getDownTempDir() + File.separator + localImageArrayList.get(i).hashCode() + "." + FileUtil.getFileExtendName(localImageArrayList.get(i));
				int b = getBitmapDegree(localImageArrayList.get(i));
				// Pictures that are rotated or larger than the configured limit are re-encoded to
				// the temp path with that rotation; if no file appears there, the original is
				// sent.
				if (b > 0 || file.length() > AppConfig.getInstance().getImageMaxSize()) {
					FileUtil.zipImage(localImageArrayList.get(i), tempPath, b, file.length(), AppConfig.getInstance().getImageMaxSize());
					if (!FileUtil.CheckIsFile(tempPath)) {
						tempPath = localImageArrayList.get(i);
					}
				} else {
					tempPath = localImageArrayList.get(i);
				}
				// Parts are named image_0, image_1 and so on; the file name ends in .gif only for
				// GIF sources and in .png for every other format.
				if (localImageArrayList.get(i).toLowerCase().endsWith(".gif")) {
					params.addFile("image_" + i, "image_" + i + ".gif", new File(tempPath));
				} else {
					params.addFile("image_" + i, "image_" + i + ".png", new File(tempPath));
				}
				hasImages = true;
			}
		}

		if (applicationItemInfos != null && applicationItemInfos.size() > 0) {
			for (int i = 0; i < applicationItemInfos.size(); i++) {
				ApplicationItemInfo applicationItemInfo = applicationItemInfos.get(i);
				// Apps with an icon are sent as apn/apa/apc fields plus an icon file and count as
				// attached files; apps without one go as netapn/netapa/netapc/netapp text fields.
				// The same index i ties one app's fields together.
				if (applicationItemInfo.getIcon() != null) {
					params.addParams("apn" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getName()));
					params.addParams("apa" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getPackageName()));
					params.addParams("apc" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getIntroduce()));
					File file = getLocalAppIcon(applicationItemInfo);
					params.addFile("app" + i, "app" + i + ".png", file);
					hasImages = true;
				} else {
					params.addParams("netapn" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getName()));
					params.addParams("netapa" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getPackageName()));
					params.addParams("netapc" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getIntroduce()));
					params.addParams("netapp" + i, StringUtil.getEmptyStringIfNull(applicationItemInfo.getPackageName()));
				}
			}
			// apcount tells the server how many indexed app entries to read.
			params.addParams("apcount", applicationItemInfos.size() + "");
			Tools.print("apcount =" + applicationItemInfos.size());
		}
		// hasImages selects the file-upload variant of the endpoint whenever any picture or icon
		// part was added.
		params.url(getUrl(hasImages) + SjlyUserInfo.getInstance().getJsessionID()).build().execute(new StringCallback() {
			long lastProgress = 0;
			@Override
			public void inProgress(float progress_value) {
				super.inProgress(progress_value);
				if (bar != null) {
					// Progress arrives as a fraction from 0 to 1 and is scaled onto 0–1000, e.g.
					// 0.25 shows as 250.
					bar.setMax(1000);
					bar.setProgress((int) (progress_value * 1000));
				}
			}

			@Override
			public void onError(Call arg0, Exception arg1) {
				enableState();
			}

			@Override
			public void onResponse(String response) {
				enableState();
				if (!TextUtils.isEmpty(response)) {
					stra = response;
					UploadResult result = new UploadResult();
					result.parseResult(response);

					int score_value;
					// An optional score element in the reply is parsed as an integer; a positive
					// value is shown in a toast with a plus sign, e.g. "+5".
					String score=StringUtil.CutStringDoSomething(response, "<score>", "</score>");
					if(!score.equals("")){
						score_value=Integer.valueOf(score);	
						if(score_value>0){
							JUtils.Toast("+" + score_value + "积分");
						}
					}
					
					
					// On success two refresh events carrying compareUrl are sent, isSuccess is set
					// so onDestroy clears the draft, and the screen closes.
					if (result.isResult()) {
						EB.getInstance().send(1006, 18, compareUrl);

						EB.getInstance().send(1013, 18, compareUrl);

						isSuccess = true;

						finish();
					} else {
						// These two rejection texts are handled like success when more than two
						// pictures were attached; with fewer, the server text is shown and the
						// screen stays open.
						if (result.getText().equals("内容重复")) {
							if (localImageArrayList != null && localImageArrayList.size() > 2) {
								EB.getInstance().send(1006, 18, compareUrl);

								EB.getInstance().send(1013, 18, compareUrl);

								isSuccess = true;

								finish();
							} else {
								JUtils.Toast(result.getText());
							}
						} else if (result.getText().equals("短时间内评论内容过多")) {
							if (localImageArrayList != null && localImageArrayList.size() > 2) {
								EB.getInstance().send(1006, 18, compareUrl);

								EB.getInstance().send(1013, 18, compareUrl);

								isSuccess = true;

								finish();
							} else {
								JUtils.Toast(result.getText());
							}
						} else {
							JUtils.Toast(result.getText());
						}
					}
				}

			}

			@Override
			public String parseNetworkResponse(Response response) throws IOException {
				// View.post runs the re-enable on the UI thread as soon as the raw response
				// arrives, before parsing and onResponse.
				send.post(new Runnable() {
					@Override
					public void run() {
						enableState();
					}
				});
				return super.parseNetworkResponse(response);
			}
		});
	}
	
	/**
	 * Sends a GET rating request with device serial, app type, id, package, a fixed version name,
	 * session id and version code. On success it sets RESULT_OK with the server text under
	 * "scoreinfo" and the review id parsed as an int under "value"; a failure or an empty reply
	 * shows a toast.
	 */
	private void pingfen() {
		Map<String, String> parms = new HashMap<>();
		parms.put("sn", AppConfig.getInstance().getphoneSn());
		parms.put("type", StringUtil.getEmptyStringIfNull(appType));
		parms.put("id", StringUtil.getEmptyStringIfNull(appId));
		parms.put("packagename", StringUtil.getEmptyStringIfNull(appPackageName));
		parms.put("versionname", "1.0");
		parms.put("jsessionid", SjlyUserInfo.getInstance().getJsessionID());
		parms.put("versioncode", AppConfig.getInstance().getVersionCode() + "");
		OkHttpUtils.get().url(SJLYURLS.getInstance().getRatingURL()).params(parms).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				Toast.makeText(SubmitReview.this, "评分失败,请稍候重试!", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(String response) {
				if (!TextUtils.isEmpty(response)) {
					UploadResult result = new UploadResult();

					result.parseResult(response);
					if (result.isResult()) {
						Toast.makeText(getApplicationContext(), "评分成功!", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("scoreinfo", result.getText());
						int lo = Integer.valueOf(result.getReviewID());
						bundle.putInt("value", lo);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
					} else {
						Toast.makeText(getApplicationContext(), StringUtil.CutStringDoSomething(response, "<info>", "</info>"), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "评分失败!", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	/**
	 * While the progress bar shows, back is ignored; otherwise the first press closes an open
	 * emoji panel and the next one leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (bar != null) {
			if (bar.getVisibility() == View.GONE) {
				if (viewpagerContain.getVisibility() == View.VISIBLE) {
					viewpagerContain.setVisibility(View.GONE);
				} else {
					super.onBackPressed();
				}
			}
		}
	}
}
