/*
 * Input filter that rejects any edit whose source text contains a forbidden character.
 */
package cn.com.zennerio.utils;

import android.text.InputFilter;
import android.text.Spanned;

/***
 * 过滤一些不合理字符串
 */
public class TextFilter implements InputFilter {
	
	String forbiddenChars;
	public TextFilter() {
		forbiddenChars = "~`!#$%^&*()+={}[]|\\:;'\"<>,?/，．／？：；＂＇{}［］｜＼";
	}

 
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String newStr ;
		String sourceString = source.toString();
		// The scan runs from 0, not start, up to end. Returning "" drops the whole insertion, and
		// null keeps it unchanged.
		for(int i=0;i<end;i++){
			if (forbiddenChars.indexOf(sourceString.charAt(i)) != -1){
				newStr = "";
				return newStr;
			}
		} 
		return null;
	}

}
