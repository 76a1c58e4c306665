/*
 * Drives the ijk media player entirely through reflection, looking up its classes and methods by
 * name at run time. The constructor builds the player, tries to load its native libraries, then
 * registers five dynamic-proxy listeners, each backed by a handler object that holds this engine.
 * VideoSizeForwarder and BufferingForwarder read onVideoSize and onBuffering when an event fires,
 * so a callback set through a setOn* method after construction still reaches them. Playback
 * commands and queries call player methods found by name, and any failure is thrown unchanged.
 */
package cn.solnelin.upuktv.engine;

import android.content.Context;
import android.view.Surface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class IjkPlayerEngine implements PlayerEngine {
    private final Object player;
    private final Class<?> playerClass;

    /**
     * The callback fields are package-private so the handler classes in this package can read
     * them. Each is null until its setter runs, and BufferingForwarder and VideoSizeForwarder skip
     * a null callback.
     */
    Function0 onPrepared;

    Function1 onError;

    Function0 onCompletion;

    Function2 onVideoSize;

    Function1 onBuffering;

    private final String name = "ijkPlayer";

    /**
     * Builds a dynamic proxy for the nested interface IMediaPlayer$<str> and passes it to the
     * player's set<str> method. For example, "OnInfoListener" loads IMediaPlayer$OnInfoListener
     * and calls setOnInfoListener. Every call on the proxy, whatever the method, goes to callback
     * with the method name and its arguments, or an empty array when there are none.
     */
    private final void setListener(String str, Function2 callback) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> proxyClass = Class.forName("tv.danmaku.ijk.media.player.IMediaPlayer$" + str);

        Object proxy = Proxy.newProxyInstance(proxyClass.getClassLoader(),new Class[]{proxyClass},(proxyObj,method,args)->{
            Intrinsics.checkNotNullParameter(callback, "$handler");
            String name = method.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            callback.invoke(name,args == null ? new Object[0] : args);

            // Listener methods returning a primitive need a non-null default
            String name2 = method.getReturnType().getName();
            // A proxy that returns null for a primitive return type throws NullPointerException,
            // so boolean gets FALSE and int gets 0. Other return types, such as void, get null,
            // and the callback's own result is never used.
            return Intrinsics.areEqual(name2,"boolean") ? Boolean.FALSE : Intrinsics.areEqual(name2,"int") ? 0 : null;
        });
        Method method = this.playerClass.getMethod("set" + str,proxyClass);
        method.invoke(this.player,proxy);
    }

    @Override
    public void setOnBuffering(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "cb");
        this.onBuffering = callback;
    }

    @Override
    public void setOnCompletion(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "cb");
        this.onCompletion = callback;
    }

    @Override
    public void setOnError(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "cb");
        this.onError = callback;
    }

    @Override
    public void setOnPrepared(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "cb");
        this.onPrepared = callback;
    }

    @Override
    public void setOnVideoSizeChanged(Function2 callback) {
        Intrinsics.checkNotNullParameter(callback, "cb");
        this.onVideoSize = callback;
    }

    /**
     * A missing player class or Context constructor throws its checked reflection exception out of
     * the constructor, and no engine is created.
     */
    public IjkPlayerEngine(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, "context");
        this.playerClass = Class.forName("tv.danmaku.ijk.media.player.IjkMediaPlayer");
        Constructor<?> constructor = this.playerClass.getConstructor(Context.class);
        this.player = constructor.newInstance(context);

        // Native loading calls the static loadLibrariesOnce with a null loader. Any failure,
        // including a missing IjkLibLoader class, is swallowed and construction goes on.
        try {
            Class<?> loaderClass = Class.forName("tv.danmaku.ijk.media.player.IjkLibLoader");
            Method method = this.playerClass.getMethod("loadLibrariesOnce",loaderClass);
            method.invoke(null,new Object[]{null});
        } catch (Throwable th) {

        }

        // Listeners can be registered only once this.player exists, because setListener calls
        // set<str> on it.
        setListener("OnPreparedListener",new PrepareCallback(this));

        setListener("OnErrorListener",new ErrorCallback(this));

        setListener("OnCompletionListener",new CompletionCallback(this));

        setListener("OnVideoSizeChangedListener",new VideoSizeForwarder(this));

        setListener("OnInfoListener",new BufferingForwarder(this));
    }

    /**
     * Finds the public player method named str whose parameter types match the arguments, then
     * calls it. Each type comes from the argument: Surface and String map to themselves, Long maps
     * to primitive long, null maps to Object, and anything else maps to its own class. So
     * invoke("seekTo", 5000L) looks up seekTo(long), while a boxed Integer would look up an
     * Integer parameter, not int.
     */
    private final void invoke(String str,Object... objects) {
        try {
            Method method;
            Collection arrayList = new ArrayList(objects.length);
            for (Object obj : objects) {
                arrayList.add(obj instanceof Surface ? Surface.class :
                        obj instanceof String ? String.class :
                                obj instanceof Long ? Long.TYPE :
                                        obj != null ? obj.getClass() :
                                                Object.class);
            }
            Class[] clsArr = (Class[]) arrayList.toArray(new Class[0]);
            Class<?> cls = this.playerClass;
            method = cls.getMethod(str, (Class[]) Arrays.copyOf(clsArr, clsArr.length));
            method.invoke(this.player,Arrays.copyOf(objects, objects.length));
        } catch (Throwable th) {
            // NoSuchMethodException, or an InvocationTargetException wrapping the player's own
            // exception, is thrown as is without being unwrapped.
            throw rethrow(th);
        }
    }
    @Override
    public void attach(Surface surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        invoke("setSurface",surface);
    }

    @Override
    public long getDuration() {
        try {
            Class<?> playerClass = this.playerClass;
            Method  method = playerClass.getMethod("getDuration");
            Object obj = method.invoke(this.player);
            Long l = obj instanceof Long ? (Long) obj : null;
            // Any result that is not a Long, null included, is reported as 0.
            return l != null ? l.longValue() : 0L;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long getPosition() {
        try {
            Object obj = this.playerClass.getMethod("getCurrentPosition").invoke(this.player);
            Long l = obj instanceof Long ? (Long) obj : null;
            return l != null ? l.longValue() : 0L;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            Class<?> playerClass = this.playerClass;
            Method m =playerClass.getMethod("isPlaying");
            Object obj =m.invoke(this.player);
            Boolean bool = obj instanceof Boolean ? (Boolean) obj : null;
            // A non-Boolean or null result counts as not playing.
            return bool != null ? bool.booleanValue() : false;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void load(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        // reset returns a player that already holds a source to idle, which setDataSource needs.
        invoke("reset");
        // prepareAsync returns at once. Readiness arrives later through the OnPreparedListener
        // proxy registered in the constructor.
        invoke("setDataSource",str);
        invoke("prepareAsync");
    }

    @Override
    public void pause() {
        invoke("pause");
    }

    @Override
    public void release() {
        invoke("release");
    }

    @Override
    public void resume() {
        // resume and start both call the player's start, so they behave the same here.
        invoke("start");
    }

    @Override
    public void seekTo(long j) {
        // Boxing to Long lets invoke map the argument to primitive long and find seekTo(long).
        invoke("seekTo",Long.valueOf(j));
    }

    @Override
    public void start() {
        invoke("start");
    }

    @Override
    public void stop() {
        invoke("stop");
    }

    // Throws any exception, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception escapes without wrapping.
        // Declaring a RuntimeException return lets callers write throw rethrow(th), which ends the
        // path for the compiler.
        throw (T) thrown;
    }
}
