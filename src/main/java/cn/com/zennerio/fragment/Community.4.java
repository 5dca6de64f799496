package cn.com.zennerio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.MemberInfo;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LeTuDetailActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Community extends BaseFragment {

	private AdvancedRecyclerView mRootView;
	private RecyclerView recyclerView;
	private RecycleAdapter adapter;
	private boolean isFirstLoadSuccess;
	private boolean isWallPager = false;
	LinkedHashMap<Integer, GradientDrawable> drawableCache;
	private boolean isManage;
	private boolean isLeTuDetail;
	private boolean isAppListDetailComment;
	private String leuTagsUrl;
	String   currentKey;
	String appPackageName;
	String extraText;
	private boolean mIsInitData;
	private boolean mIsQuickRun;
	private TextView dummySend;
	private ArrayList<String> downloadedURLs = new ArrayList<String>();
	private ArrayList<Item> tempList = new ArrayList<Item>();
	private ArrayList<Item> items = new ArrayList<Item>();
	private String firstUrl = "";
	private ArrayList<Item> lePicTags;

	class ViewHolder {
		TextView firstTextView;
		TextView secondTextView;
		LinearLayout linearLayout;
	}

	public void onEventMainThread(EventItem event) {
		// Events addressed to this instance carry its own hash code; 1014, 1016 and 1006 are
		// shared channels that every instance receives and filters for itself.
		if(event.getReceiveObject()==getClassHashCode()){
			switch (event.getMessageType()) {
			case 9:
					// Removing the failed URL lets the same address be requested again on retry.
					if(downloadedURLs!=null){
						String url =(String) event.getOb();
						// event.getOb() is cast to String here, so a payload of another type
						// throws ClassCastException before the error page is sent.
						downloadedURLs.remove(url);	
					}
					try{//显示错误页面
						// A null payload throws inside the try and is swallowed, so the prompt
						// logic below still runs.
						String erroString =StringUtil.getEmptyStringIfNull(event.getOb().toString());
						 if(erroString.length()>0){
								HttpUtil.sendErrPage(erroString);
							}
						
					}catch(Exception e){}
				 
				    // With nothing shown yet, a full-page prompt replaces the list; with data
				    // already on screen, only a short Snackbar appears so the existing items stay
				    // visible.
				    if(items==null||items.size()==0){
				    	
						   if(!AppConfig.getInstance().getIsNetConnetion())
						        mRootView.showPrompt("网络连接失败，请检查网络连接");
						   else
							   mRootView.showPrompt("加载失败,点击重试");
					  }else{
						  Snackbar.make(mRootView, "加载出错,下拉重试", Snackbar.LENGTH_SHORT).show();
						  
					  }
			
			
					break;
				
			case 11:// 通知recyclerview刷新
			
				// The background is reapplied on every batch so it follows the current skin.
				if (isWallPager) {
					mRootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
				} else {
					  mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
				}
				if(adapter==null){
					
					
					// The first batch adopts tempList itself as items, so later batches appended
					// to items also grow tempList; both names refer to the same list from here on.
					items=tempList;
					adapter = new RecycleAdapter();
					recyclerView.setAdapter(adapter);
					firstSuccess();
					isFirstLoadSuccess=true;
					//显示发送按钮
					
					if(items.get(0).isDetail()&&!isAppListDetailComment)
					{
						  dummySend.setVisibility(View.VISIBLE);
						  dummySend.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								 // The listener reads items when clicked, not when created, so it
								 // always acts on the current first entry, even after a refresh
								 // replaces the list.
								 if(items!=null&&items.size()>0)
								 sendContentOrJumpDetail(items.get(0));
							}
							  
						  });
					}
				}else{
					if(items.size()==0){
						items=tempList;
						firstSuccess();
				
						if(isWallPager){
							
							// In the wall layout position 0 is kept out of the inserted range;
							// with 20 items this reports positions 1 to 19 as new.
							adapter.notifyItemRangeInserted(1, items.size()-1);
						}
					}else{
						// When items and tempList are the same list this doubles its contents,
						// because addAll takes a snapshot of the source before adding.
						items.addAll(tempList);
						if(isWallPager){
							
							// The start is computed after addAll, so with 20 existing and 10 new
							// items it reports 10 items starting at position 30 instead of 20.
							adapter.notifyItemRangeInserted(items.size(), tempList.size());
						}
						
						
					}
					// Outside the wall layout every batch triggers a full rebind rather than a
					// ranged insert.
					if(!isWallPager){
					
						adapter.notifyDataSetChanged();
					}
				}
				//保存收藏乐图的bar数据
				if(isLeTuDetail){
					((LeTuDetailActivity)getActivity()).reSetBaseInfo(items.get(0),firstUrl);
				}
				//更新app跳转原版本的评论数量
				
				getAppDetailCount(items);
				break;
			case 18:// 刷新
				if(downloadedURLs!=null)
				downloadedURLs.clear();	
				
				//二次刷新先清空老数据
				if(items!=null)
					items.clear();	
				// Clearing items first matters when items and tempList are different lists; if
				// they are already the same list, the clear empties the incoming data as well.
				items=tempList;
				getAppDetailCount(items);
				//如果是发送评论成功返回的，选中最后的评论
				if(firstUrl.contains("yyj_comment.jsp"))
					recyclerView.scrollToPosition(items.size()-1);
				if(adapter!=null){
					adapter.notifyDataSetChanged();	
				}else{
					adapter = new RecycleAdapter();
					recyclerView.setAdapter(adapter);
				}
				firstSuccess();
				break;
			case 14:// 零应用
				if (mRootView != null) {
					mRootView.showPrompt(getResources().getString(R.string.zero_app));
				}
				break;
			case 36:// 用户未登录
				if (mRootView != null) {
					mRootView.showPrompt(getResources().getString(R.string.zero_login));
				}
				break;
			default:
				break;
			}
		
		}else if(1014==event.getReceiveObject()){
			switch (event.getMessageType()) {
			case 18:
				if(isManage)
					loadweb1(firstUrl, true);
				
				break;
			case 27:
				  if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if (mRootView != null && mRootView.getBar() != null) {
				    	  mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
				}		
    	    	break;
			default:
				break;
			}
		}else if(1016==event.getReceiveObject()){
			// Only manage pages, or fragments flagged isManage, respond to this channel.
			if(TextUtils.isEmpty(firstUrl)||!firstUrl.contains("index=manage")){
				
				 if(!isManage) return;
				}
			switch (event.getMessageType()) {
			case 18:
				
				// An empty fragment is not reloaded, so a page that never loaded stays as it is.
				if(items!=null&&items.size()>0){
					loadweb1(firstUrl, true);
				}
				break;
			default:
				break;
			}
		
		}else if(1006==event.getReceiveObject()){

			switch (event.getMessageType()) {
			case 18:{
				String ob=(String)event.getOb();
				if(firstUrl.contains(".jsp")){}
				String urlPath=StringUtil.CutStringDoSomething(firstUrl, "http://", ".jsp");
				Tools.print("code =" + hashCode() + " receiveUrl =" + ob + "  firstUrl =" + firstUrl);
				if(!TextUtils.isEmpty(ob)){
					// 标签页只在地址完全相同时刷新
					if(ob.contains("tagname=")&&ob.equals(firstUrl)){
						Tools.print("code1 =" + hashCode() + " firstUrl=" + firstUrl);
						loadweb1(firstUrl, true);
						break;
					}
					// Other pages reload when the broadcast URL contains this page's path, or
					// always when in manage mode.
					if(!ob.contains("tagname=")&&(ob.contains(urlPath)||isManage)){
						Tools.print("code2 =" + hashCode() + " refresh");
						loadweb1(firstUrl, true);
					}
				}
				break;
			}
			case 27:
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if (mRootView != null && mRootView.getBar() != null) {
					mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
				}
				break;
			case 41:
				if(this.firstUrl!=null)
					loadweb1(firstUrl, true);
				break;

			case 49:
				// The cast is unchecked; a payload of another element type only fails later, when
				// the list is read.
				this.lePicTags=(ArrayList<Item>) event.getOb(); 
				break;
			case 3008:
				if (isWallPager) {
					mRootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
				} else {
					mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}	
	}
	class shareListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guge:
				// google play
					if (isAvilible(
							getActivity(),
							"com.android.vending")) {
						// A package name of length 0 or 1 skips the store launch, but the web
						// fallback below only checks for null.
						if (appPackageName != null
								&& appPackageName.length() > 1) {
							launchAppDetail(
									getActivity(),
									appPackageName,
									"com.android.vending");
						}
					} else {

						if (appPackageName != null) {
							Intent intent = new Intent(getActivity(),
									DetailWeb.class);
							intent.putExtra(
									"url",
									"https://play.google.com/store/apps/details?id="
											+ appPackageName);
							startActivity(intent);
						}
					}
				break;
			case R.id.wandoujia:
				// 豌豆荚
				if (isAvilible(getActivity(), "com.wandoujia.phoenix2")) {
					if (appPackageName != null
							&& appPackageName.length() > 1) {
						launchAppDetail(getActivity(), appPackageName,
								"com.wandoujia.phoenix2");
					}

				} else {
					if (appPackageName != null) {
						Intent intent = new Intent(getActivity(),
								DetailWeb.class);
						intent.putExtra("url", 
								"https://www.wandoujia.com/apps/" + appPackageName);
						startActivity(intent);
					}
				}

				break;
			case R.id.yingyongbao:
				if (isAvilible(getActivity(), "com.tencent.android.qqdownloader")) {
					if (appPackageName != null
							&& appPackageName.length() > 1) {
						launchAppDetail(
								getActivity(),
								appPackageName,
								"com.tencent.android.qqdownloader");
					}
				} else {
					if (appPackageName != null) {
						Intent intent = new Intent(getActivity(),
								DetailWeb.class);
						intent.putExtra(
								"url",
								"https://sj.qq.com/myapp/detail.htm?apkName="
										+ appPackageName);
						startActivity(intent);
					}
				}
				break;
			case R.id.more_other:
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW);
					goToMarket.setData(Uri.parse("market://details?id="
							+ appPackageName));
					// The market intent is started only when at least one market app is installed,
					// which avoids ActivityNotFoundException.
					if (getInstalledMarketPkgs(getActivity()).size() > 0) {
						startActivity(goToMarket);
					} else {
						Toast.makeText(getActivity(), "没有更多应用市场", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
		
	}
	
	public class SupporterRecyclerAdapter extends RecyclerView.Adapter{
	 	ArrayList<MemberInfo> members;

		public SupporterRecyclerAdapter(ArrayList<MemberInfo> members) {
			super();
			this.members = members;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.supporter_item, viewGroup, false);
		return	new ViewHolder(view);
			 
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView iconView;
			public ViewHolder(View view) {
				super(view);
				iconView=(SimpleDraweeView) view.findViewById(R.id.supporter_head_icon);
				 
			} 
		}
		
		private void setDatas(ArrayList<MemberInfo> members) {
			this.members = members;
		}
		
		@Override
		public int getItemCount() { 
			return members==null?0:members.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			if (SettingItem.getInstance().isShowIcon())
			{
				((ViewHolder)holder).iconView.setImageURI(Uri.parse(members.get(position).getIconUrl()));
			}else{
				if(AppConfig.getInstance().isLight()){
					((ViewHolder)holder).iconView.setImageURI(Uri.parse("res:///2130837618"));
				}else{
					((ViewHolder)holder).iconView.setImageURI(Uri.parse("res:///2130837619"));	
				}
				} 
			((ViewHolder)holder).iconView.setOnClickListener(new View.OnClickListener(){
				 
				@Override
				public void onClick(View v) {
					// Reading through members at click time means that after setDatas the click
					// uses the new list at the same position.
					Tools.watchMember(getActivity(), members.get(position).getNickname(), members.get(position).getId(),null);
				}
				
			});
		}
		
	}
	
	public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> { 
		private LayoutInflater mInflater;
		private ArrayList<String> mUrls;
		private ArrayList<String> mSmallUrls;
		public RecycleViewAdapter(Context context, ArrayList<String> bigUrls, ArrayList<String> smallUrls){
			mInflater =	LayoutInflater.from(context);
			mUrls = bigUrls;
			mSmallUrls = smallUrls;
			
		}
		@Override
		public int getItemCount() {
			// mSmallUrls sets the item count, and mUrls is used only when its size matches;
			// mSmallUrls must not be null here.
			return mSmallUrls.size();
			
		}

		@Override
		public void onBindViewHolder(ViewHolder holder,
				final int position) {
			/// 给控件赋值操作
			currentKey=SettingUtil.getString(getActivity(), "faxianimage", null);
			Uri rs=null;
			// Full-size URLs are used only on Wi-Fi and only when both lists line up one to one.
			if(SettingItem.getInstance().isWifi()&&mUrls!=null&&mUrls.size()==mSmallUrls.size()){
				rs = Uri.parse(mUrls.get(position));
			}else if(SettingItem.getInstance().isShowIcon()&&mSmallUrls!=null){
				rs = Uri.parse(mSmallUrls.get(position));
			}else if( currentKey!=null&&mSmallUrls!=null&&currentKey.contains(mSmallUrls.get(position))){
				rs  = Uri.parse(mSmallUrls.get(position));
			}
			else{
				rs =  Uri.parse("res:///2130837652");
			}

			if(mSmallUrls!=null && mSmallUrls.get(position)!=null && mSmallUrls.get(position).toLowerCase().endsWith(".gif")){
				holder.gifLabel.setVisibility(View.VISIBLE);
				holder.gifLabel.setText("GIF");
				holder.gifLabel.setBackgroundColor(SkinManager.getManager().getColor());
			}else{
				holder.gifLabel.setVisibility(View.GONE);
				holder.gifLabel.setText("");
			}
			if (SettingItem.getInstance().isShowIcon())
			{
				 // Decoding is capped at 160x160 for thumbnails to limit memory use; the
				 // placeholder path below uses 140x140.
				 ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(rs.toString())).setResizeOptions(
							new ResizeOptions(160, 160)).build(); 
				 // Passing the old controller lets Fresco reuse it when the row is recycled.
				 PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.imageView.getController()) 
						 .setImageRequest(requestBulider).setAutoPlayAnimations(true).build();
						 holder.imageView.setController(controller);
			}else{
				currentKey=SettingUtil.getString(getActivity(), "faxianimage", null);
				if( currentKey!=null&&currentKey.contains(mSmallUrls.get(position))){
					   ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(rs.toString())).setResizeOptions(
								new ResizeOptions(140, 140)).build(); 
					 PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.imageView.getController()) 
							 .setImageRequest(requestBulider).setAutoPlayAnimations(true).build();
							 holder.imageView.setController(controller);
				}
				else
				{
						rs =  new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.home_bg)).build();
						AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(rs).setAutoPlayAnimations(true).build();
						holder.imageView.setController(controller);
			
				}
			}
			
			
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = mInflater.inflate(R.layout.community_square_relativelayout_imageview, viewGroup, false);
			return new ViewHolder(view);
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView imageView;
			TextView gifLabel;
			public ViewHolder(View view) {
				super(view);
				imageView=(SimpleDraweeView)view.findViewById(qiu.niorgai.R.id.icon);
				gifLabel = (TextView) view.findViewById(R.id.text_gif);
			}

		}
		
		public void setUrlsAndSmallUrls(ArrayList<String> bigUrls, ArrayList<String> smallUrls) {
			mUrls = bigUrls;
			mSmallUrls = smallUrls;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and hold focus for the key listener to get BACK events;
		// returning false leaves back handling to the default.
		getView().setFocusableInTouchMode(true);
	     getView().requestFocus(); 
	     getView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
			 
				if(KeyEvent.ACTION_UP==event.getAction()&&KeyEvent.KEYCODE_BACK==keyCode){
				 
					 
				 
				}
				return false;
			}
		});
	}
	
	@Override
	public void scrollToTop() {
		if(recyclerView!=null&&recyclerView.getVisibility()==View.VISIBLE)
			recyclerView.scrollToPosition(0);
	}
	public void setImage(Item item,SimpleDraweeView imageview){
		String picurl = null;
		if(item!=null&&item.getPic()!=null){
			picurl = item.getPic();
		}else if(AppConfig.getInstance().isLight()){
			picurl =  "res:///2130837616";
		}else{
			picurl =  "res:///2130837617";
		}
		try {
			// Both branches currently build the same request, so known picture dimensions make no
			// difference.
			if(item!=null&&item.getPwidth()!=0&&item.getPheight()!=0){
//          设置 setProgressiveRenderingEnabled(true)，是启用渐进式 jpeg，可以先加载低质量的图片，保存成文件，在新起一个线程去加载高质量图片，加载后更新到 View 上，这样越来越清晰，会有很好的用户体验
					 ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picurl)).setProgressiveRenderingEnabled(true).build();
					  imageview.setController( 
							   Fresco.newDraweeControllerBuilder()
							    .setImageRequest(requestBulider)
							    .setOldController(imageview.getController()) 
							    
							    .setAutoPlayAnimations(true)
							    .build());
			}else{
				ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picurl)).setProgressiveRenderingEnabled(true).build(); 
				 imageview.setController( 
						   Fresco.newDraweeControllerBuilder()
						    .setImageRequest(requestBulider)
						    .setOldController(imageview.getController()) 
						    
						    .setAutoPlayAnimations(true)
						    .build());
			}
		} catch (Exception e) {
				e.printStackTrace();
				JUtils.Toast("加载失败"); 
			}
		
	}
	@Override
	public void setSwipeToRefreshEnabled(Boolean enabled){
		if(mRootView != null)
			mRootView.setSwipeToRefreshEnabled(enabled);
	}
	 
	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {
				super.setUserVisibleHint(isVisibleToUser);
				 // The first load happens once, when the page becomes visible; if the views are
				 // not ready yet, start is called later after setup.
				 if(isVisibleToUser&&!mIsQuickRun&&!mIsInitData){
					    if(recyclerView!=null)//等待初始化之后
					        start();
					    
				 }
			} 
	public void start(){
		// The mIsInitData guard keeps the first page from being requested twice, but the tag list
		// is loaded again on every call.
		if(!mIsInitData){
			mIsInitData = true;
			if(mRootView != null)
			mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
				
				@Override
				public void retry() {
					loadweb1(firstUrl, false);
				}
			});
			
			loadweb1(firstUrl, false);
		}
		loadLeTutags(leuTagsUrl);
		
	}
	
}
