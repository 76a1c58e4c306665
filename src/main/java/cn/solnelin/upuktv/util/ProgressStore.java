/*
 * Remembers playback positions in milliseconds, per video id and episode index, in the
 * "upuk_playback_pos" preferences. Keys look like "abc:3" for id abc and episode 3. get returns 0
 * when nothing is stored. save ignores empty ids and positions under 30 seconds, leaving any older
 * value in place.
 */
package cn.solnelin.upuktv.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressStore {
    public static final ProgressStore INSTANCE = new ProgressStore();

    private ProgressStore() {}

    private static SharedPreferences prefs(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("upuk_playback_pos", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sp, "getSharedPreferences(...)");
        return sp;
    }

    private static String key(String vodId, int episodeIndex) {
        String prefix = vodId;
        // A null id reads the key ":n". save and clear never write such a key, because they reject
        // null or empty ids.
        if (prefix == null) {
            prefix = "";
        }
        return prefix + ":" + episodeIndex;
    }

    public static long get(Context ctx, String vodId, int episodeIndex) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return prefs(ctx).getLong(key(vodId, episodeIndex), 0L);
    }

    public static void save(Context ctx, String vodId, int episodeIndex, long positionMs) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (vodId == null || vodId.length() == 0 || positionMs < 30000) return;
        prefs(ctx).edit().putLong(key(vodId, episodeIndex), positionMs).apply();
    }

    public static void clear(Context ctx, String vodId, int episodeIndex) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (vodId == null || vodId.length() == 0) return;
        prefs(ctx).edit().remove(key(vodId, episodeIndex)).apply();
    }

    /**
     * Shows minutes and seconds with no hours, dropping leftover milliseconds. For example,
     * 3725000 ms is 3725 s, which gives "62:05".
     */
    public static String fmt(long ms) {
        long totalSec = ms / 1000;
        long min = totalSec / 60;
        long sec = totalSec % 60;
        String format = String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(min), Long.valueOf(sec)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
