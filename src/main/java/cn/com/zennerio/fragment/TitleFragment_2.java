/*
 * Title bar fragment with back and edit buttons over the shared top background from BackGrouds.
 * The edit button starts invisible, and the host can set the title or reach the edit button
 * through the public methods. Both buttons finish the host activity.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.BackGrouds;

public class TitleFragment_2 extends Fragment {
	private ViewGroup navigation;
	private ImageView edit, back;
	private TextView type;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Must be called after onCreateView, because it uses the title view found there.
	 */
	public void setTitle(String title) {
		type.setText(title);
	}

	/**
	 * Lets the host show the edit button or attach its own listener, which replaces the one set in
	 * onCreateView.
	 */
	public ImageView findEdit() {
		return edit;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_title_2, container, false);
		navigation = (ViewGroup) view.findViewById(R.id.navigation);
		edit = (ImageView) view.findViewById(R.id.edit);
		back = (ImageView) view.findViewById(R.id.back);
		type = (TextView) view.findViewById(R.id.type);
		navigation.setBackgroundResource(BackGrouds.getInstance(getActivity().getApplicationContext()).getTopBackgroud());
		MyOnclickListener myOnclickListener = new MyOnclickListener();
		edit.setOnClickListener(myOnclickListener);
		back.setOnClickListener(myOnclickListener);
		edit.setVisibility(View.INVISIBLE);
		return view;
	}

	class MyOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				getActivity().finish();
				break;
			// Edit finishes the activity in the same way back does.
			case R.id.edit:
				getActivity().finish();
				break;
			}

		}
	}
}
