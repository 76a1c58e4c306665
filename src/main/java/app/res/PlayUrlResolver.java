package app.res;

import app.text.ranges.StringHelper;
import ranges.IntProgressionBase;
import ranges.IntRangeImpl;
import ranges.IntRangeIterator;
import runtime.KotlinIntrinsics;

import java.util.Collection;
import java.util.Iterator;

// 把后端返回的「相对地址/明文地址」规范化成可播的绝对 URL。
public final class PlayUrlResolver {

    /**
     * All endpoints share one base. playUrl repeats that base inline, so change both together.
     */
    public static final String AD_URL = "https://tv.streamhost.example/tv/ad.json";
    public static final String API_BASE = "https://tv.streamhost.example/tv";

    public static final String APK_URL = "https://tv.streamhost.example/tv/dl/TvApp.apk";
    public static final String CFG_BASE = "https://tv.streamhost.example/tv";
    public static final String VERSION_URL = "https://tv.streamhost.example/tv/version.json";

    public static final String WEB_PLAYER_BASE = "http://api.streamhost.example/v?auto=";

    public static final PlayUrlResolver INSTANCE = new PlayUrlResolver();

    /** 把可能是相对路径的地址拼成绝对地址；以 http 开头的原样返回，空串或 null 返回 null。 */
    public final String abs(String path) {
        if (path != null && path.length() != 0) {
            if (StringHelper.startsWith(path, "http", false)) {
                return path;
            }
            // CFG_BASE 已自带 /tv，拼之前去掉开头的 /tv 段，避免变成 /tv/tv/...
            String clean;
            // The length check leaves a bare "/tv" as is, and "/tv/x.json" becomes CFG_BASE +
            // "/x.json". "/tvshow" strips to "show", which has no leading slash, so the original
            // path is returned.
            if (StringHelper.startsWith(path, "/tv", false) && path.length() > 3) {
                clean = path.substring(3);
                KotlinIntrinsics.checkNotNullExpressionValue("substring(...)", clean);
            } else {
                clean = path;
            }
            return StringHelper.startsWith(clean, "/", false) ? CFG_BASE.concat(clean) : path;
        }
        return null;
    }

    /** 播放地址规范化：相对/明文 → 绝对 http(s)。返回空串表示无可播。 */
    public final String playUrl(String raw) {
        if (raw != null && raw.length() != 0) {
            IntProgressionBase indices = new IntRangeImpl(0, raw.length() - 1);
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                // 只要有一个非空白字符就继续处理，全是空白则视为无可播
                while (((IntRangeIterator) iterator).hasNext) {
                    char ch = raw.charAt(((IntRangeIterator) iterator).nextInt());
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        // 还原 HTML 实体
                        String url = StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(
                                StringHelper.trim(raw).toString(), "&amp;", "&"),
                                "&quot;", "\""), "&#39;", "'"), "&nbsp;", " ");
                        if (url.length() == 0) {
                            return "";
                        }
                        // 大小写不敏感地识别已带 scheme 的地址
                        if (!StringHelper.startsWith(url, "http://", true)) {
                            String scheme = "https://";
                            if (!StringHelper.startsWith(url, "https://", true)) {
                                if (StringHelper.startsWith(url, "//", false)) {
                                    scheme = "https:";
                                } else if (StringHelper.startsWith(url, "/", false)) {
                                    // This string equals API_BASE and CFG_BASE, so keep them in
                                    // step.
                                    scheme = "https://tv.streamhost.example/tv";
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

    private PlayUrlResolver() {}
}
