/*
 * Wraps a callback for AudioPlayerBase so that running it also resets playback state. Kind 0
 * passes its argument on, then clears looping and the file path. Any other kind passes the player
 * itself, then also clears the streaming and play-requested flags.
 */
package app.core;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function1 {
   public final int kind;
   public final Function1 action;
   public final AudioPlayerBase player;

   public ActionInvoker(Function1 action, AudioPlayerBase player, int kind) {
      this.kind = kind;
      this.action = action;
      this.player = player;
   }

   @Override
   public final Object invoke(Object value) {
      AudioPlayerBase player = this.player;
      Function1 action = this.action;
      switch(this.kind) {
      case 0:
         action.invoke(value);
         player.setLooping(false);
         player.audioFilePath = null;
         return Unit.INSTANCE;
      default:
         action.invoke(player);
         player.streaming = false;
         player.playRequested = false;
         player.setLooping(false);
         player.audioFilePath = null;
         return Unit.INSTANCE;
      }
   }
}
