/*
 * Handles MediaPlayer completion for an AudioPlayerBase: kind 0 runs onStopCallback and other
 * kinds run onEndCallback. The field is read when playback completes, so a callback reassigned
 * later still takes effect.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
   public final int kind;
   public final AudioPlayerBase player;

   public PlayerCompletionListener(AudioPlayerBase player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final void onCompletion(MediaPlayer mediaPlayer) {
      AudioPlayerBase player = this.player;
      switch(this.kind) {
      case 0:
         player.onStopCallback.invoke(player);
         return;
      default:
         player.onEndCallback.invoke(player);
         return;
      }
   }
}
