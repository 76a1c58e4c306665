package cn.solnelin.upuktv.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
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
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A null or empty URL clears the view and forgets its URL, so a reused view does not keep
        // its previous image and loads it again when given it back.
        if (rawUrl == null || rawUrl.length() == 0) {
            view.setImageDrawable(null);
            lastTag.remove(view);
            return;
        }
        String url = PlayUrlResolver.INSTANCE.abs(rawUrl);
        if (url == null) return;
        // The request is skipped only when this same URL has already finished loading into the
        // view. A view still loading it starts again.
        if (Intrinsics.areEqual(lastTag.get(view), url) && Intrinsics.areEqual(view.getTag(), "loaded")) return;
        // Weak keys let discarded views be collected even though they are remembered here.
        lastTag.put(view, url);
        view.setTag("loading");
        Bitmap cached = (Bitmap) memCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            view.setTag("loaded");
            return;
        }
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        BuildersKt.launch(new ContextScope(
            dispatcher.get(Job.Key) == null ? dispatcher.plus(JobKt.Job(null)) : dispatcher),
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, FetchCoverKt.fetchCover(url, view));
    }
}
