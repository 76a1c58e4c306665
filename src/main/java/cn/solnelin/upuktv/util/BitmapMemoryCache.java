/*
 * An LruCache of Bitmaps keyed by String. Its capacity, 25165824 (24 × 1024 × 1024), is counted in
 * bytes, because sizeOf weighs each entry by getByteCount.
 */
package cn.solnelin.upuktv.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapMemoryCache extends LruCache {
    @Override
    public int sizeOf(Object key, Object value) {
        return sizeOf((String) key, (Bitmap) value);
    }

    public int sizeOf(String key, Bitmap value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return value.getByteCount();
    }

    public BitmapMemoryCache() {
        super(25165824);
    }
}
