package cn.com.zennerio.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.com.zennerio.adapter.NineGridAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.ClickArea;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.UploadResult;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class FindFragment extends BaseFragment {
	String faxianImageCache;
	ArrayList<ClickArea> clickAreas;
	LinkedHashMap<Integer, GradientDrawable> drawableCache;
	private ArrayList<Item> items = new ArrayList<Item>();
	private String firstUrl = "";
	String faxianImageSaved;
	private final int tag;
	/**
	 * Lists chat groups, one row per item, shown as group name followed by group number.
	 */
	public class mAdaptert extends BaseAdapter{
		
		public  ArrayList<Item> items = new ArrayList<Item>();
		
		public mAdaptert(ArrayList<Item> Items){
			
			items = Items;
		}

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
			// Ids are positions, so they are not stable when the list changes.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup group) {
			   ViewHolder holder = new ViewHolder();
			   view = LayoutInflater.from(getActivity()).inflate(R.layout.list_qq_qun_item_item, null);
			   holder.titleView = (TextView) view
				.findViewById(R.id.name);
			   holder.subtitleView = (TextView) view
				.findViewById(R.id.button);
			   holder.container = (LinearLayout) view.findViewById(R.id.qqqun_layout);
			   view.setTag(holder);
			   holder.titleView.setTextColor(SkinManager.getManager().getTextColor());
			   holder.titleView.setText(items.get(position).getGroupname()+items.get(position).getGroupnum());
				int color = SkinManager.getManager().getTextColorContainColor();
				int  title_backgroundcolor= SkinManager.getManager()
						.getTextColorContainColor();
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColor(title_backgroundcolor);
				drawable.setCornerRadius(10);
				drawable.setStroke(1, color);
				// The rounded, stroked background is applied to the button only on SDK levels
				// above 15; on older levels it keeps the layout's own background.
				if (Build.VERSION.SDK_INT > 15) {

					try {
						holder.subtitleView.setBackgroundDrawable(drawable);
					} catch (Exception e) {
					}
				}
			  // Both the button and the whole row join the same group, using the key of the item
			  // at this position.
			  holder.subtitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					   joinQQGroup(items.get(position).getKey());
				}
			});holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					joinQQGroup(items.get(position).getKey());
				}
			});
			return view;
		} 
		
	}

	class ViewHolder {
		TextView titleView;
		TextView subtitleView;
		LinearLayout container;
	}
	public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private ArrayList<WrapInfo> wrapInfos;

		public TagAdapter(ArrayList<WrapInfo> wrapInfos){
			this.wrapInfos = wrapInfos;
		}
		public class InnerOneViewHolder extends RecyclerView.ViewHolder {

			ViewGroup rootLayout;
			ImageView iconView;
			AppCompatTextView tagText;

			public InnerOneViewHolder(View itemView) {
				super(itemView);
				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				tagText = (AppCompatTextView) itemView.findViewById(R.id.tag);
				iconView = (ImageView) itemView.findViewById(R.id.icon);
			}
		}

		@Override
		public int getItemCount() {
			return wrapInfos.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			InnerOneViewHolder innerOneViewHolder = (InnerOneViewHolder) holder;
			
			innerOneViewHolder.tagText.setText(wrapInfos.get(position).getName());
			innerOneViewHolder.tagText.setTextColor(SkinManager.getManager().getTextColor());
			innerOneViewHolder.rootLayout.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
			try {
				if(AppConfig.getInstance().isLight()) {
				}

				// Icons are chosen by position for the first five tags only; a row at position 5
				// or later keeps whatever icon its recycled view last had.
				if(position==0) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_all));
				}
				else if(position==1) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_hot));
				}if(position==2) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_apps));
				}if(position==3) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_jpg));
				}if(position==4) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_my));
				}
			}catch(Exception e){
e.toString();
if(AppConfig.getInstance().isLight())
	innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.default_icon));
else
	innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.default_icon_drek));
}

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faxian_tag,parent,false);
			RecyclerView.ViewHolder holder = new InnerOneViewHolder(itemView);
			return holder;
		}


	}

	/**
	 * Maps each row of the fragment's item list to a view type. The order of checks matters:
	 * getType() values are tested first, then getViewType(), then getAppType(), so a row whose
	 * type matches an earlier branch never reaches the later ones.
	 */
	class	RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public int getItemViewType(int position) {
			int viewType = 1001;
			if ("member".equals(items.get(position).getType())) {
				viewType = 1000;
				// Side effect of asking for a view type: currentMemberNickName ends up holding the
				// nick name of the last "member" row whose type was queried, not necessarily the
				// one being bound.
				currentMemberNickName = items.get(position).getNickName();
			} else if ("tag".equals(items.get(position).getType())) {
				viewType = 1003;
			} else if ("good".equals(items.get(position).getType())) {
				viewType = 1004;
			} else if ("sort".equals(items.get(position).getType())) {
				viewType = 1005;
			}else if ("text".equals(items.get(position).getType())) {
				viewType = 1015;
			} else if ("lable".equals(items.get(position).getType())) {
				viewType = 1006;
			}else if ("qqgroup".equals(items.get(position).getType())) {
				viewType = 1017;
			}else if ("qqgroup_sq".equals(items.get(position).getType())) {
				viewType = 1018;
			}else if ("manage".equals(items.get(position).getType())) {
				viewType = 1007;
			} else if (items.get(position).getType().equals("wallpaper")) {
				viewType = 1014;
			} else if (items.get(position).getViewType().equals("app")) {
				viewType = 1009;
			} else if (items.get(position).getViewType().equals("faxian")) {
				viewType = 1010;
			} else if (items.get(position).getViewType().equals("list")) {
				viewType = 1011;
			} else if (items.get(position).getViewType().equals("user")) {
				viewType = 1012;
			} else if (items.get(position).getViewType().equals("sort")) {
				viewType = 1005;
			} else if (items.get(position).getViewType().equals("down")) {
				viewType = 1013;
			}else if (items.get(position).getViewType().equals("down")) {
				viewType = 1013;
			}else if (items.get(position).getViewType().equals("image")) {
				if (SettingItem.getInstance().isShowIcon()) {
					viewType = 1008;
				} else {
					viewType = 1009;
				}
			}else if ("recommcomment".equals(items.get(position).getAppType())) {
				viewType = 1019;
			}else if ("recommlist".equals(items.get(position).getAppType())) {
				viewType = 1001;
			}else if ("reviewlist".equals(items.get(position).getAppType())) {
				viewType = 1001;
			}else {
				viewType = 1001;
			}

			return viewType;

		}

		public class QQ_SQHolder extends RecyclerView.ViewHolder {
			View rootView;
			SimpleDraweeView iconView;
			TextView nameText;
			TextView contentText;
			TextView actionButton;
			TextView lineText;
			TextView percentText;
			ProgressBar progressBar;
			public QQ_SQHolder(View itemView) {
				super(itemView);
				iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				contentText = (TextView) itemView.findViewById(R.id.content1);
				nameText = (TextView) itemView.findViewById(R.id.name);
				actionButton = (TextView) itemView.findViewById(R.id.button);
				lineText = (TextView) itemView.findViewById(R.id.line);
				rootView = itemView.findViewById(R.id.root);
				percentText=(TextView) itemView.findViewById(R.id.baifenbi);
				progressBar=(ProgressBar) itemView.findViewById(R.id.progressBar_sy);
			}

		}

		private void editAppList(final AppViewHolder holder,final String str1, int id) {
			PostFormBuilder postFormBuilder = OkHttpUtils.post();
			postFormBuilder.addParams("id", ""	+ id);
			postFormBuilder.addParams("content", str1);
			postFormBuilder.url(SJLYURLS.getInstance().getAppEdit() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss")
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {

				}

				@Override
				public void onResponse(String response) {
					// Only an exact "修改成功" inside the info element counts as success. Only then is
					// the shown text replaced and the list reloaded; any other reply, or a network
					// error, leaves the row unchanged.
					String results = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
					if (results.equals("修改成功")) {
						holder.introduceText.setText(str1);
						loadweb1(firstUrl, true);
					}

				}

			});
		}private void zhuli(String packageid, final QQ_SQHolder holder) {

			// The session id and package go in the query string as given, with no encoding, so
			// they are sent exactly as stored.
			OkHttpUtils.get().url(SJLYURLS.getInstance().getZHULI() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&package=" + packageid)
					.build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {

						}

						@Override
						public void onResponse(String response) {
							UploadResult result = new UploadResult();
							result.parseResult(response);
							if (result.isResult()) {
								SjlyUserInfo.getInstance().setSignined(true);
								holder.actionButton.setText("已助力");
								// The server's text is preferred for the toast; the fixed message
								// is shown only when that text is empty.
								if (!TextUtils.isEmpty(result.getText())) {
									JUtils.Toast(result.getText());

								} else {
									JUtils.Toast("助力成功");
								}

							} else {
								JUtils.Toast(result.getText());
							}
							// The list reloads after every response, success or not, so the button
							// text set above lasts only until the reload rebinds the row.
							loadweb1(firstUrl, true);
						}
					});
		}
		@Override
		public int getItemCount() {
			return items.size();
		}
	}
	private class NineImageAdapter extends NineGridAdapter {
		private ArrayList<String> mUrls;
		private ArrayList<String> msmUrls;
		private ArrayList<String> msizeUrls;
		public NineImageAdapter(ArrayList<String> sourceUrls, ArrayList<String> thumbnailUrls, ArrayList<String> sizeUrls) {
			mUrls = sourceUrls;
			msmUrls = thumbnailUrls;
			msizeUrls = sizeUrls;
		}
		SimpleDraweeView imageView;
		@Override
		protected int getImageCount() {
			// A null thumbnail list counts as zero images, so bindView is never reached for it.
			return msmUrls == null ? 0 : msmUrls.size();
		}
		@Override
		protected View createView(ViewGroup parent, int position) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_img, parent, false);
			return v;
		}
		@Override
		protected void bindView(View view, int position) {

			String url;
			// The full-size URL is used only on Wi-Fi and only when both lists have the same
			// length, so the index is valid in both. With 3 sources and 3 thumbnails on Wi-Fi the
			// source is shown; with 2 sources and 3 thumbnails the thumbnail is used.
			if(SettingItem.getInstance().isWifi()&&mUrls.size()==msmUrls.size()){
				url=mUrls.get(position);
			}else {
				url=msmUrls.get(position);
			}
			imageView = (SimpleDraweeView) view.findViewById(R.id.iv_letu);
			final TextView view1=(TextView) view.findViewById(R.id.text_gif);
			if(SettingItem.getInstance().isShowIcon())
			{
				// The GIF badge is decided from the thumbnail URL's extension, ignoring case, even
				// when the full-size URL is the one loaded.
				if(msmUrls!=null&&msmUrls.get(position)!=null&&msmUrls.get(position).toLowerCase().endsWith(".gif")){
					view1.setVisibility(View.VISIBLE);
					view1.setBackgroundColor(SkinManager.getManager().getColor());
					view1.setText("GIF");
				}else{
					view1.setVisibility(View.GONE);
					view1.setText("");
				}
				try{
					AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
							.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
									.setProgressiveRenderingEnabled(true)
									.build())
							.setOldController(imageView.getController())
							.setAutoPlayAnimations(true) // 自动播放gif动画
							.build();
					imageView.setController(controller1);
				}catch (Exception e){
					e.toString();
				}

			}
			else{
				if(msmUrls!=null&&msmUrls.get(position)!=null&&msmUrls.get(position).toLowerCase().endsWith(".gif")){
					view1.setVisibility(View.VISIBLE);
					view1.setBackgroundColor(SkinManager.getManager().getColor());
					view1.setText("GIF");
				}else{
					view1.setVisibility(View.GONE);
					view1.setText("");
				}
				try{
					// With icons hidden, a thumbnail loads only if its URL already appears in the
					// comma-separated "faxianimage" preference. This is a substring test, so a URL
					// that is part of a longer stored URL also matches. Otherwise the home_bg
					// resource is shown.
					faxianImageSaved= SettingUtil.getString(getActivity(),"faxianimage",null);
					if(faxianImageSaved!=null&&faxianImageSaved.contains(msmUrls.get(position))){
						AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
								.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
										.setProgressiveRenderingEnabled(true)
										.build())
								.setOldController(imageView.getController())
								.setAutoPlayAnimations(true) // 自动播放gif动画
								.build();
						imageView.setController(controller1);

					}else {
						// placeholder until the image has been tapped once
						Uri uri = new Uri.Builder()
								.scheme("res")
								.path(String.valueOf(R.drawable.home_bg))
								.build();
						AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
								.setUri(uri)
								.setAutoPlayAnimations(true)
								.build();
						imageView.setController(controller);
					}

				}catch (Exception e){
					e.toString();
				}}
		}
		@Override
		protected void onViewRecycled(View view, int position) {
			super.onViewRecycled(view, position);
			try{
				faxianImageSaved= SettingUtil.getString(getActivity(),"faxianimage",null);

				if (SettingItem.getInstance().isShowIcon()) {
					Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
					intent.putExtra("index", position);
					intent.putExtra("pic", mUrls);
					intent.putExtra("picsize", msizeUrls);
					intent.putExtra("smallpic", msmUrls);
					startActivity(intent);
				} else {
					// With icons hidden, the first call for an image stores its thumbnail URL and
					// loads it. Later calls, once the URL is stored, open the viewer instead.
					if(faxianImageSaved!=null&&faxianImageSaved.contains(msmUrls.get(position))){
						Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
						intent.putExtra("index", position);
						intent.putExtra("pic", mUrls);
						intent.putExtra("picsize", msizeUrls);
						intent.putExtra("smallpic", msmUrls);
						startActivity(intent);
					}
					else {

						// Appends to the in-memory cache and writes the whole string back, so the
						// preference holds every URL recorded through this field, each followed by
						// a comma.
						faxianImageCache=faxianImageCache+msmUrls.get(position)+",";
						SettingUtil.putString(getActivity(),"faxianimage",faxianImageCache);

						try{
							AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
									.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
											.setProgressiveRenderingEnabled(true)
											.build())
									.setOldController(imageView.getController())
									.setAutoPlayAnimations(true) // 自动播放gif动画
									.build();
							imageView.setController(controller1);
							// Rebinding the list makes other cells showing the same thumbnail pick
							// up the new stored state.
							if(adapter!=null)
								adapter.notifyDataSetChanged();

						}
						catch (Exception e){
e.toString();
						}

					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}
	private FindFragment.RecycleAdapter adapter;
	private  String currentMemberNickName;
	String appId;
	String appIconCache;
	String pendingUrl;
}
