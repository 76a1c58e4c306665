package app.res;

import cn.solnelin.upuktv.api.PlayResult;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;

// 把后端返回的「相对地址/明文地址」规范化成可播的绝对 URL。
public final class PlayUrlResolver {

    /**
     * All endpoints share one base: scheme://host[:port] from the system property upuktv.base, read
     * on each call so that a run or a test can point it at its stand-in. Every URL is built from it.
     */
    public static String BASE() { return System.getProperty("upuktv.base", "https://tv.streamhost.example"); }
    public static String AD_URL() { return BASE() + "/tv/ad.json"; }
    public static String API_BASE() { return BASE() + "/tv"; }

    public static String APK_URL() { return BASE() + "/tv/dl/TvApp.apk"; }
    public static String CFG_BASE() { return BASE() + "/tv"; }
    public static String VERSION_URL() { return BASE() + "/tv/version.json"; }

    public static String WEB_PLAYER_BASE() { return BASE() + "/v?auto="; }

    public static final PlayUrlResolver INSTANCE = new PlayUrlResolver();

    /** 把可能是相对路径的地址拼成绝对地址；以 http 开头的原样返回，空串或 null 返回 null。 */
    public static final String abs(String path) {
        if (path != null && path.length() != 0) {
            if (StringsKt.startsWith(path, "http", false)) {
                return path;
            }
            // CFG_BASE 已自带 /tv，拼之前去掉开头的 /tv 段，避免变成 /tv/tv/...
            String clean;
            // Only a "/tv/" prefix is stripped, so a bare "/tv" stays, and "/tv/x.json" becomes CFG_BASE +
            // "/x.json". "/tvshow" is not stripped, and a path without a leading slash gets one,
            // so every relative path comes back absolute.
            if (StringsKt.startsWith(path, "/tv/", false)) {
                clean = path.substring(3);
                Intrinsics.checkNotNullExpressionValue(clean, "substring(...)");
            } else {
                clean = path;
            }
            return StringsKt.startsWith(clean, "/", false) ? CFG_BASE().concat(clean) : CFG_BASE() + "/" + clean;
        }
        return null;
    }

    /** 播放地址规范化：相对/明文 → 绝对 http(s)。返回空串表示无可播。 */
    public static final String playUrl(String raw) {
        if (raw != null && raw.length() != 0) {
            IntProgression indices = new IntRange(0, raw.length() - 1);
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                // 只要有一个非空白字符就继续处理，全是空白则视为无可播
                while (iterator.hasNext()) {
                    char ch = raw.charAt(((IntIterator) iterator).nextInt());
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        // 还原 HTML 实体
                        String url = StringsKt.trim((CharSequence) raw).toString()
                                .replace("&amp;", "&").replace("&quot;", "\"")
                                .replace("&#39;", "'").replace("&nbsp;", " ");
                        if (url.length() == 0) {
                            return "";
                        }
                        // 大小写不敏感地识别已带 scheme 的地址
                        if (!StringsKt.startsWith(url, "http://", true)) {
                            String scheme = "https://";
                            if (!StringsKt.startsWith(url, "https://", true)) {
                                if (StringsKt.startsWith(url, "//", false)) {
                                    scheme = "https:";
                                } else if (StringsKt.startsWith(url, "/", false)) {
                                    // A relative path goes under CFG_BASE (without the /tv strip
                                    // that abs does).
                                    scheme = CFG_BASE();
                                }
                                url = scheme.concat(url);
                            }
                        }
                        return url;
                    }
                }
            }
        }
        return "";
    }

    /** 主地址可播就用主地址，否则用备用地址（alt_url / alt）；都没有则返回空串。 */
    public static final String pick(PlayResult r) {
        String url = playUrl(r.getUrl());
        return url.length() != 0 ? url : playUrl(r.getAltUrl());
    }

    private PlayUrlResolver() {}
}
