/*
 * Shows a paged list of download records, either the user's own or those of the member passed in
 * the intent, on top of BaseListview, which owns items, tempList, the adapter and the paging
 * flags. initCustomSetting picks the title, the record URL and whether edit buttons appear, and
 * loadWeb fetches pages on the shared executor and reports to the base handler. In edit mode a tap
 * toggles an item's selection; otherwise it opens DetailActivity. Deleting one selection hands it
 * to CollectionProgressAcitivty, while delete-all calls the server directly. MyHandler, registered
 * in AllHandler while the activity lives, applies the results of either kind of delete to the
 * list.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.CustomDialog;
import cn.com.zennerio.domian.Dialog_part;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DownloadRecordAc extends BaseListview {
	/**
	 * Registered with AllHandler in onCreate and unregistered in onDestroy, so delete results
	 * posted from other screens or threads only reach a live activity.
	 */
	private MyHandler myHandler = new MyHandler();
	private String id;
	private String memberName;
	private String nickName;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myHandler = null;
		id = null;
		memberName = null;
		nickName = null;
		AllHandler.getInstance().setDownloadRecordHandler(null);
		AppManager.getAppManager().finishActivity(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are stored before super.onCreate because initCustomSetting builds the title
		// and URL from them and must find them already set.
		id = getIntent().getStringExtra("id");
		memberName = getIntent().getStringExtra("name");
		nickName = getIntent().getStringExtra("nickname");
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			AllHandler.getInstance().setDownloadRecordHandler(myHandler);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The edit layout's visibility is the mode switch: while it is GONE a tap
					// opens details, and while it is shown a tap only toggles selection.
					if(getEditLayout().getVisibility()==View.GONE){
						if (AppConfig.getInstance().getIsNetConnetion()) {
							String packageName = items.get(position).getPackageName();
							Intent intent = new Intent(DownloadRecordAc.this, DetailActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("apptype", items.get(position).getAppType());
							mBundle.putString("id", items.get(position).getAppId());
							mBundle.putString("packagename", packageName);
							mBundle.putString("icon", items.get(position).getIcon());
							mBundle.putString("name", items.get(position).getTitle());
							intent.putExtra("data", mBundle);
							startActivity(intent);
						} else {
							Toast.makeText(DownloadRecordAc.this, "网络不可用，无法获取文件["+items.get(position).getTitle()+"]详细信息",Toast.LENGTH_LONG).show();
						}
					}else{
						// The checkbox and the item's selecte flag are flipped together, because
						// getView redraws recycled rows from the flag and DelListener reads only
						// the flag.
						CheckBox checkbox=(CheckBox) view.findViewById(R.id.checkbox);
						boolean isSelected;
						if(checkbox.isChecked()){
							isSelected=false;
						}else{
							isSelected=true;
						}
						checkbox.setChecked(isSelected);
						items.get(position).setSelecte(isSelected);
					}
					
				}
			});
		}
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.download_record_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.checkbox=(CheckBox)convertView.findViewById(R.id.checkbox);
				holder.time=(TextView) convertView.findViewById(R.id.middle_1);
				holder.size=(TextView) convertView.findViewById(R.id.middle_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every path sets the checkbox from the item, because a recycled row would otherwise
			// keep the visibility and checked state of the record it showed before.
			if(getEditLayout().getVisibility()==View.VISIBLE){
				holder.checkbox.setVisibility(View.VISIBLE);
				if(items.get(position).isSelecte()){
					holder.checkbox.setChecked(true);
				}else{
					holder.checkbox.setChecked(false);
				}
			}else{
				holder.checkbox.setVisibility(View.GONE);
			}
			holder.name.setText(items.get(position).getTitle());
			holder.time.setText(items.get(position).getTime());
			holder.size.setText(items.get(position).getSize());
			return convertView;
		}
	}
	static class ViewHolder{
		TextView name;
		CheckBox checkbox;
		TextView time;
		TextView size;
	}
	@Override
	protected BaseAdapter getAdapter() {
		return new MyAdapter();
	}

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Removes a single deleted item. Once the list is empty it shows the empty prompt and
			// hides both edit controls, so no edit mode is left with nothing to select.
			case 8:
				items.remove((Item)msg.obj);
				adapter.notifyDataSetChanged();
				if(items.size()<=0){
					promptZeroApp();
					edit.setVisibility(View.GONE);
					getEditLayout().setVisibility(View.GONE);
				}
				break;
			// Delete-all succeeded on the server, so the local list is cleared and the screen is
			// reset the same way as when the last single item goes.
			case 137:
				items.clear();
				adapter.notifyDataSetChanged();
				promptZeroApp();
				edit.setVisibility(View.GONE);
				getEditLayout().setVisibility(View.GONE);
				break;
			case 28:
				Toast.makeText(getApplicationContext(), "删除失败，请重试", 0).show();
				break;
			}
		}
	}

	@Override
	protected synchronized void loadWeb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				try {
					// a non-null url loads a further page into the temporary list
					if (url != null) {
						in = HttpUtil.getInputStream(url);
						ArrayList<Object> list = Tools.getDwonloadRecords(in);
						if (list == null) {
							Tools.sendMessage(handler,-1,1);
							return;
						}
						tempList = (ArrayList<Item>) list.get(0);
						tempIsScroll = (Boolean) list.get(1);
						// The paging flags are shared with the base class, so they are read and
						// written under the activity lock. If isReach is already set, the page is
						// delivered now with message 8 unless isSlow is set, and isDownloaded is
						// cleared. Otherwise isDownloaded stays true so the finished page can be
						// picked up later.
						synchronized (DownloadRecordAc.this) {
							isDownloaded = true;
							if (isReach) {
								isDownloaded=false;
								if (isSlow) {
									if (in != null) {
										in.close();
										in = null;
									}
									return;
								} else {
									Tools.sendMessage(handler, 8);
									if (in != null) {
										in.close();
										in = null;
									}
									return;
								}
							} else {
								isDownloaded = true;
								if (in != null) {
									in.close();
									in = null;
								}
								return;
							}
						}
					}
					// The connectivity check only guards the first-page load, since a non-null url
					// has already returned above.
					if(!AppConfig.getInstance().getIsNetConnetion())   {
						Tools.sendMessage(handler,-1);
						return;
					}
					in = HttpUtil.getInputStream(getInitUrl()+SJLYURLS.getInstance().getOffset(0));
					ArrayList<Object> list = Tools.getDwonloadRecords(in);
					if (list == null) {
						Tools.sendMessage(handler,-1);
						return;
					}
					items = (ArrayList<Item>) list.get(0);
					isScroll = (Boolean) list.get(1);
					perpage=items.size();
					if(items.size()==0){
						Tools.sendMessage(handler,0);
						return;
					}
					if (in != null) {
						in.close();
						in = null;
					}
					Tools.sendMessage(handler,1);
				} catch (Exception e) {
					MyLog.log("DownloadRecoredAc_loadweb",e.getMessage());
					if(url==null){
						Tools.sendMessage(handler,-1);
					}else{
						if(url!=null){
							Tools.sendMessage(handler,-1,1);
						}
					}
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	@Override
	protected void initCustomSetting() {
		// The title prefers the nickname, then the member name, and falls back to the user's own
		// records when no member was passed.
		if(memberName!=null){
			if(nickName!=null){
				setActivityTitle(nickName+ "的下载记录");
			}else{
				setActivityTitle(memberName+"的下载记录");
			}
		}else{
			setActivityTitle("我的下载记录");
		}
		// An id selects the relative-record endpoint and appends the id; both URLs carry the
		// encoded session id, with null sent as an empty string.
		if(id!=null){
			setInitUrl(SJLYURLS.getInstance().getRelativeDownloadRecord() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))+"&id="+id);
		}else{
			setInitUrl(SJLYURLS.getInstance().getDownloadRecord()+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)));
		}
		setFliter(false);
		setUseCache(false);
		setShowIcon(true);
		setHasDriver(false);
		setShowSearch(false);
		setShowDownload(false);
		// Only the user's own records can be edited. Browsing another member's records hides the
		// edit button, so the delete buttons are never wired.
		if(memberName==null){
			setHideEdit(false);
			setButtonCount(2);
			setOneButtonText("删除");
			setOneClickListener(new DelListener());
			setTwoButtonText("删除全部");
			setTwoClickListener(new DelAll());
		}else{
			setHideEdit(true);
		}
	}
	
	 class DelAll implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			 Dialog_part part=new Dialog_part();
			 part.setTitle("删除");
			 part.setContent("你确定删除全部记录?");
			 part.setPositiveTitle("确定");
			 part.setNegativeTitle("取消");
			 part.setPositiveListener(new CustomDialog.Dialogcallback() {
				@Override
				public void dialogdo() {
					final String url=SJLYURLS.getInstance().getDelAllDownloadRecord()+URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					AppConfig.getInstance().getExecutorService().execute(new Runnable() {
						@Override
						public void run() {
							// Any response containing "success" counts as deleted and posts 137,
							// and anything else posts 28 to show the retry toast.
							if(HttpUtil.getHttp(url).contains("success")){
								Tools.sendMessage(myHandler, 137);
							}else{
								Tools.sendMessage(myHandler, 28);
							}
						}
					});
				}
			});
			 Tools.showCustomDialog(v,part);
		}
	}
	class DelListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Cleared first, so a dialog that is cancelled leaves no earlier selection behind for
			// the progress screen.
			AppField.tempItems=null;
			final ArrayList<Item> selectedItem=new ArrayList<Item>();
			for(int x=0;x<items.size();x++){
				if(items.get(x).isSelecte()){
					selectedItem.add(items.get(x));
				}
			}
			if(selectedItem.size()==0){
				Toast.makeText(getApplicationContext(), "请选择要删除的记录", 0).show();
				return;
			}
			// Joins the selected titles with " , " for the confirmation text, for example "A , B ,
			// C" for three items.
			StringBuilder deletionList=new StringBuilder();
			for(int i=0;i<selectedItem.size();i++){
				if(i==0){
					deletionList.append(selectedItem.get(i).getTitle());
				}else{
					deletionList.append(" , "+selectedItem.get(i).getTitle());
				}
			}
			Dialog_part part=new Dialog_part();
			part.setTitle("删除");
			part.setContent("你确定删除以下记录?\n"+deletionList);
			part.setPositiveTitle("确定");
			part.setNegativeTitle("取消");
			part.setPositiveListener(new CustomDialog.Dialogcallback() {
				@Override
				public void dialogdo() {
					// The selection is passed through the static AppField.tempItems rather than
					// the intent, and the value 136 tells the progress screen which kind of job
					// this is.
					AppField.tempItems=selectedItem;
				    Intent intent = new Intent(DownloadRecordAc.this, CollectionProgressAcitivty.class);
					intent.putExtra("comefrom", 136);
					startActivity(intent);
				}
			});
			Tools.showCustomDialog(v, part);
		}
	}
	
}
