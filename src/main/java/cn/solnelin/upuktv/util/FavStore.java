/*
 * Keeps a most-recent-first list of favourite items, at most 200, as one JSON array string under
 * the key "items" of the "upuk_fav" preferences. Each change reads the whole list with load, edits
 * it in memory and writes all of it back with save. Entries use short field names: id, t for the
 * title, p for the picture (empty when there is none) and ts for the time of adding in
 * milliseconds. An absent or unreadable stored value reads as an empty list rather than failing.
 */
package cn.solnelin.upuktv.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Stores favourites in SharedPreferences as a JSON string.
 */
public final class FavStore {
    public static final FavStore INSTANCE = new FavStore();
    private static final String PREF = "upuk_fav";
    private static final String KEY  = "items";
    private static final int    MAX  = 200;

    private FavStore() {}

    /**
     * Parses the stored array in order. A missing "id" becomes empty, a missing "t" becomes "—",
     * an empty or missing "p" becomes null and a missing "ts" becomes 0. Any error, such as one
     * element that is not an object, discards the whole list and returns an empty one.
     */
    public static List<FavItem> load(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String raw = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY, "");
        if (raw == null) raw = "";
        // An unset key yields the default empty string, so parsing is skipped.
        if (raw.length() == 0) {
            return CollectionsKt.emptyList();
        }
        try {
            JSONArray arr = new JSONArray(raw);
            IntRange range = RangesKt.until(0, arr.length());
            List<FavItem> out = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject obj = arr.getJSONObject(((IntIterator) it).nextInt());
                String vodId = obj.optString("id", "");
                Intrinsics.checkNotNullExpressionValue(vodId, "optString(...)");
                String title = obj.optString("t", "—");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                String pic = obj.optString("p");
                Intrinsics.checkNotNull(pic);
                String picOrNull = pic.length() > 0 ? pic : null;
                long ts = obj.optLong("ts", 0L);
                out.add(new FavItem(vodId, title, picOrNull, ts));
            }
            return out;
        } catch (Throwable th) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Writes the list in its given order. A null picture becomes "", which load maps back to null.
     * apply commits asynchronously. Any Throwable is passed on unchanged through rethrow.
     */
    private static void save(Context ctx, List<FavItem> group) {
        try {
            JSONArray arr = new JSONArray();
            Iterator it = group.iterator();
            while (it.hasNext()) {
                FavItem item = (FavItem) it.next();
                JSONObject obj = new JSONObject()
                        .put("id", item.getVodId())
                        .put("t", item.getTitle());
                String pic = item.getPic();
                if (pic == null) pic = "";
                arr.put(obj.put("p", pic).put("ts", item.getTs()));
            }
            ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void add(Context ctx, String vodId, String title, String pic) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(vodId, "vodId");
        Intrinsics.checkNotNullParameter(title, "title");
        // Any earlier entry with the same id is removed first. Re-adding an item therefore moves
        // it to the front with a fresh timestamp instead of duplicating it.
        List<FavItem> current = CollectionsKt.toMutableList(load(ctx));
        CollectionsKt.removeAll(current, new VodIdMatcher(vodId));
        current.add(0, new FavItem(vodId, title, pic, System.currentTimeMillis()));
        // The newest item sits at index 0, so trimming from the end drops the oldest. For example,
        // 200 stored entries plus a new id make 201, and the last one is removed.
        while (current.size() > MAX) {
            current.remove(current.size() - 1);
        }
        save(ctx, current);
    }

    public static void clear(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }

    /**
     * Scans a freshly loaded list and returns true at the first entry whose id equals vodId. An
     * empty or unreadable store gives false.
     */
    public static boolean contains(Context ctx, String vodId) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(vodId, "vodId");
        List<FavItem> load = load(ctx);
        boolean z = false;
        // load always returns a List, so this check only skips the scan when the list is empty.
        if (!(load instanceof Collection) || !load.isEmpty()) {
            Iterator it = load.iterator();
            z = false;
            do {
                if (!it.hasNext()) return z;
            } while (!Intrinsics.areEqual(((FavItem) it.next()).getVodId(), vodId));
            z = true;
        }
        return z;
    }

    /**
     * If vodId is stored, it is removed. Otherwise the item is inserted at the front and the list
     * is capped at MAX, as add does.
     */
    public static void toggle(Context ctx, String vodId, String title, String pic) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(vodId, "vodId");
        Intrinsics.checkNotNullParameter(title, "title");
        List<FavItem> current = CollectionsKt.toMutableList(load(ctx));
        boolean exists;
        if (current.isEmpty()) {
            exists = false;
        } else {
            exists = false;
            for (FavItem item : current) {
                if (Intrinsics.areEqual(item.getVodId(), vodId)) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            // Removes every entry with this id, not only the first one the scan above found.
            CollectionsKt.removeAll(current, new ToggleVodIdMatcher(vodId));
            save(ctx, current);
        } else {
            current.add(0, new FavItem(vodId, title, pic, System.currentTimeMillis()));
            while (current.size() > MAX) current.remove(current.size() - 1);
            save(ctx, current);
        }
    }

    /** Rethrows {@code thrown} unchanged without declaring its checked type. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked exception can leave save without a throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
