package cn.com.zennerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static holder over a preferences file named after the package; the first Context given fixes the
 * file for the process.
 */
public class SharedPreferencesTools {
	private static SharedPreferences.Editor editor;
	private static SharedPreferences preferences;
	private static SharedPreferencesTools instance;

	public static SharedPreferencesTools getInstance(Context context) {
		if(instance==null)
		{
			instance = new SharedPreferencesTools();
			preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_APPEND);
			editor = preferences.edit();
		}
		return instance;
	}
	
	public void putKey_Value(String key,String value)
	{
		editor.putString(key, value);
		editor.commit();
	}
	public void putKey_Value(String key,boolean value)
	{
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean getBoolean(String key)
	{
		return preferences.getBoolean(key, false);
	}
	
	public String getString(String key)
	{
		// Returns "none", not null, when the key is absent, so callers compare against that text.
		return preferences.getString(key, "none");
	}
	
}
