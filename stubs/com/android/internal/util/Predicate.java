// Stand-in for Android's hidden com.android.internal.util.Predicate, which Fresco 0.9.0 calls and
// the Android 15 class path no longer has: a test on one value.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
