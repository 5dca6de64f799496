/*
 * Builds and submits a post made of text, tags, picture paths and a chosen app's details. Child
 * screens for tags, local pictures, picture viewing and app choice are started with request codes,
 * and onActivityResult merges their results into `tags`, `list` and the app fields. Both lists may
 * end with a "+" entry that the grids draw as an add cell. uploadApp validates the text, posts
 * everything on a background executor, then returns to the UI thread to either reset and finish or
 * show the server's message. The adapters' getCount also switches the separate add placeholders on
 * and off.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadInfo;
import cn.com.zennerio.utils.UploadResult;
import cn.com.zennerio.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Publish_1 extends BaseActivity {
	private BaseAdapter picAdapter;
	private int request_publish = -1;
	private LayoutInflater inflater;
	private View scrollView;
	private ImageView back;
	private TextView publish;
	private GridView tagGridview, picGridview;
	private BaseAdapter tagAdapter;
	private ArrayList<String> tags = new ArrayList<String>();
	private View bar;
	private View addTag;
	private View addPic;
	private EditText et;
	private View addApk;
	private TextView name;
	private ImageView apkIcon;
	/**
	 * The request_* values tell onActivityResult which child screen a result came from; each must
	 * stay distinct from request_edit_review.
	 */
	private final int one_no_selected_type = 0, one_yes_selected_type = 1, two_no_selected_type = 2,
			two_yes_selected_type = 3, three_type = 4, four_no_selected_type = 5, four_yes_selected_type = 6,
			request_chose_tag = 7, request_chose_apk = 8, request_chose_pictrue = 9, request_edit_pictrue = 11;

	private String content = "", appName, appVersion, appComment, appIcon, appSource, appPackageID, appContent = "";

	private Bitmap appBm;
	private int appVersionCode;
	private ViewGroup navigation;
	private final int request_edit_review = 10;
	private int click;
	private long falseTime;
	private long trueTime;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_1);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		findView();
		setListener();
		tagAdapter = new TagAdapter();
		tagGridview.setAdapter(tagAdapter);
		picAdapter = new PicAdapter();
		picGridview.setAdapter(picAdapter);
		tagGridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A "+" cell opens the tag picker with the current list; any other cell removes
				// that tag. Size 2 means one tag plus "+", so clearing both lets getCount show the
				// addTag placeholder again. Size 6 is a full list without "+", because "+" is only
				// appended below 6: for example [a,b,c,d,e,f] with c tapped becomes [a,b,d,e,f,+].
				if (tags.get(position).equals("+")) {
					Intent intent = new Intent(getBaseContext(), ChoseTag.class);
					intent.putStringArrayListExtra("list", tags);
					startActivityForResult(intent, request_chose_tag);
				} else {
					if (tags.size() == 2) {
						tags.clear();
					} else if (tags.size() == 6) {
						tags.remove(position);
						if (!tags.contains("+")) {
							tags.add("+");
						}
					} else {
						tags.remove(position);
					}
					tagAdapter.notifyDataSetChanged();
				}

			}
		});
		picGridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When "+" is tapped it is the last entry, so list.size() - 1 is the number of
				// pictures already chosen. Example: [p1,p2,+] sends a count of 2.
				if (list.get(position).equals("+")) {
					Intent intent = new Intent(getBaseContext(), LocalPictrue.class);
					intent.putExtra("count", list.size() - 1);
					startActivityForResult(intent, request_chose_pictrue);
				} else {
					// Tapping a picture opens the viewer on the whole list at that index; its
					// edited list comes back under request_edit_pictrue.
					Intent intent = new Intent(getBaseContext(), ShowPicViewpagerActivity.class);
					intent.putStringArrayListExtra("list", list);
					intent.putExtra("index", position);
					startActivityForResult(intent, request_edit_pictrue);
				}

			}
		});

	}

	private void findView() {
		scrollView = (View) findViewById(R.id.scrollview);
		navigation = (ViewGroup) findViewById(R.id.navigation);
		back = (ImageView) findViewById(R.id.back);
		publish = (TextView) findViewById(R.id.publish);
		tagGridview = (GridView) findViewById(R.id.gridview1);
		picGridview = (GridView) findViewById(R.id.gridview2);
		bar = findViewById(R.id.progressbar);
		apkIcon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.chose_apk_name);
		et = (EditText) findViewById(R.id.content);
		addTag = findViewById(R.id.add_tag);
		addPic = findViewById(R.id.add_pic);
		addApk = findViewById(R.id.add_apk);
		navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}

	private void setListener() {
		MyListener listener = new MyListener();
		back.setOnClickListener(listener);
		publish.setOnClickListener(listener);
		addTag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ChoseTag.class);
				intent.putStringArrayListExtra("list", tags);
				startActivityForResult(intent, request_chose_tag);
			}
		});
		addPic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), LocalPictrue.class);
				startActivityForResult(intent, request_chose_pictrue);
			}
		});
		addApk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ChoseApk.class);
				startActivityForResult(intent, request_chose_apk);
			}
		});
	}

	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				Publish_1.this.finish();
				break;
			case R.id.publish:
				uploadApp();
				break;
			default:
				break;
			}
		}
	}

	private void uploadApp() {
		// The post needs at least 3 characters after trimming; shorter text only raises a short
		// toast.
		if (et.getText().toString().trim().length() < 3) {
			Toast.makeText(getBaseContext(), "内容不能少于3个字符哦", 0).show();
		} else {
			// The publish button is hidden and the progress bar shown while the upload runs, so it
			// cannot be tapped again until the UI-thread callback restores it.
			publish.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
			AppConfig.getInstance().getExecutorService().execute(new Runnable() {

				@Override
				public void run() {
					UploadResult result = null;
					HashMap<String, String> postparams;
					ArrayList<UploadInfo> uploadFiles = new ArrayList<UploadInfo>();
					// The app icon is attached as a file only after an app has been chosen,
					// because appIcon is set only by the app-chooser result.
					if (appIcon != null) {
						UploadInfo fileinfo = new UploadInfo();
						File file = new File(appIcon);
						fileinfo.setFile(file);
						fileinfo.setImage(true);
						fileinfo.setFileTextName("icon");
						uploadFiles.add(fileinfo);
					}
					int i;
					postparams = new HashMap<String, String>();
					postparams.put("appname", appName);
					postparams.put("package", appPackageID);
					postparams.put("tag", getTag());
					postparams.put("version", appVersion);
					postparams.put("versioncode", Integer.toString(appVersionCode));
					postparams.put("comment", appComment);
					postparams.put("content", et.getText().toString().trim());
					// entries of "+" (the add button) are too short to be a file path
					for (i = 0; i < list.size(); i++) {
						if (list.get(i).length() > 5) {
							UploadInfo upimg = new UploadInfo();
							// The field name uses the list index. Since "+" is the last entry,
							// [p1,p2,+] yields image_0 and image_1.
							upimg.setFileTextName("image_" + i);
							upimg.setFile(new File(list.get(i)));
							upimg.setImage(true);
							uploadFiles.add(upimg);
						}

					}
					// The blocking post runs on the executor thread. The session id from
					// AppField.JSESSIONID is appended to the query string.
					result = UploadUtil.getInstance().post(
							"http://wap.appstore.example/app/" + "square_discuss_post_xml.jsp?" + "jsessionid="
									+ AppField.JSESSIONID, postparams, uploadFiles);
					final UploadResult finalResult = result;
					// View changes must happen on the main thread, so the result is handed back
					// through runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							publish.setVisibility(View.VISIBLE);
							bar.setVisibility(View.GONE);
							// On success the form, both lists and the grids are reset, the square
							// handler gets message 134 through Tools.sendMessage, and the screen
							// closes. On failure the server's text is shown and the entered data
							// is kept for another try.
							if (finalResult.isResult()) {
								et.setText("");
								list.clear();
								name.setText("");
								apkIcon.setVisibility(View.GONE);
								tags.clear();
								tagAdapter.notifyDataSetChanged();
								picAdapter.notifyDataSetChanged();
								Toast.makeText(getBaseContext(), "发布成功", 0).show();
								Tools.sendMessage(AllHandler.getInstance().getSquareHandler(), 134);
								Publish_1.this.finish();

							} else {
								Toast.makeText(getBaseContext(), finalResult.getText(), 0).show();
							}
						}
					});

				}
			});
		}

	}

	/**
	 * Joins every tag except "+" with "|" and drops the trailing separator. Example: [a,b,+] gives
	 * "a|b", and an empty list gives "".
	 */
	private String getTag() {
		String value = "";
		for (int i = 0; i < tags.size(); i++) {
			if (!tags.get(i).equals("+")) {
				value += tags.get(i) + "|";
			}
		}
		if (value.endsWith("|")) {
			value = value.substring(0, value.length() - 1);
		}
		return value;
	}

	/**
	 * View holder cached in each cell's tag so PicAdapter can skip findViewById on recycled cells;
	 * only icon and icon1 are filled here.
	 */
	static class HoldView {
		ImageView icon, icon1;
		TextView name;
		EditText content;
		CheckBox box;
		GridView gridView;

	}

	class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Every notifyDataSetChanged makes the grid ask for the count, so the visibility swap
			// lives here. With tags present the addTag placeholder is hidden and the grid shown;
			// with none the grid is hidden and the placeholder returns.
			if (tags.size() > 0) {
				if (addTag.getVisibility() == View.VISIBLE) {
					addTag.setVisibility(View.GONE);
					tagGridview.setVisibility(View.VISIBLE);
				}
			} else {
				if (addTag.getVisibility() == View.GONE) {
					addTag.setVisibility(View.VISIBLE);
					tagGridview.setVisibility(View.GONE);
				}
			}
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The root of tag_item is cast straight to TextView, so that layout's root must be
				// a TextView.
				convertView = inflater.inflate(R.layout.tag_item, null);
			}
			TextView tv = (TextView) convertView;
			tv.setText(tags.get(position));
			return convertView;
		}

	}

	class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// As with tags, the addPic placeholder is shown only while the picture list is empty;
			// the picture grid itself is not hidden here.
			if (list.size() > 0) {
				if (addPic.getVisibility() == View.VISIBLE) {
					addPic.setVisibility(View.GONE);
				}
			} else {
				if (addPic.getVisibility() == View.GONE) {
					addPic.setVisibility(View.VISIBLE);
				}
			}
			// A 10-entry list is drawn as 9 cells, so its tenth entry never appears.
			return list.size() == 10 ? 9 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HoldView holdView;
			if (convertView == null) {
				holdView = new HoldView();
				convertView = inflater.inflate(R.layout.imageview, null);

				holdView.icon = (ImageView) convertView.findViewById(R.id.icon);
				holdView.icon1 = (ImageView) convertView.findViewById(R.id.cover);
				convertView.setTag(holdView);
			} else {
				holdView = (HoldView) convertView.getTag();
			}
			// Each bind resets the image to a square of AppField.albumWidth on each side, so
			// recycled cells keep one size.
			holdView.icon.setLayoutParams(new RelativeLayout.LayoutParams(AppField.albumWidth, AppField.albumWidth));
			if (list.get(position).equals("+")) {
				AppConfig.getInstance().getImageLoader().displayImage("", holdView.icon,
						AppConfig.getInstance().getAlbumOptions());
			} else {
				AppConfig.getInstance().getImageLoader()
						.displayImage("file:///" + list.get(position), holdView.icon,
								AppConfig.getInstance().getAlbumOptions());
			}

			ImageView cover = holdView.icon1;
			cover.setVisibility(View.VISIBLE);
			// The cover overlay is visible only on the first cell, whatever that cell holds.
			if (position == 0) {
				cover.setVisibility(View.VISIBLE);
			} else {
				cover.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed child screens change nothing, and super is called only for OK
		// results.
		if (resultCode == RESULT_OK) {
			if (requestCode == request_chose_tag) {
				// The picker's list replaces `tags` outright. "+" is appended only below 6
				// entries, which is how the tag click handler recognises a full list.
				tags = (ArrayList<String>) data.getExtras().getSerializable("list");
				if (tags != null) {
					if (tags.size() < 6) {
						tags.add("+");
					}
					tagAdapter.notifyDataSetChanged();
				}

			} else if (requestCode == request_chose_apk) {
				// The chosen app's details are kept in fields until uploadApp sends them.
				// appSource is stored but not sent.
				appName = data.getExtras().getString("name");
				appVersion = data.getExtras().getString("version");
				appVersionCode = data.getExtras().getInt("versioncode");
				appPackageID = data.getExtras().getString("package");
				appSource = data.getExtras().getString("source");
				appIcon = data.getExtras().getString("iconpath");
				apkIcon.setVisibility(View.VISIBLE);
				AppConfig.getInstance().getImageLoader()
						.displayImage("file:///" + appIcon, apkIcon);
				name.setText(appName);
			} else if (requestCode == request_chose_pictrue) {
				ArrayList<String> temp=(ArrayList<String>) data.getSerializableExtra("list");
				// A trailing "+" is removed before the new picks are appended and added again
				// afterwards, so it stays last. Example: [p1,+] plus [p2,p3] becomes [p1,p2,p3,+].
				if (list.size() > 0 && list.get(list.size() - 1).equals("+")) {
					list.remove("+");
				}
				list.addAll(temp);
				if (list.size() < 9 && list.size() > 0) {
					if (!list.contains("+"))
						list.add("+");
				}
				for (String s :list) {
					
				}
				if (picAdapter != null) {
					picAdapter.notifyDataSetChanged();
				}
			} else if (requestCode == request_edit_review) {
				appContent = data.getStringExtra("content");
			} else if (requestCode == request_edit_pictrue) {
				// The viewer's returned list, with "+" restored when it holds 1 to 8 entries,
				// replaces the field entirely.
				ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("list");
				if (list.size() < 9 && list.size() > 0) {
					if (!list.contains("+"))
						list.add("+");
				}
				this.list = list;
				if (picAdapter != null) {
					picAdapter.notifyDataSetChanged();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Holds the chosen picture file paths, optionally ending in "+". It is initialised at
	 * construction, so it is ready before onCreate wires the grid listeners.
	 */
	private ArrayList<String> list = new ArrayList<String>();

}
