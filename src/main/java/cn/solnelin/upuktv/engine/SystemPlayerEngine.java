package cn.solnelin.upuktv.engine;

import android.media.MediaPlayer;
import android.view.Surface;

public final class SystemPlayerEngine implements PlayerEngine {
   private final MediaPlayer mp;

   private v1.a_2 onPrepared;

   private v1.l_2 onError;

   private v1.a_2 onCompletion;

   private v1.p_2 onVideoSize;

   private v1.l_2 onBuffering;

   private final String name = "System";

   /**
    * Passes what and extra on as one message string, e.g. "MediaPlayer error what=1 extra=-1004".
    */
   public static boolean dispatchError(SystemPlayerEngine engine, MediaPlayer player, int what, int extra) {
      i1.j_2.m("this$0", engine);
      v1.l_2 callback = engine.onError;
      if (callback != null) {
         callback.invoke("MediaPlayer error what=" + what + " extra=" + extra);
      }

      // Returning true marks the error handled, so MediaPlayer does not also call the completion
      // listener.
      return true;
   }

   public static void dispatchPrepared(SystemPlayerEngine engine, MediaPlayer player) {
      i1.j_2.m("this$0", engine);
      v1.a_2 callback = engine.onPrepared;
      if (callback != null) {
         callback.invoke();
      }

   }

   @Override
   public void setOnBuffering(v1.l_2 callback) {
      i1.j_2.m("cb", callback);
      this.onBuffering = callback;
   }

   @Override
   public void setOnCompletion(v1.a_2 callback) {
      i1.j_2.m("cb", callback);
      this.onCompletion = callback;
   }

   @Override
   public void setOnError(v1.l_2 callback) {
      i1.j_2.m("cb", callback);
      this.onError = callback;
   }

   @Override
   public void setOnPrepared(v1.a_2 callback) {
      i1.j_2.m("cb", callback);
      this.onPrepared = callback;
   }

   @Override
   public void setOnVideoSizeChanged(v1.p_2 callback) {
      i1.j_2.m("cb", callback);
      this.onVideoSize = callback;
   }

   public SystemPlayerEngine() {
      MediaPlayer mediaPlayer = new MediaPlayer();
      this.mp = mediaPlayer;

      this.mp.setOnPreparedListener( new PreparedDispatcher(0, this));

      this.mp.setOnErrorListener(new ErrorDispatcher(0, this));

      this.mp.setOnCompletionListener((mp)->{
         i1.j_2.m("this$0", this);
         v1.a_2 callback = this.onCompletion;
         if (callback != null) {
            callback.invoke();
         }
         });

      this.mp.setOnVideoSizeChangedListener((mp,width,height)->{
         i1.j_2.m("this$0", this);
         v1.p_2 callback = this.onVideoSize;
         if (callback != null) {
            callback.invoke(width, height);

         }

      });
      // 701 marks buffering start, 702 buffering end
      this.mp.setOnInfoListener((mp,what,extra)->{
          i1.j_2.m("this$0", this);
          v1.l_2 callback;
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
          return false;
      });

   }

   @Override
   public void attach(Surface surface) {
      i1.j_2.m("surface", surface);
      this.mp.setSurface(surface);
   }

   @Override
   public long getDuration() {
      try {
         // Any exception from a player in the wrong state reads as 0 instead of throwing.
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
      try {
         i1.j_2.m("url", url);
         // reset makes load usable again on a player that already holds a source; setDataSource
         // needs the idle state.
         this.mp.reset();
         this.mp.setDataSource(url);
         this.mp.prepareAsync();
      } catch (Throwable th) {
         // Checked IOException from setDataSource is thrown on undeclared.
         throw rethrow(th);
      }
   }

   @Override
   public void pause() {
      // Checking isPlaying first skips a pause call while not playing; isPlaying itself can still
      // throw on a released player.
      if (this.mp.isPlaying()) {
         this.mp.pause();
      }

   }

   @Override
   public void release() {
      try {
         this.mp.release();
      } catch (Exception e) {
      }

   }

   @Override
   public void resume() {
      // Starting only when not playing keeps resume from restarting an already playing stream.
      if (!this.mp.isPlaying()) {
         this.mp.start();
      }

   }

   @Override
   public void seekTo(long position) {
      // The cast to int truncates; a position past Integer.MAX_VALUE ms wraps.
      this.mp.seekTo((int)position);
   }

   @Override
   public void start() {
      // No state check, unlike resume; start before prepare throws IllegalStateException.
      this.mp.start();
   }

   @Override
   public void stop() {
      // Errors from stop in a wrong state are swallowed, so stop may be called at any time.
      try {
         this.mp.stop();
      } catch (Exception e) {
      }

   }

   // Throws any exception, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
