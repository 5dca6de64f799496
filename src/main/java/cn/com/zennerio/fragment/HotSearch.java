/*
 * Shows a ranked list of hot search keywords and passes a tapped keyword to the host activity.
 * parseXML reads the keyword list on the shared executor through a file cache named by the URL's
 * hash, copies each item's name into list and posts 12 or 28. MyHandler handles these on the
 * thread it was created on: 12 hides the undefined view and attaches a new MyAdapter over list,
 * and 28 shows the load-error prompt and hides the progress bar. onAttach must run before a click,
 * since clicks call searchInterface.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class HotSearch extends Fragment{
	private SearchInterface searchInterface;
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, where
	 * handleMessage then touches the views.
	 */
	private MyHandler handler=new MyHandler();
	private ArrayList<String> list;
	private ListView listView;
	private ProgressBar bar;
	private TextView prompt;
	private TextView title;
	private LayoutInflater inflater;
	private View undefined;
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement SearchInterface, or this cast throws
		// ClassCastException.
		searchInterface=(SearchInterface)activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		return inflater.inflate(R.layout.hot_search, container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView=(ListView) view.findViewById(R.id.list);
		bar=(ProgressBar) view.findViewById(R.id.progressbar);
		prompt=(TextView) view.findViewById(R.id.prompt);
		title=(TextView) view.findViewById(R.id.title);
		undefined=view.findViewById(R.id.undefined);
		
		parseXML();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) {
				// Rows are looked up by position in list, not through getItem, which returns null.
				String key=list.get(position);
				AppConfig.getInstance().setPromptApp(false);
				searchInterface.search(key);
			}
		});
	}
	private void parseXML() {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Cached under the hot search URL's hash, using the detail cache time rather
					// than the list one.
					File listFile = new File(LocalDir.getInstance().getListDir(),""+SJLYURLS.getInstance().getHotSearch().hashCode());
					InputStream is = Tools.getCache(SJLYURLS.getInstance().getHotSearch(), listFile,
						AppConfig.getInstance().getDetailCacheTime(), true);
					ArrayList<Item> items=Tools.getHotSearch(is);
					// When the parse yields nothing, list keeps whatever an earlier run stored.
					if(items!=null&&items.size()>0)
					{
						// A fresh list is built on each run and replaces the previous one.
						ArrayList<String> names=new ArrayList<String>();
						for(Item item:items)
						{
							names.add(item.getName());
						}
						list=names;
					}
					// A non-empty list from an earlier run still sends 12 after an empty parse;
					// only an empty or null list sends 28.
					if(list!=null&&list.size()!=0)
						Tools.sendMessage(handler, 12);
					else
						Tools.sendMessage(handler, 28);
				}
				catch(Exception e)
				{
					// Any exception, including a failed fetch or parse, shows the error prompt
					// through 28.
					Tools.sendMessage(handler, 28);
				}
			}
		});
	}
	class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return list.size();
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
			if(convertView==null)
			{
				holdView=new HoldView();
				convertView=inflater.inflate(R.layout.hot_search_item, null);
				holdView.num=(TextView) convertView.findViewById(R.id.num);
				holdView.name=(TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holdView);
			}
			else
			{
				holdView=(HoldView)convertView.getTag();
			}
			// The first three ranks get their own colors and the rest share one; num shows
			// position+1, so the top row reads "1".
			if(position==0)
				holdView.num.setBackgroundColor(Color.RED);
			else if(position==1)
				holdView.num.setBackgroundColor(Color.parseColor("#FF7F50"));
			else if(position==2)
				holdView.num.setBackgroundColor(Color.parseColor("#FFB90F"));
			else
				holdView.num.setBackgroundColor(Color.parseColor("#E0E0E0"));
			holdView.num.setText((position+1)+"");
			holdView.name.setText(list.get(position));
			return convertView;
		}
		
	}
	static class HoldView
	{
		TextView name;
		TextView num;
	}
	private class MyHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Null checks let a message arriving before onViewCreated do nothing.
			case 28:
				if (prompt != null) {
					prompt.setText(R.string.load_error);
				}
				if (prompt != null) {
					prompt.setVisibility(View.VISIBLE);
				}
				if (bar != null) {
					bar.setVisibility(View.GONE);
				}
				break;
			case 12:
				if(undefined!=null)
				{
					undefined.setVisibility(View.GONE);
				}
				if(listView!=null)
				{
					// A new adapter is attached on each 12 message, so getCount reads list only
					// after it was filled.
					listView.setAdapter(new MyAdapter());
				}
				break;
			default:
				break;
			}
		}
		
	}
	public interface quickSearch
	{
		public void saerch(String key);
	}
}
