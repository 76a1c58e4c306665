/*
 * Adapts android.media.MediaPlayer to PlayerEngine. One MediaPlayer is created in the constructor,
 * and all five listeners are attached there. Each listener reads its callback field when the event
 * fires, so callbacks can be set later, and a null callback just skips the event. Prepared and
 * error events pass through PreparedDispatcher and ErrorDispatcher with kind 0, which call the
 * static dispatch methods here. Duration, position and playing-state queries fall back to 0 or
 * false when MediaPlayer throws, release and stop swallow exceptions, and load rethrows them.
 */
package cn.solnelin.upuktv.engine;

import android.media.MediaPlayer;
import android.view.Surface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SystemPlayerEngine implements PlayerEngine {
   private final MediaPlayer mp;

   private Function0 onPrepared;

   private Function1 onError;

   private Function0 onCompletion;

   private Function2 onVideoSize;

   private Function1 onBuffering;

   private final String name = "System";

   /**
    * Builds one message from the two codes; for example, what=1 extra=2 gives "MediaPlayer error
    * what=1 extra=2". Returning true marks the error as handled, so MediaPlayer does not also call
    * the completion listener.
    */
   public static boolean dispatchError(SystemPlayerEngine engine, MediaPlayer player, int what, int extra) {
      Intrinsics.checkNotNullParameter(engine, "this$0");
      Function1 callback = engine.onError;
      if (callback != null) {
         callback.invoke("MediaPlayer error what=" + what + " extra=" + extra);
      }

      return true;
   }

   /**
    * The method is static and takes the engine as a parameter, because PreparedDispatcher stores
    * its target as an Object and casts it before calling here.
    */
   public static void dispatchPrepared(SystemPlayerEngine engine, MediaPlayer player) {
      Intrinsics.checkNotNullParameter(engine, "this$0");
      Function0 callback = engine.onPrepared;
      if (callback != null) {
         callback.invoke();
      }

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

   public SystemPlayerEngine() {
      MediaPlayer mediaPlayer = new MediaPlayer();
      this.mp = mediaPlayer;

      // Kind 0 makes both shared dispatchers cast this back to SystemPlayerEngine and call the
      // static dispatch methods.
      this.mp.setOnPreparedListener( new PreparedDispatcher(0, this));

      this.mp.setOnErrorListener(new ErrorDispatcher(0, this));

      this.mp.setOnCompletionListener((mp)->{
         Intrinsics.checkNotNullParameter(this, "this$0");
         Function0 callback = this.onCompletion;
         if (callback != null) {
            callback.invoke();
         }
         });

      this.mp.setOnVideoSizeChangedListener((mp,width,height)->{
         Intrinsics.checkNotNullParameter(this, "this$0");
         Function2 callback = this.onVideoSize;
         if (callback != null) {
            callback.invoke(width, height);

         }

      });
      // 701 marks buffering start, 702 buffering end
      this.mp.setOnInfoListener((mp,what,extra)->{
          Intrinsics.checkNotNullParameter(this, "this$0");
          Function1 callback;
          switch(what) {
             case 701:
                callback = this.onBuffering;
                if (callback == null) {
                   return false;
                }

                callback.invoke(true);
                break;
             case 702:
                callback = this.onBuffering;
                if (callback == null) {
                   return false;
                }

                callback.invoke(false);
                break;
             default:
                return false;
          }
          // Every path returns false, including after reporting 701 or 702, so MediaPlayer treats
          // each info event as not handled.
          return false;
      });

   }

   @Override
   public void attach(Surface surface) {
      Intrinsics.checkNotNullParameter(surface, "surface");
      this.mp.setSurface(surface);
   }

   @Override
   public long getDuration() {
      try {
         // If MediaPlayer throws, for example in a state where duration is not available, the
         // result is 0.
         return (long)this.mp.getDuration();
      } catch (Exception e) {
         return 0L;
      }
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public long getPosition() {
      try {
         return (long)this.mp.getCurrentPosition();
      } catch (Exception e) {
         return 0L;
      }
   }

   @Override
   public boolean isPlaying() {
      try {
         return this.mp.isPlaying();
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public void load(String url) {
      // reset returns the player to idle so setDataSource is allowed on a reused player. The
      // checked IOException from setDataSource, and any other failure, escapes unchanged through
      // rethrow.
      try {
         Intrinsics.checkNotNullParameter(url, "url");
         this.mp.reset();
         this.mp.setDataSource(url);
         this.mp.prepareAsync();
      } catch (Throwable th) {
         throw rethrow(th);
      }
   }

   @Override
   public void pause() {
      // Pause is issued only while playing, so a second pause call does nothing.
      if (this.mp.isPlaying()) {
         this.mp.pause();
      }

   }

   @Override
   public void release() {
      try {
         // Exceptions from release are ignored, so calling it does not throw from here.
         this.mp.release();
      } catch (Exception e) {
      }

   }

   @Override
   public void resume() {
      // Unlike start, resume calls start only when the player is not already playing.
      if (!this.mp.isPlaying()) {
         this.mp.start();
      }

   }

   @Override
   public void seekTo(long position) {
      // MediaPlayer.seekTo takes an int, so the long is narrowed. A position above
      // Integer.MAX_VALUE keeps only its low 32 bits.
      this.mp.seekTo((int)position);
   }

   @Override
   public void start() {
      this.mp.start();
   }

   @Override
   public void stop() {
      try {
         this.mp.stop();
      } catch (Exception e) {
      }

   }

   // Throws any exception, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets checked exceptions such as IOException escape without
      // wrapping. The RuntimeException return type lets callers write throw rethrow(th).
      throw (T) thrown;
   }
}
