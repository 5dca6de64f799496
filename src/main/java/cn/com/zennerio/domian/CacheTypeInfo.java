/*
 * An immutable pair; the constructor with no arguments stands for an empty cache of 0 bytes in 0
 * files.
 */
package cn.com.zennerio.domian;

/**
 * Bytes and number of files of one kind of cache (list pages, icons), as the cache screens count
 * them.
 */
public class CacheTypeInfo {
    /**
     * Being an int, size tops out at Integer.MAX_VALUE bytes.
     */
    private final int size;
    private final int count;

    public CacheTypeInfo() {
        this(0, 0);
    }

    public CacheTypeInfo(int size, int count) {
        this.size = size;
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }
}
