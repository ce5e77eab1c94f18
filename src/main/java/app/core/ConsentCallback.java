package app.core;

import A2.OnSuccessListener;

import S4.ConsentManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import android.util.Log;

/**
 * A single callback serves the success, error and form-available paths.
 */
public final class ConsentCallback implements OnSuccessListener, Z2.c_2, Z2.b_2 {
   public final Function1 callback;

   public ConsentCallback(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void onSuccess(Object value) {
      this.callback.invoke(value);
   }

   /**
    * Error path. Clearing the in-progress flag lets a later request start; the callback may be
    * null.
    */
   @Override
   public final void q(com.android.billingclient.api.i_2 result) {
      ConsentManager.requestInProgress.set(false);
      Log.w("ConsentModule", "RequestConsent Error " + result.a + ": " + result.b);
      Function1 callback = this.callback;
      if (callback != null) {
         callback.invoke(Boolean.FALSE);
      }
   }

   /**
    * Marks consent as required. A show requested while the request was in flight runs now with the
    * stored callback. That callback is then cleared so it runs only once.
    */
   @Override
   public final void b() {
      Function1 callback = this.callback;
      ConsentManager.requestInProgress.set(false);
      ConsentManager.consentRequired = true;
      if (ConsentManager.showRequested) {
         FullscreenActivity activity = FullscreenActivity.current;
         // Throws if no FullscreenActivity is current.
         Intrinsics.checkNotNull(activity);
         ConsentManager.showConsentForm(activity, ConsentManager.pendingCallback);
         ConsentManager.pendingCallback = null;
      }

      if (callback != null) {
         callback.invoke(Boolean.TRUE);
      }
   }
}
