/*
 * Coroutine body that refreshes a countdown text on the paid pack screen. It computes the time
 * left from AppFlags.startTime, splits it into hours, minutes and seconds, and writes them as
 * H:M:S text into a view of the binding. Once ads are enabled, it refreshes the pack's unlock
 * progress and cancels its own scope. create stores the launching scope in receiver, which
 * invokeSuspend needs for that cancel.
 */
package app.ui.handlers;

import com.google.android.gms.internal.ads.PaidPackBinding;
import kotlinx.coroutines.CoroutineScopeKt;
import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.activities.PaidPack;

import java.util.concurrent.TimeUnit;

import app.billing.AppFlags;
import app.tasks.AppContextHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ads.AdManager;
import app.install.InstallInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaidPackCountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaidPackBinding binding;
    public final PaidPack pack;
    /**
     * Set by create to the CoroutineScope the body runs in, then cast back and cancelled in
     * invokeSuspend.
     */
    public Object receiver;

    public PaidPackCountdownCoroutine(PaidPackBinding zg, PaidPack paidPack, Continuation continuation) {
        super(2, continuation);
        this.binding = zg;
        this.pack = paidPack;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaidPackCountdownCoroutine paidPackCountdownCoroutine = new PaidPackCountdownCoroutine(this.binding, this.pack, continuation);
        paidPackCountdownCoroutine.receiver = obj;
        return paidPackCountdownCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PaidPackCountdownCoroutine paidPackCountdownCoroutine = (PaidPackCountdownCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        paidPackCountdownCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        InstallInfo installInfo = AppFlags.installInfo;
        // 45 minute countdown from the start time
        long j = (!AdManager.isYandexEnabled() ? 1 : 0) * 2700 * 1000L - (System.currentTimeMillis() - AppFlags.startTime.get());
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The remaining time is split into whole units. With j = 3,725,000 ms, hours is 1, and the
        // remaining 125,000 ms gives minutes = 2 and seconds = 5. The base is 2,700,000 ms only
        // when the AdManager check returns false; otherwise it is 0, and j is the negated elapsed
        // time.
        long hours = timeUnit.toHours(j);
        long millis = j - TimeUnit.HOURS.toMillis(hours);
        long minutes = timeUnit.toMinutes(millis);
        long seconds = timeUnit.toSeconds(millis - TimeUnit.MINUTES.toMillis(minutes));
        AppFontTextView appFontTextView = (AppFontTextView) this.binding.t;
        // Only single-digit parts get a leading "0"; values of 10 or more are shown
        // as plain numbers.
        Object pad = hours < 10 ? "0" + hours : new Long(hours);
        Object minutesText = minutes < 10 ? "0" + minutes : new Long(minutes);
        Object secondsText = seconds < 10 ? "0" + seconds : new Long(seconds);
        appFontTextView.setText(pad + ":" + minutesText + ":" + secondsText);
        // When ads are enabled, the unlock progress is refreshed and the scope cancelled, so work
        // in that scope stops. Otherwise the scope is left running.
        if (AppFlags.isAdsEnabled()) {
            AppContextHolder companion = PaidPack.DEFAULT_LIMITS;
            this.pack.refreshUnlockProgress();
            CoroutineScopeKt.cancel(coroutineScope, null);
        }
        return Unit.INSTANCE;
    }
}
