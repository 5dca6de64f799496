/*
 * Derives an uppercase index letter for sorting names, falling back to "#"-prefixed markers when
 * no letter is found.
 */
package cn.com.zennerio.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class PinYinUtil {

	public static  String getFirstChar(String name) {
		// Null or empty input gives ""; otherwise the first character is uppercased.
		return  TextUtils.isEmpty(name)?"":(""+name.charAt(0)).toUpperCase();
	}

	public static String getPinYin(String contactName) {
		String result = "#申请收录下面数字排列";
		try {
			String sortString = "";// 汉字转换为拼音
			contactName = contactName.trim();
			contactName = contactName.replaceAll("\u00A0", "");// 有这种字符串，过滤
			ArrayList<HanziToPinyin.Token> t = HanziToPinyin.getInstance().get(contactName);
			StringBuilder sb = new StringBuilder();
			if (t != null && t.size() > 0) {
				for (HanziToPinyin.Token token : t) {
					// Tokens of type 2 contribute their converted target text. Other tokens keep
					// their source text.
					if (2 == token.type) {
						sb.append(token.target);
					} else {
						sb.append(token.source);
					}
				}
			}
			if (t != null) {
				t.clear();
			}
			// With no tokens, the CharacterParser result is used instead, and an empty result
			// gives "#".
			if (sb == null || sb.length() == 0) {
				String pinyin = CharacterParser.getInstance().getSelling(contactName);

				if(StringUtil.getEmptyStringIfNull(pinyin).length() == 0){
					return "#";
				}
				sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					result = sortString.toUpperCase();
				} else {
					result = "#申请收录下面数字排列";
				}
			} else {
				sortString = sb.toString().toUpperCase().substring(0, 1);
				if (sortString.matches("[A-Z]")) {
					result = sortString.toString();
				} else {
					result = "#";
				}
			}
		} catch (Exception e) {
		}
		// Any exception, such as a null name failing at trim, returns the initial default string.
		return result;
	}


}
