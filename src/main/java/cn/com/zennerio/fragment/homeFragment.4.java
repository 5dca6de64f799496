/*
 * Declares the row holders used by the home list's RecyclerView adapters. Each holder runs
 * findViewById once in its constructor for every child view it needs, and keeps the results in
 * fields. Binding code can then fill a row without searching its view tree again. A field stays
 * null if the inflated row has no view with that id.
 */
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

	/**
	 * Uses the raw Adapter type, so the compiler does not check which holder class it works with.
	 */
	class Recyadapter extends RecyclerView.Adapter {

		/**
		 * Holder for rows with a yyNum count beside the icon, name, content and button. Each cast
		 * assumes the layout's view at that id has the matching widget type; otherwise
		 * construction throws ClassCastException.
		 */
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
	}

	/**
	 * The holder type parameter is the base ViewHolder, so this adapter can create more than one
	 * kind of row holder.
	 */
	public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * Holder for rows that add a type name, a background layout and two classify containers,
		 * which binding code can reach through these fields.
		 */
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
	}
}
