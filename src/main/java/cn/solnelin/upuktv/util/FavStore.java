package cn.solnelin.upuktv.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores favourites in SharedPreferences as a JSON string.
 */
public final class FavStore {
    public static final FavStore INSTANCE = new FavStore();
    private static final String PREF = "upuk_fav";
    private static final String KEY  = "items";
    private static final int    MAX  = 200;

    private FavStore() {}

    public final List<FavItem> load(Context ctx) {
        i1.j_2.m("ctx", ctx);
        // A missing key reads as an empty string, so it takes the early return below without
        // parsing.
        String raw = ctx.getSharedPreferences(PREF, 0).getString(KEY, "");
        if (raw == null) raw = "";
        if (raw.length() == 0) {
            return n1.l_2.c;
        }
        // Invalid JSON or any element that is not an object lands in the catch, and the whole
        // stored list is ignored.
        try {
            JSONArray arr = new JSONArray(raw);
            z1.a_2 range = i1.j_2.e0(0, arr.length());
            List<FavItem> out = new ArrayList<>(n1.g_2.h0(range));
            Iterator it = range.iterator();
            while (((z1.b_2) it).e) {
                JSONObject obj = arr.getJSONObject(((z1.b_2) it).b());
                // A missing id becomes an empty string, and a missing title becomes a dash.
                String vodId = obj.optString("id", "");
                i1.j_2.l("optString(...)", vodId);
                String title = obj.optString("t", "—");
                i1.j_2.l("optString(...)", title);
                String pic = obj.optString("p");
                i1.j_2.j(pic);
                // Save writes an empty string for a null pic, so the empty string is mapped back
                // to null here.
                String picOrNull = pic.length() > 0 ? pic : null;
                // Entries without a timestamp read as 0.
                long ts = obj.optLong("ts", 0L);
                out.add(new FavItem(vodId, title, picOrNull, ts));
            }
            return out;
        } catch (Throwable th) {
            return n1.l_2.c;
        }
    }

    private final void save(Context ctx, List<FavItem> group) {
        try {
            JSONArray arr = new JSONArray();
            Iterator it = group.iterator();
            while (it.hasNext()) {
                FavItem item = (FavItem) it.next();
                JSONObject obj = new JSONObject()
                        .put("id", item.getVodId())
                        .put("t", item.getTitle());
                String pic = item.getPic();
                // JSONObject.put with a null value removes the key, so an empty string is stored
                // instead. Load turns it back into null.
                if (pic == null) pic = "";
                arr.put(obj.put("p", pic).put("ts", item.getTs()));
            }
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // following load sees the new list.
            ctx.getSharedPreferences(PREF, 0).edit().putString(KEY, arr.toString()).apply();
        } catch (Throwable th) {
            // Write failures reach the caller unchanged, unlike load, which swallows parse errors.
            throw rethrow(th);
        }
    }

    public final void add(Context ctx, String vodId, String title, String pic) {
        i1.j_2.m("ctx", ctx);
        i1.j_2.m("vodId", vodId);
        i1.j_2.m("title", title);
        List<FavItem> current = n1.j_2.s0(load(ctx));
        n1.i_2.n0(current, new VodIdMatcher(vodId));
        // The newest entry goes to index 0, so trimming from the tail drops the oldest.
        current.add(0, new FavItem(vodId, title, pic, System.currentTimeMillis()));
        // This caps the list at MAX. For example, 201 entries lose the last one.
        while (current.size() > MAX) {
            current.remove(current.size() - 1);
        }
        save(ctx, current);
    }

    public final void clear(Context ctx) {
        i1.j_2.m("ctx", ctx);
        // With the key removed, the next load takes the empty-value early return.
        ctx.getSharedPreferences(PREF, 0).edit().remove(KEY).apply();
    }

    public final boolean contains(Context ctx, String vodId) {
        i1.j_2.m("ctx", ctx);
        i1.j_2.m("vodId", vodId);
        List<FavItem> load = load(ctx);
        boolean z = false;
        // An empty list returns false without iterating.
        if (!(load instanceof Collection) || !load.isEmpty()) {
            Iterator it = load.iterator();
            z = false;
            do {
                if (!it.hasNext()) return z;
            } while (!i1.j_2.f(((FavItem) it.next()).getVodId(), vodId));
            z = true;
        }
        return z;
    }

    /**
     * If vodId is stored, it is removed. Otherwise the item is inserted at the front. No MAX trim
     * happens on this path.
     */
    public final void toggle(Context ctx, String vodId, String title, String pic) {
        i1.j_2.m("ctx", ctx);
        i1.j_2.m("vodId", vodId);
        i1.j_2.m("title", title);
        List<FavItem> current = n1.j_2.s0(load(ctx));
        boolean exists;
        if (current.isEmpty()) {
            exists = false;
        } else {
            exists = false;
            for (FavItem item : current) {
                if (i1.j_2.f(item.getVodId(), vodId)) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            n1.i_2.n0(current, new ToggleVodIdMatcher(vodId));
            this.save(ctx, current);
        } else {
            current.add(0, new FavItem(vodId, title, pic, System.currentTimeMillis()));
            this.save(ctx, current);
        }
    }

    /** Rethrows {@code thrown} unchanged without declaring its checked type. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
