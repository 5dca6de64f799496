/*
 * Comparator for the uninstall list. On every compare it reads the sort mode from AppConfig and
 * orders items by pinyin name, by time with the newest first, or by size with the smallest first.
 * Ties in time or size fall back to pinyin name.
 */
package cn.com.zennerio.utils;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.ApplicationItemInfo;

import java.text.Collator;
import java.util.Comparator;

public class UninstallComparator implements Comparator<ApplicationItemInfo> { 
	Collator collator;
    public UninstallComparator () { 
    	collator= Collator.getInstance();
    }

    private int compareName(ApplicationItemInfo lhs, ApplicationItemInfo rhs) { 
    	  return lhs.getPinyin().compareTo(rhs.getPinyin()); 
    } 
    private int compareTime(ApplicationItemInfo lhs, ApplicationItemInfo rhs) {  
    	// A larger time sorts earlier, so the order is descending.
    	if(lhs.getTime() < rhs.getTime()) {  
    		return 1;} else
    	if(lhs.getTime()== (rhs.getTime())) {  
    		return compareName(lhs,rhs);
    		
    		} 
    	else {  
    		return -1; } }
    private int compareSize(ApplicationItemInfo lhs, ApplicationItemInfo rhs) {  
    	// A smaller file size sorts earlier, so the order is ascending.
    	if(lhs.getFileSize() < rhs.getFileSize()) {  
    		return -1; } else { if(lhs.getFileSize()== (rhs.getFileSize())) { return compareName(lhs,rhs);} else {  
    		return 1; }
    	} 
    } 
    @Override
    public int compare(ApplicationItemInfo  lhs, ApplicationItemInfo  rhs) { 
    	int result = 0;
        // A null item or an unrecognised mode makes the two items compare as equal.
        if (lhs != null && rhs != null) {
        	// 88：按名称，89：按时间，90：按大小
        	if(AppConfig.getInstance().getUninstall_sort() == 88){
        		result = compareName(lhs,rhs);
        	}
        	else if(AppConfig.getInstance().getUninstall_sort() == 89){
        		result = compareTime(lhs,rhs);
        	}
        	else if(AppConfig.getInstance().getUninstall_sort() == 90){
        		result = compareSize(lhs,rhs);
        	}
        }
        return result;
    }
}
