/*
 * Title bar fragment with back, download and search buttons over a shared top background taken
 * from BackGrouds. Back finishes the host activity, download opens DownloadStateActivity, and
 * search opens SearchActivity. A non-null "type" argument, or a call to setCustomModel, replaces
 * the title and hides some of the buttons.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.market.DownloadStateActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.SearchActivity;
import cn.com.zennerio.utils.BackGrouds;

public class TitleFragment_1 extends Fragment {
	private ViewGroup navigation;
	private ImageView search, back, download;
	private TextView type;
	private Bundle bundle;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Must be called after onCreateView, since it uses views found there. Model 107 removes
	 * download from the layout (GONE) but only makes search invisible, so search keeps its space;
	 * any other model changes just the title.
	 */
	public void setCustomModel(int model, String title) {
		type.setText(title);
		switch (model) {
		case 107:
			download.setVisibility(View.GONE);
			search.setVisibility(View.INVISIBLE);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are kept here and read in onViewCreated, after the views exist.
		bundle = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_title_1, container, false);
		navigation = (ViewGroup) view.findViewById(R.id.navigation);
		search = (ImageView) view.findViewById(R.id.search);
		download = (ImageView) view.findViewById(R.id.download);
		back = (ImageView) view.findViewById(R.id.back);
		type = (TextView) view.findViewById(R.id.type);
		navigation.setBackgroundResource(BackGrouds.getInstance(getActivity().getApplicationContext()).getTopBackgroud());
		MyOnclickListener myOnclickListener = new MyOnclickListener();
		download.setOnClickListener(myOnclickListener);
		search.setOnClickListener(myOnclickListener);
		back.setOnClickListener(myOnclickListener);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (bundle != null) {
			// A non-null "type" argument becomes the title and hides both action buttons while
			// keeping their space.
			if (bundle.getString("type") != null) {
				type.setText(bundle.getString("type"));
				search.setVisibility(View.INVISIBLE);
				download.setVisibility(View.INVISIBLE);
			}
		}
	}

	class MyOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				getActivity().finish();
				break;
			case R.id.download:
				Intent downloadIntent = new Intent(getActivity(), DownloadStateActivity.class);
				// The download screen gets this fixed label under the "typeString" extra.
				downloadIntent.putExtra("typeString", "下载");
				startActivity(downloadIntent);
				break;
			case R.id.search:
				Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
				startActivity(searchIntent);
				break;
			}

		}
	}
}
