package libs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.impl.d00;
import com.yandex.mobile.ads.impl.iy1;
import com.yandex.mobile.ads.impl.l11;
import com.yandex.mobile.ads.impl.ll1;
import com.yandex.mobile.ads.impl.yz;
import com.yandex.mobile.ads.impl.zz;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {
    @Test
    public void nativeAssetNamesAreFilteredByKind() {
        d00 group = new d00(Arrays.asList(new yz("title", zz.BLOCK), new yz("media", zz.BLOCK_INNER_AD)));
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
        new ll1(new iy1()).a(timer, 1500L, 5000L);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("4", text.getText().toString());
    }
}
