/*
 * Robolectric tests for ad code: set results built from a group of named items, a timer view,
 * listener calls sent through a binder proxy to a stub, and one interstitial round through
 * AdManager. Posted callbacks run only when the main looper is idled, so the last test idles it by
 * hand. That test also sets static flags on AdManager and resets them in a finally block, so other
 * tests start from the defaults.
 */
package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdManager;
import ads.AdType;
import app.ads.binder.AdListenerProxy;
import app.ads.binder.AdListenerStub;

import com.calnebex.jampad.activities.AboutActivity;
import com.google.android.gms.ads.internal.client.zze;
import com.yandex.mobile.ads.impl.d00;
import com.yandex.mobile.ads.impl.iy1;
import com.yandex.mobile.ads.impl.l11;
import com.yandex.mobile.ads.impl.ll1;
import com.yandex.mobile.ads.impl.yz;
import com.yandex.mobile.ads.impl.zz;

import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {
    @Test
    public void nativeAssetNamesAreFilteredByKind() {
        // One group holds two named items built with different kinds; each call below gets a
        // supplier of groups, not the list itself.
        d00 group = new d00(Arrays.asList(new yz("title", zz.BLOCK), new yz("media", zz.BLOCK_INNER_AD)));
        // The test expects both names from this call and only "media" from the next. When the
        // supplier returns null, the call must give an empty set rather than fail.
        assertEquals(new HashSet<>(Arrays.asList("title", "media")), l11.a(() -> Collections.singletonList(group)));
        assertEquals(Collections.singleton("media"), l11.c(() -> Collections.singletonList(group)));
        assertEquals(Collections.emptySet(), l11.b(() -> null));
    }

    @Test
    public void timerShowsItsViewAndTheSecondsLeft() {
        FrameLayout timer = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(timer.getContext());
        timer.addView(text);
        timer.setVisibility(View.GONE);
        // The view starts GONE; after this call the test expects it visible and its child text set
        // to "4".
        new ll1(new iy1()).a(timer, 1500L, 5000L);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("4", text.getText().toString());
    }

    @Test
    public void adListenerCallsCrossTheBinderInOrder() {
        List<String> calls = new ArrayList<>();
        // Each callback records a short label, so the order in which calls arrive through the
        // binder can be compared as one list.
        AdListenerStub stub = new AdListenerStub() {
            public void onAdClosed() { calls.add("closed"); }
            public void onAdFailedToLoad(int errorCode) { calls.add("failed " + errorCode); }
            public void onAdClicked() { calls.add("clicked"); }
            public void onAdImpression() { calls.add("impression"); }
            public void onAdLoaded() { calls.add("loaded"); }
            public void onAdOpened() { calls.add("opened"); }
            public void onVideoEnded() { calls.add("video ended"); }
            public void onAppEvent(zze appEvent) { calls.add("event " + appEvent.b); }
            public void onAdLeftApplication() { calls.add("left"); }
        };
        // The proxy wraps the stub's own binder, so each proxy call reaches the stub in this
        // process without any service.
        AdListenerProxy proxy = new AdListenerProxy(stub.asBinder());
        proxy.onAdLoaded();
        proxy.onAdFailedToLoad(3);
        // Only the second constructor argument shows up in the recorded line, read back as field b
        // on the stub side.
        proxy.onAppEvent(new zze(0, "reward", "app"));
        proxy.onAdClosed();
        assertEquals(Arrays.asList("loaded", "failed 3", "event reward", "closed"), calls);
    }

    @Test
    public void aDismissedYandexInterstitialIsFollowedByTheNextOne() throws Exception {
        // Static state on AdManager, shared by the whole test run; it is set before the activity
        // starts and always reset in finally.
        AdManager.yandexEnabled = true;
        AdManager.configChecked = true;
        try {
            // setup() takes the activity through create, start and resume, so it can host the
            // full-screen ad.
            AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
            List<Object> results = new ArrayList<>();
            AdManager.INSTANCE.show(AdType.SaveRecord, screen, result -> {
                results.add(result);
                return Unit.INSTANCE;
            });
            // Polls at most 100 times, 20 ms apart (about two seconds), idling the main looper
            // each round so posted ad callbacks run. It stops as soon as a result arrives.
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle runs work posted after the result, such as loading the next ad, before
            // the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one result, true, is expected; a second callback or a false would fail here.
            assertEquals(Collections.singletonList(true), results);
            // After the shown ad is dismissed, the provider must already hold another loaded ad
            // for the same type.
            assertTrue(AdManager.currentProvider().getAd(AdType.SaveRecord).isLoaded());
        } finally {
            AdManager.configChecked = false;
            AdManager.yandexEnabled = false;
        }
    }
}
