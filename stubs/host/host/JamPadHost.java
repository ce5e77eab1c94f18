package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: stands in for the Android host. It boots Robolectric, launches the manifest's launcher activity,
 * follows the activities that the app starts and finishes, and runs a plain script of user actions, one a line:
 * <pre>
 *   tap ID_NAME           click the view with that id (R.id name), on the screen or in its popup
 *   tile PACK             click the shown pack tile of that pack
 *   touch ID_NAME X Y     a finger down and up at that point (pixels) of the view
 *   hold ID_NAME X Y MS [X2 Y2]  a finger down at that point for MS milliseconds, the clock running and the
 *                         screen's frames drawn (as wait does), then moved to X2 Y2 when given, and up
 *   type ID_NAME TEXT     set the text of an EditText
 *   back                  press back
 *   wait MS               let the app's threads and the main looper's clock run for MS milliseconds, drawing
 *                         the screen's frames
 *   pick PATH             answer the open file picker with that file (a relative path is in the app's data folder)
 *   permit PERMISSION     grant a permission (deny PERMISSION takes it back)
 *   shot FILE.png         save a PNG of the screen
 * </pre>
 * A finger reaches only what the screen shows: tap, touch and hold refuse a view that is not shown or lies wholly
 * off the screen. After each step it prints the top activity and its visible texts. Run it with
 * {@code mvn -q test-compile surefire:test -Dtest=JamPadHost -Djampad.script=stubs/host/walk.txt}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JamPadHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intents that started activities for a result, by the started activity. */
    private final java.util.Map<Activity, Intent> requests = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's media player: every source plays for ten seconds.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0));
        // The device's storage: 4 GiB free
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // The device's file picker answers GET_CONTENT
        android.content.ComponentName picker = new android.content.ComponentName("host.files", "host.files.Picker");
        android.content.IntentFilter pickFilter = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT);
        pickFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pickFilter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, pickFilter);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        start(launch);
        report("start");
        String script = System.getProperty("jampad.script", "stubs/host/walk.txt");
        for (String line : Files.readAllLines(new File(script).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(line.split("\\s+", 3));
            report(line);
        }
    }

    private void step(String[] words) throws Exception {
        Activity top = top();
        switch (words[0]) {
            case "tap":
                shown(find(top, words[1])).performClick();
                break;
            case "touch": { // touch ID_NAME X Y: a finger down and up at that point of the view, in pixels
                String[] xy = words[2].split("\\s+");
                View view = shown(find(top, words[1]));
                float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                long now = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "hold": { // hold ID_NAME X Y MS [X2 Y2]
                String[] args = words[2].split("\\s+");
                View view = shown(find(top, words[1]));
                float x = Float.parseFloat(args[0]), y = Float.parseFloat(args[1]);
                long down = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                run(Long.parseLong(args[2]));
                if (args.length > 4) { // the finger moves there in ten steps, a frame each
                    float x2 = Float.parseFloat(args[3]), y2 = Float.parseFloat(args[4]);
                    for (int i = 1; i <= 10; i++) {
                        long now = android.os.SystemClock.uptimeMillis();
                        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE,
                                x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
                        run(20);
                    }
                    x = x2;
                    y = y2;
                }
                long now = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "tile": {
                String name = words.length > 2 ? words[1] + " " + words[2] : words[1];
                View tile = findTile(top.getWindow().getDecorView(), name);
                if (tile == null) throw new IllegalArgumentException("no tile " + name + " on " + top);
                tile.performClick();
                break;
            }
            case "type":
                ((TextView) find(top, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                run(Long.parseLong(words[1]));
                break;
            case "pick": {
                ShadowActivity shadow = shadowOf(top);
                ShadowActivity.IntentForResult request;
                do {
                    request = shadow.getNextStartedActivityForResult();
                } while (request != null && !Intent.ACTION_GET_CONTENT.equals(picked(request.intent).getAction()));
                if (request == null) throw new IllegalStateException("no picker is open");
                String path = words.length > 2 ? words[1] + " " + words[2] : words[1];
                File file = new File(path).isAbsolute() ? new File(path) : new File(top.getDataDir(), path);
                shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                break;
            }
            case "permit":
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(words[1]);
                break;
            case "deny":
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(words[1]);
                break;
            case "shot":
                Bitmap bitmap = frame(top.getWindow().getDecorView());
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + words[0]);
        }
        settle();
    }

    /** Lets the app's threads and the main looper's clock run for that long, drawing the screen's frames. */
    private void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            settle();
            // the display draws the shown screen's next frame when something asked for one
            View shown = top().getWindow().getDecorView();
            if (shown.isDirty()) frame(shown);
        }
    }

    /** The view, when a finger can reach it: shown, and not wholly off the screen. */
    private static View shown(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            throw new IllegalArgumentException(view.getResources().getResourceEntryName(view.getId()) + " is not on the screen");
        }
        return view;
    }

    /** Runs the main looper, starts what the app started and drops what it finished. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = top();
            Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                Intent request = requests.remove(done);
                if (!stack.isEmpty()) {
                    // the result goes back to the activity that asked for it, which then comes back with focus
                    if (request != null) {
                        shadowOf(top()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    stack.peek().restart().resume().windowFocusChanged(true);
                }
                changed = true;
            }
            if (!changed) return;
        }
    }

    private void start(Intent intent) {
        ShadowActivity.IntentForResult request = null;
        if (!stack.isEmpty()) {
            request = shadowOf(top()).peekNextStartedActivityForResult();
            if (request != null && request.intent.filterEquals(intent)) shadowOf(top()).getNextStartedActivityForResult();
            else request = null;
            stack.peek().windowFocusChanged(false).pause().stop();
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // the shown screen has window focus, as on a device
            stack.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
            if (request != null) requests.put(top(), request.intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the screen, as the display does. */
    private static Bitmap frame(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The intent a chooser offers, or the intent itself. */
    private static Intent picked(Intent intent) {
        Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : null;
        return inner != null ? inner : intent;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = idName.equals("content") ? activity.findViewById(android.R.id.content) // the screen's frame
                : id == 0 ? null : activity.findViewById(id);
        // or in the popup the screen shows
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && id != 0 && popup != null && popup.isShowing()) view = popup.getContentView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + activity);
        return view;
    }

    /** The shown pack tile of that pack. */
    private static View findTile(View view, String packName) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof com.calnebex.jampad.components.packview.PackView) {
            com.calnebex.jampad.ext.Pack pack = ((com.calnebex.jampad.components.packview.PackView) view).getPack();
            if (pack != null && pack.name.equals(packName)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View tile = findTile(group.getChildAt(i), packName);
                if (tile != null) return tile;
            }
        }
        return null;
    }

    private void report(String step) {
        Activity top = top();
        List<String> texts = new ArrayList<>();
        if (top != null) collect(top.getWindow().getDecorView(), texts);
        System.out.println("> " + step);
        System.out.println("  " + (top == null ? "(no activity)" : top.getClass().getSimpleName()) + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
