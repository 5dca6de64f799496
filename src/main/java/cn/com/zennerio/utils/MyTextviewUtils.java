package cn.com.zennerio.utils;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.domian.MyTextView;
import cn.com.zennerio.market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyTextviewUtils {
	
	private Context context;

	public MyTextviewUtils(Context context) {
		super();
		this.context = context;
	}

	public void setTextView(MyTextView textView, String value)
	{
		ArrayList<Integer> starList = null;
		ArrayList<Integer> endList = null;
		ArrayList<ClickableSpan> clickableSpans = null;
		
		HashMap<Integer, String> urllist1 = StringUtil
				.getUrls(value);
		if (urllist1 != null && urllist1.size() > 0) {
			clickableSpans = new ArrayList<ClickableSpan>();
			starList = new ArrayList<Integer>();
			endList = new ArrayList<Integer>();
			Iterator<Map.Entry<Integer, String>> entries = urllist1.entrySet().iterator();
			while (entries.hasNext()) {

				Map.Entry<Integer, String> entry = entries.next();
				String url = entry.getValue();
				clickableSpans.add(new ClickSpan(url));
				starList.add(entry.getKey());
				// The span end is start plus the matched text length, e.g. a match "@bob" at 10
				// covers 10 to 14.
				endList.add(entry.getKey() + url.length());
			}
		}
		textView.setHtmlText(value, clickableSpans, starList, endList);
	}
	class ClickSpan extends ClickableSpan {
		private String url;

		public ClickSpan(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onClick(View view) {
			if (url != null) {
				// "@" is dropped before jumping, while "#" tags are passed with the mark kept.
				if (url.startsWith("@")) {
					Tools.jumpToAiTeActivity(context, url.substring(1, url.length()));//跳转到@TA界面
				} else if (url.startsWith("#")) {// #相关标签
					Tools.jumpToFaxianTagActivity(context, url);
				} else {// 链接地址
					Tools.openUrl(context, url);
				}
			}

			// Clearing the selection stops the tapped span staying highlighted; assumes the view
			// holds Spannable text.
			Spannable spannable = (Spannable) ((TextView) view).getText();
			Selection.removeSelection(spannable);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(context.getResources()
					.getColor(R.color.blue_qq));
			ds.setUnderlineText(false);
		}
	}
}
