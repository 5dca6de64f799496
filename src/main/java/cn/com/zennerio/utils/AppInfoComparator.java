/*
 * Orders application update entries using AppConfig's update sort value, which is read on every
 * comparison: 88 sorts by pinyin, 89 by update date with the latest first, and 90 by update file
 * size with the smallest first. Ties on date or size are settled by pinyin. Null arguments and
 * unrecognised values return 0, so a stable sort keeps those entries in input order.
 */
package cn.com.zennerio.utils;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.ApplicationItemInfo;

import java.text.Collator;
import java.util.Comparator;

public class AppInfoComparator implements Comparator<ApplicationItemInfo>
{
	Collator collator = Collator.getInstance();
	public AppInfoComparator()
	{
		
	}
	private int compareName(ApplicationItemInfo o1, ApplicationItemInfo o2)
	{
		int result;
		String s1 = o1.getPinyin();
		String s2 = o2.getPinyin();
		result = s1.compareTo(s2);
        return result;
	}
	private int compareSize(ApplicationItemInfo o1, ApplicationItemInfo o2)
	{
		int result = 0;
		if (o1.getUpdateFileSize() < o2.getUpdateFileSize())
			result = -1;
		else if (o1.getUpdateFileSize() == o2.getUpdateFileSize())
			result = compareName(o1, o2);
		else
			result = 1;
		return result;
	}
	private int compareTime(ApplicationItemInfo o1, ApplicationItemInfo o2)
	{
		int result;
		// Comparing o2 against o1 reverses the natural order, so the later update date comes
		// first.
		result = o2.getUpdateFileDate().compareTo(o1.getUpdateFileDate());
		if (result == 0)
			result = compareName(o1, o2);
		return result;
	}
	

	@Override
	public int compare(ApplicationItemInfo o1, ApplicationItemInfo o2) {
		int result = 0;
		if (o1 == null || o2 == null)
			return 0;
		if (AppConfig.getInstance().getUpdate_sort() == 88)
			result = compareName(o1, o2);
		else if (AppConfig.getInstance().getUpdate_sort() == 89)
			result = compareTime(o1, o2);
		else if (AppConfig.getInstance().getUpdate_sort() == 90)
			result = compareSize(o1, o2);
		return result;
	}
}
