/*
 * Handles the end of MediaPlayer.prepareAsync for an AudioPlayerBase: it starts playback and then
 * runs the player's onStartCallback, unless stop() cleared playRequested meanwhile.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
   public final AudioPlayerBase player;

   public PlayerPreparedListener(AudioPlayerBase player) {
      this.player = player;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      AudioPlayerBase player = this.player;
      // Start only if playback was not cancelled while preparing
      if (player.playRequested) {
         mediaPlayer.start();
         player.onStartCallback.invoke(player);
      }
   }
}
