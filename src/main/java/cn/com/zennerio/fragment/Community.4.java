/*
 * Declares Community, a fragment type built on BaseFragment, whose only shown member is a nested
 * holder class that groups two text views and a linear layout.
 */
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

/**
 * Community inherits all of its behaviour from BaseFragment and adds no fields or methods of its
 * own beside the nested holder.
 */
public class Community extends BaseFragment {

	/**
	 * As a non-static inner class, each holder keeps an implicit reference to a Community instance
	 * and can only be created through one.
	 */
	class ViewHolder {
		/**
		 * All three view fields are package-private, have no setters, and stay null until other
		 * code in the same package assigns them directly.
		 */
		TextView firstTextView;
		TextView secondTextView;
		LinearLayout linearLayout;
	}
	
}
