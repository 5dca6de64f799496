/*
 * Keeps up to 20 recent search terms, newest first, in a process-wide singleton and mirrors them
 * into SharedPreferences as one string with a comma after each term. initHistorySearch must run
 * before any edits are saved, because it creates the editor and loads the saved terms. Until then,
 * add and delete change only the in-memory list.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class HistorySearchUtils {
	public static final String HISTORY_SEARCH = "history_search_list";
	private static HistorySearchUtils historySearch;
	private static Context mContext;
	private ArrayList<String> searchList = new ArrayList<String>();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int maxCount = 20;

	/**
	 * The context is captured only on the first call, and later contexts are ignored.
	 */
	public static HistorySearchUtils getInstance(Context ctx) {
		if (historySearch == null) {
			historySearch = new HistorySearchUtils();
			mContext = ctx;
		}
		return historySearch;
	}
	
	/**
	 * Matches the search string exactly as given, without the lowercasing and comma removal that
	 * addHistorySearch applies, then rewrites the whole saved string.
	 */
	public void DelHistorySearch(String search) {
		if (searchList.contains(search)) {
			searchList.remove(search);
		}
		
		StringBuilder sb = new StringBuilder();
		Iterator<String> iterator = searchList.iterator();
		while (iterator.hasNext()) {
			String value = iterator.next() + ",";
			sb.append(value);
		}
		if (editor != null) {
			editor.putString(HISTORY_SEARCH, sb.toString());
			editor.commit();
		}
	}

	public void addHistorySearch(String search) {
		// Commas are removed because they separate entries in the saved string.
		String target = search.toLowerCase().replaceAll(",", "");
		if (searchList.contains(target)) {
			searchList.remove(target);
		} else {
			// A new term at the limit evicts the last, oldest entry: with 20 saved, adding a new
			// term removes index 19 and the size stays at 20.
			if (searchList.size() >= maxCount) {
				searchList.remove(searchList.size() - 1);
			}
		}
		searchList.add(0, target);

		StringBuilder sb = new StringBuilder();
		Iterator<String> iterator = searchList.iterator();
		while (iterator.hasNext()) {
			String value = iterator.next() + ",";
			sb.append(value);
		}
		if (editor != null) {
			editor.putString(HISTORY_SEARCH, sb.toString());
			editor.commit();
		}
	}
	
	public void delHistorySearchAll() {
		searchList.clear();
		if (editor != null) {
			editor.putString(HISTORY_SEARCH, "");			
			editor.commit();
		}
	}

	public ArrayList<String> getHistorySearch() {
		if (searchList.size() > 0) {
		}
		// Returns the live list, so changes a caller makes are not saved until the next add or
		// delete.
		return searchList;
	}

	public void initHistorySearch() {
		if (mContext != null) {
			if (preferences == null) {
				preferences = mContext.getSharedPreferences(
						"cn.com.zennerio.market_preferences",
						Context.MODE_PRIVATE);
			}
			if (editor == null) {
				editor = preferences.edit();
			}
			String[] typearray = preferences.getString(HISTORY_SEARCH, "")
					.split(",");
			final int len = typearray.length;
			for (int i = 0; i < len; i++) {
				// Skips empty pieces, such as the single one produced when the saved string is
				// empty.
				if (typearray[i].equals("")) {
				} else {
					searchList.add(typearray[i]);
				}
			}

			// Stored data with more than 20 terms is cut to the first 20 and written back.
			if (searchList.size() > maxCount) {
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 0; i < maxCount; i++) {
					temp.add(searchList.get(i));
				}
				searchList = temp;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < maxCount; i++) {
					String value = searchList.get(i) + ",";
					sb.append(value);
				}
				if (editor != null) {
					editor.putString(HISTORY_SEARCH, sb.toString()).commit();
				}
			}
		}
	}

}
