/*
 * Builds the memory cache settings Fresco uses for decoded bitmaps, sized from the device's
 * per-app memory class. get builds a new params object on each call, taking its byte limit from
 * getMaxCacheSize.
 */
package cn.com.zennerio.domian;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams>{
    private ActivityManager activityManager;

    public LollipopBitmapMemoryCacheParamsSupplier(ActivityManager activityManager){
        this.activityManager = activityManager;
    }

    /**
     * Maps the memory class to a byte budget: 24 MB gives 4 MB, 48 MB gives 6 MB, and from 64 MB
     * up it is a quarter of the class, e.g. 192 MB gives 48 MB.
     */
    private int getMaxCacheSize(){
        //fresco获取图片的最大内存容量,int为最大为2G,超过int范围的按照int最大值处理.
        final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        //小于32M时设置最大为4M
        if(maxMemory < 32*ByteConstants.MB){
            return 4*ByteConstants.MB;
        }else if(maxMemory < 64*ByteConstants.MB){
            return 6*ByteConstants.MB;
        }else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD){
            return 8*ByteConstants.MB;
        }else{
            return maxMemory / 4;
        }
    }
    @Override
    public MemoryCacheParams get() {
        // Lollipop and newer allow at most 128 cached entries and older versions 256; the byte
        // limit is the same in both branches.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //最大缓存大小,最大缓存条目数,驱逐队列大小,驱逐队列条目数,单个条目最大大小
            return new MemoryCacheParams(getMaxCacheSize(),128, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }else{
            return new MemoryCacheParams(getMaxCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }
}
