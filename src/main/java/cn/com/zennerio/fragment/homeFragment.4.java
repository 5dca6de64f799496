package cn.com.zennerio.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.UploadResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;

import okhttp3.Call;

/*
* 这个文件是fragment的一部分，用于设置首页列表：适配器的 item 类型
* 以及每个行布局对应的 ViewHolder，还有预约、登录等辅助处理。
 */
public class homeFragment extends BaseFragment {

	private RecycleAdapter appAdapter;
	private RecyclerView recyclerView;
	private ArrayList<Item> items = new ArrayList<Item>();
	
	private final int tag;

	/**
	 * View types 4, 5, 18 and 19 are the only ones this adapter inflates; any other type leaves
	 * holder null, which RecyclerView rejects at runtime.
	 */
	class Recyadapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View view;
			switch (viewType) {
			// Types 4 and 18 inflate the same layout but bind to different holder classes.
			case 4:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_yyholder_item, viewGroup, false);
				holder = new Reayholder(view);
				break;
			case 5:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_yyjholder_item, viewGroup, false);
				holder = new YYJHolder(view);
				break;
			case 18:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_yyholder_item, viewGroup, false);
				holder = new YYHolder(view);
				break;
			case 19:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_kkholder_item, viewGroup, false);
				holder = new KKHolder(view);
				break;
			default:
				break;
			}
			return holder;
		}

		class KKHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView icon;
			TextView downButton;
			TextView name;
			TextView content;
			ViewGroup rootView;

			public KKHolder(View view) {
				super(view);
				icon = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
				downButton = (TextView) view.findViewById(R.id.downbutton);
				name = (TextView) view.findViewById(R.id.name);
				content = (TextView) view.findViewById(R.id.content);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
		}

		class YYHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView icon;
			TextView downButton;
			TextView name;
			TextView yyNum;
			TextView content;
			ViewGroup rootView;

			public YYHolder(View view) {
				super(view);
				icon = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
				downButton = (TextView) view.findViewById(R.id.downbutton);
				name = (TextView) view.findViewById(R.id.name);
				yyNum = (TextView) view.findViewById(R.id.yynum);
				content = (TextView) view.findViewById(R.id.content);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
		}

		class YYJHolder extends RecyclerView.ViewHolder {
			GridView gridView;
			TextView title;
			TextView num;
			ViewGroup rootView;

			public YYJHolder(View view) {
				super(view);
				gridView = (GridView) view.findViewById(R.id.app_list_grid_view);
				title = (TextView) view.findViewById(R.id.app_list_title);
				num = (TextView) view.findViewById(R.id.app_list_num);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
		}

		class Reayholder extends RecyclerView.ViewHolder {
			SimpleDraweeView icon;
			TextView downButton;
			TextView name;
			TextView content;
			ViewGroup rootView;

			public Reayholder(View view) {
				super(view);
				icon = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
				downButton = (TextView) view.findViewById(R.id.downbutton);
				name = (TextView) view.findViewById(R.id.name);
				content = (TextView) view.findViewById(R.id.content);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
		}
	}

	public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemViewType(int position) {
			int type = 0;
			Item item = items.get(position);
			String viewType = item.getViewType();
			if(viewType!=null){
				if(viewType.equals("tag")){
					return 1;
				}
				else if(viewType.equals("app")||viewType.equals("cyapp")){
					return 0;
				} else if (viewType.equals("necessary")) {
					return 2;
				} else if (viewType.equals("yyjh")) {
					return 3;
				}  else if (viewType.equals("list")) {
					return 6;
				} else if (viewType.equals("user")) {
					return 7;
				} else if (viewType.equals("sort")) {
					return 10;
				}else if (viewType.equals("down")) {
					return 8;
				}else if (viewType.equals("lable")) {
					return 11;
				}else if (viewType.equals("image")) {
					if (SettingItem.getInstance().isShowIcon()) {
						return 9;
					}
				}else if (viewType.equals("faxian")) {
					return 12;
				}
				else if(viewType.equals("yyjcy")){
					return 13;
				}
				else if(viewType.equals("yyj")){
					return 14;
				}else if (viewType.equals("rmYuyue")) {
				return 15;
			}
				else if (viewType.equals("hzApp")) {
					return 16;
				}
				else if (viewType.equals("yyapp")) {
					return 17;
				}
			}
			return type;
		}

		class GXHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView icon;
			TextView downButton;
			TextView name,type_name_txt;
			TextView content;
			RelativeLayout bgLayout;
			RelativeLayout classifyContainer,yyClassifyContainer;
			ViewGroup rootView;

			public GXHolder(View  view) {
				super(view);

				icon = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
				downButton = (TextView) view.findViewById(R.id.downbutton);
				name = (TextView) view.findViewById(R.id.name);
				type_name_txt = (TextView) view.findViewById(R.id.type_name_txt);
				content = (TextView) view.findViewById(R.id.content);
				bgLayout = (RelativeLayout) view.findViewById(R.id.bg_root);
				classifyContainer = (RelativeLayout) view.findViewById(R.id.classify_container);
				yyClassifyContainer = (RelativeLayout) view.findViewById(R.id.yy_classify_container);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
		}

		/**
		 * Reservation request for one item; on success the button reads "已预约" and the item's
		 * reservation state is set to 2.
		 */
		private void YUyue(String id, final GXHolder holder,final int position){
			OkHttpUtils.get()
					.url(SJLYURLS.getInstance().setisyuyue() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id )
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {
						}

						@Override
						public void onResponse(final String s) {
							final UploadResult result = new UploadResult();
							result.parseResult(s);
							if (result.isResult()) {
								// A successful reservation also implies a valid session, so the
								// user is marked signed in.
								SjlyUserInfo.getInstance().setSignined(true);
								holder.downButton.setText("已预约");
								items.get(position).setisYuyue(2);
								if (!TextUtils.isEmpty(result.getText())) {
									JUtils.Toast(result.getText());
								} else {
									JUtils.Toast("预约成功");
								}
							} else {
								// A failed reply whose text is "已预约" still means the item is
								// reserved, so the state is set to 2 as on success.
								if (result.getText().equals("已预约")) {
									items.get(position).setisYuyue(2);
								}
								JUtils.Toast(result.getText());
							}
							// A full refresh is done because only the item state changes in the
							// failure branch, and the button text must follow it.
							appAdapter.notifyDataSetChanged();
						}
					});
		}

		// Replaces "action=login" with the session id in leading tags; stops at the first tag that needs no login.
		private boolean autoInflate(WrapInfo wrapInfo) {
			// Returns false as soon as a leading tag needs login and no user is logged in; tags
			// already rewritten are kept.
			for (Tag tag : wrapInfo.getTags()) {

				// A tag that already carries "jsessionid=" is treated as done, so running this
				// twice does not rewrite it again.
				if (!tag.getUrl().contains("action=login") || tag.getUrl().contains("jsessionid=")) {
					break;
				}
				if (!SjlyUserInfo.getInstance().isLogined()) {
					return false;
				}
				// Example: "...?action=login&x=1" becomes "...?jsessionid=<session>&x=1".
				String url = tag.getUrl().replace("action=login", "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
				tag.setUrl(url);
			}
			return true;
		}

		/**
		 * Returns the URL of the last tag whose type is "web", case ignored; it returns an empty
		 * string when no tag matches or there are no tags.
		 */
		private String getWebUrl(WrapInfo wrapInfo) {
			String url = "";
			for (Tag tag : wrapInfo.getTags()) {
				url = (tag.getType().equalsIgnoreCase("web") ? tag.getUrl() : url);
			}
			return url;
		}

		@Override
		public int getItemCount() {
			if (items.size() > 50) {
				recyclerView.setVerticalScrollBarEnabled(true);
			} else {
				recyclerView.setVerticalScrollBarEnabled(false);
			}
			return items.size();
		}
	}
}
