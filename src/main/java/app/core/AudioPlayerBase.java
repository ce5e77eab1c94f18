/*
 * Plays audio along two paths that share one set of state fields. play() hands a source to a
 * MediaPlayer that prepares asynchronously. playStream() decodes an MP3 stream with Mp3Decoder
 * into a lazily created AudioTrack on the calling thread. audioFilePath, streaming and
 * playRequested record what is playing; stop() clears them, which also makes a running stream fade
 * out. setEndCallback wraps a caller's handler in ActionInvoker, so every end or stop also resets
 * that state.
 */
package app.core;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.LazyKt;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import com.calnebex.jampad.native_.Mp3Decoder;

import java.io.FileInputStream;
import java.util.concurrent.locks.ReentrantLock;

import app.DefaultCallback;
import app.LazyProvider;

public abstract class AudioPlayerBase {
   public final MediaPlayer mediaPlayer;
   public final Lazy audioTrack$delegate;
   /**
    * Path of the item now playing; playStream runs its end callback only while this still equals
    * the path it was started with.
    */
   public String audioFilePath;
   public boolean streaming;
   /**
    * Read by PlayerPreparedListener, so clearing it before preparation finishes keeps the
    * MediaPlayer from starting.
    */
   public boolean playRequested;
   public Function1 onStartCallback;
   public Function1 onEndCallback;
   public Function1 onStopCallback;
   /**
    * Held for a whole playStream call, so a second stream waits until the first has ended or faded
    * out.
    */
   public final ReentrantLock lock;

   public AudioPlayerBase() {
      MediaPlayer player = new MediaPlayer();
      player.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).build());
      this.mediaPlayer = player;
      this.audioTrack$delegate = LazyKt.lazy(new LazyProvider(2));
      this.onStartCallback = new DefaultCallback(1);
      this.onEndCallback = new DefaultCallback(5);
      this.onStopCallback = new SwitchCallback(0, this);
      // Until setEndCallback runs, natural completion goes to onStopCallback.
      this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this, 0));
      this.lock = new ReentrantLock();
   }

   public final AudioTrack getAudioTrack() {
      return (AudioTrack)this.audioTrack$delegate.getValue();
   }

   // Play state 3 is AudioTrack.PLAYSTATE_PLAYING
   public final boolean isPlaying() {
      return this.mediaPlayer.isPlaying() || this.getAudioTrack().getPlayState() == 3;
   }

   public final void play(String source, String filePath, boolean looping, Function1 onStart) {
      try {
         if (this.isPlaying()) {
            this.stop();
         }
         MediaPlayer mediaPlayer = this.mediaPlayer;
         mediaPlayer.reset();
         this.onStartCallback = onStart;
         // Installs fresh end and stop wrappers, so a handler from an earlier play is not carried
         // over.
         this.setEndCallback(new DefaultCallback(7));
         this.playRequested = true;
         this.audioFilePath = filePath;
         this.setLooping(looping);
         mediaPlayer.setDataSource(source);
         mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
         // Returns at once; PlayerPreparedListener starts playback later and runs onStart.
         mediaPlayer.prepareAsync();
      } catch (Exception e) {
         // After any failure, such as a bad data source, the player is left idle with no file and
         // no looping.
         this.playRequested = false;
         this.audioFilePath = null;
         this.setLooping(false);
         e.printStackTrace();
      }
   }

   public final void playStream(String filePath, FileInputStream stream, Mp3Decoder mp3Converter, Long length, Function1 onStart) {
      ReentrantLock lock = this.lock;
      lock.lock();
      try {
         if (this.getAudioTrack().getPlayState() == 3) {
            this.getAudioTrack().stop();
         }
         byte[] input = new byte[2048];
         short[] output = new short[16384];
         this.getAudioTrack().play();
         onStart.invoke(this);
         this.streaming = true;
         float volume = 1.0F;
         long totalRead = 0L;
         int read;
         do {
            // At end of stream read returns -1; this becomes an input size of 0, so the decoder is
            // still called and can drain what it buffered.
            read = stream.read(input);
            int inputSize;
            if (read > 0) {
               inputSize = read;
            } else {
               inputSize = 0;
            }
            totalRead += (long)inputSize;
            // Decode until the decoder has no more buffered samples
            while (true) {
               int samples = Mp3Decoder.decode(((Mp3Decoder)mp3Converter).handle, input, inputSize, output);
               if (!this.streaming) {
                  // Stopped: fade the stereo samples out
                  if (samples <= 0) {
                     // With no samples left to fade, volume drops to zero so both loops end.
                     volume = 0.0F;
                  }
                  for (int i = 0; i < samples; i += 2) {
                     if (volume > 0.0001F) {
                        // Volume is scaled by 0.9985 once per stereo frame: after 1000 frames it
                        // is about 0.223, and after about 6136 frames it falls below 0.0001 and
                        // becomes zero.
                        volume *= 0.9985F;
                     } else {
                        volume = 0.0F;
                     }
                     output[i] = (short)(int)(output[i] * volume);
                     int next = i + 1;
                     output[next] = (short)(int)(output[next] * volume);
                  }
               }
               this.getAudioTrack().write(output, 0, samples);
               if (samples <= 0 || !(volume > 0.0F)) {
                  break;
               }
               // Later decode calls in this inner loop pass no new input and only drain samples
               // the decoder still holds.
               inputSize = 0;
            }
         } while ((length != null && length > 0L && totalRead < length || read > -1) && volume > 0.0F);
         if (this.getAudioTrack().getPlayState() == 3) {
            this.getAudioTrack().stop();
            // A later play or stop changes audioFilePath, so only the item this call started gets
            // its end callback.
            if (Intrinsics.areEqual(this.audioFilePath, filePath)) {
               this.onEndCallback.invoke(this);
               this.audioFilePath = null;
               this.streaming = false;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Pause and flush drop any queued samples before the state is reset.
         this.streaming = false;
         this.getAudioTrack().pause();
         this.getAudioTrack().flush();
         this.audioFilePath = null;
         this.setLooping(false);
      } finally {
         lock.unlock();
      }
   }

   public final void setEndCallback(Function1 onEnd) {
      // The end wrapper passes the player to onEnd and clears every flag; the stop wrapper passes
      // on its argument and clears only looping and the path.
      this.onEndCallback = new ActionInvoker(onEnd, this, 1);
      this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this, 1));
      this.onStopCallback = new ActionInvoker(onEnd, this, 0);
   }

   public final void setLooping(boolean looping) {
      this.mediaPlayer.setLooping(looping);
   }

   /** Pauses the MediaPlayer; no end or stop callback runs, and the next play starts afresh. */
   public final void pause() {
      if (this.mediaPlayer.isPlaying()) {
         this.mediaPlayer.pause();
      }
   }

   /** Stops playback when the screen that plays goes away. */
   public void onStop() {
      stop();
   }

   public void stop() {
      if (this.isPlaying()) {
         this.onStopCallback.invoke(this);
      }
      this.playRequested = false;
      // Clearing this makes a running playStream loop fade out and return; the AudioTrack itself
      // is not stopped here.
      this.streaming = false;
      MediaPlayer mediaPlayer = this.mediaPlayer;
      if (mediaPlayer.isPlaying()) {
         mediaPlayer.stop();
         mediaPlayer.reset();
      }
      this.audioFilePath = null;
   }
}
