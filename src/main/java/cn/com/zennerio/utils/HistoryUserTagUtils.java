/*
 * Applies the same recent-list scheme as the search history to user tags: at most 20 lowercase
 * tags, newest first, held in a singleton and saved to SharedPreferences with "$$" after each tag.
 * initHistoryUserTag creates the editor and loads the saved tags; before it runs, new tags stay in
 * memory only.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class HistoryUserTagUtils
{
	public static final String			HISTORY_USER_TAG	= "history_user_tag_list";
	private static HistoryUserTagUtils	mHistoryUserTagUtil;
	private static Context				mContext;
	private ArrayList<String>			mUserTagList		= new ArrayList<String>();
	private SharedPreferences			preferences;
	private SharedPreferences.Editor	editor;
	private int							maxCount			= 20;

	/**
	 * The constructor is private so that the only instance comes from getInstance.
	 */
	private HistoryUserTagUtils()
	{

	}

	public static HistoryUserTagUtils getInstance(Context ctx)
	{
		if (mHistoryUserTagUtil == null)
		{
			mHistoryUserTagUtil = new HistoryUserTagUtils();
			mContext = ctx;
		}
		return mHistoryUserTagUtil;
	}

	public void addHistoryUserTag(String tag)
	{
		// 去掉 "$"，它是保存时的分隔符
		String target = tag.toLowerCase().replace("$", "");
		if (mUserTagList.contains(target))
		{
			mUserTagList.remove(target);
		}
		else
		{
			// At the limit, a new tag evicts the last, oldest entry before it is inserted at index
			// 0; a repeated tag is only moved to the front.
			if (mUserTagList.size() >= maxCount)
			{
				mUserTagList.remove(mUserTagList.size() - 1);
			}
		}
		mUserTagList.add(0, target);
		StringBuilder sb = new StringBuilder();
		Iterator<String> iterator = mUserTagList.iterator();
		while (iterator.hasNext())
		{
			sb.append(iterator.next() + "$$");
		}
		if (editor != null)
		{
			editor.putString(HISTORY_USER_TAG, sb.toString());
			editor.commit();
		}
	}

	public ArrayList<String> getHistoryUserTag()
	{
		return mUserTagList;
	}

	public void initHistoryUserTag()
	{
		if (mContext != null)
		{
			if (preferences == null)
			{
				preferences = mContext.getSharedPreferences("cn.com.zennerio.market_preferences", Context.MODE_PRIVATE);
			}
			if (editor == null)
			{
				editor = preferences.edit();
			}
			// The regex [$]{2} matches two literal dollar signs, so "a$$b$$" splits into a and b.
			String[] typearray = preferences.getString(HISTORY_USER_TAG, "").split("[$]{2}");
			final int len = typearray.length;
			for (int i = 0; i < len; i++)
			{
				if (typearray[i].equals(""))
				{}
				else
				{
					mUserTagList.add(typearray[i]);
				}
			}
			// If more than 20 tags are stored, the list is cut to the first 20 and the shorter
			// string is saved back.
			if (mUserTagList.size() > maxCount)
			{
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 0; i < maxCount; i++)
				{
					temp.add(mUserTagList.get(i));
				}
				mUserTagList = temp;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < maxCount; i++)
				{
					String value = mUserTagList.get(i) + "$$";
					sb.append(value);
				}
				if (editor != null)
				{
					editor.putString(HISTORY_USER_TAG, sb.toString()).commit();
				}
			}
		}
	}

}
