package libs;

import static org.junit.Assert.assertEquals;

import android.hardware.SensorEvent;

import app.div.binding.RewardedShowTask;
import app.sensor.ShakeListener;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {
    private static SensorEvent event(float x, float y, float z) throws Exception {
        Constructor<SensorEvent> constructor = SensorEvent.class.getDeclaredConstructor(int.class);
        constructor.setAccessible(true);
        SensorEvent event = constructor.newInstance(3);
        event.values[0] = x;
        event.values[1] = y;
        event.values[2] = z;
        return event;
    }

    @Test
    public void firesOnlyPastTheThreshold() throws Exception {
        int[] shakes = {0};
        ShakeListener listener = new ShakeListener();
        listener.callback = new RewardedShowTask((Runnable) () -> shakes[0]++, 0, null);
        listener.onSensorChanged(event(0f, 0f, 9.81f));
        listener.onSensorChanged(event(20f, 10f, 9.81f));
        assertEquals(1, shakes[0]);
    }
}
