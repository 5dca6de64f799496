/*
 * Orders APK file entries, choosing the rule on every call from AppConfig's local file sort value:
 * 88 sorts by pinyin, 89 by time with the newest first, and 90 by size with the smallest first.
 * Ties on time or size fall back to the pinyin comparison. A null argument or any other sort value
 * compares as equal.
 */
package cn.com.zennerio.utils;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.APKFileInfo;

import java.text.Collator;
import java.util.Comparator;

public class APKFileInfoComparator implements Comparator<APKFileInfo>
{
	Collator collator = Collator.getInstance();
	public APKFileInfoComparator()
	{
		
	}
	private int compareName(APKFileInfo o1, APKFileInfo o2)
	{
		int result;
		String s1 = StringUtil.getEmptyStringIfNull(o1.getPinyin());
		String s2 = StringUtil.getEmptyStringIfNull(o2.getPinyin());
        // Plain String.compareTo orders by UTF-16 code units, so uppercase letters sort before
        // lowercase ones.
        result = s1.compareTo(s2);
        return result;
	}
	private int compareSize(APKFileInfo o1, APKFileInfo o2)
	{
		int result = 0;
		if (o1.getFileSize() < o2.getFileSize())
			result = -1;
		else if (o1.getFileSize() == o2.getFileSize())
			result = compareName(o1, o2);
		else
			result = 1;
		return result;
	}
	private int compareTime(APKFileInfo o1, APKFileInfo o2)
	{
		int result;
		// The signs are reversed to give descending order: if o1 has time 200 and o2 has 100, the
		// result is -1, so 200 sorts first.
		if (o1.getTime() < o2.getTime())
			result = 1;
		else if (o1.getTime() == o2.getTime())
		{
			result = compareName(o1, o2);
		}
		else
			result = -1;
		return result;
	}
	

	@Override
	public int compare(APKFileInfo o1, APKFileInfo o2) {
		int result = 0;
		
		if (o1 == null || o2 == null)
			return 0;
	
		if (AppConfig.getInstance().getLocal_file_sort() == 88)
			result = compareName(o1, o2);
		else if (AppConfig.getInstance().getLocal_file_sort() == 89)
			result = compareTime(o1, o2);
		else if (AppConfig.getInstance().getLocal_file_sort() == 90)
			result = compareSize(o1, o2);
		return result;
	}
}
