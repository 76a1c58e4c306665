package cn.solnelin.upuktv.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import d2.c0_2;
import d2.s_2;
import d2.t0;
import i2.c_2;
import app.res.PlayUrlResolver;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews, keeping decoded bitmaps in an in-memory cache.
 */
public abstract class ImageLoader {
    static final BitmapMemoryCache memCache = new BitmapMemoryCache();
    static final Map<ImageView, String> lastTag = Collections.synchronizedMap(new WeakHashMap<>());

    public static final void loadUrl(ImageView view, String rawUrl) {
        i1.j_2.m("<this>", view);
        // A null or empty URL clears the view, so a reused view does not keep its previous image.
        if (rawUrl == null || rawUrl.length() == 0) {
            view.setImageDrawable(null);
            return;
        }
        String url = PlayUrlResolver.INSTANCE.abs(rawUrl);
        if (url == null) return;
        // The request is skipped only when this same URL has already finished loading into the
        // view. A view still loading it starts again.
        if (i1.j_2.f(lastTag.get(view), url) && i1.j_2.f(view.getTag(), "loaded")) return;
        // Weak keys let discarded views be collected even though they are remembered here.
        lastTag.put(view, url);
        view.setTag("loading");
        Bitmap cached = (Bitmap) memCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            view.setTag("loaded");
            return;
        }
        c_2 dispatcher = c0_2.b;
        i1.j_2.I(new h2.c_2(
            dispatcher.c(s_2.d) == null ? dispatcher.a(new t0(null)) : dispatcher),
            null, new BitmapFetchLambda(url, view, null), 3);
    }
}
