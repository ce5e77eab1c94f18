/*
 * One callback class serving four kinds of listener, chosen by type, each casting target to the
 * view or activity it expects. invoke and accept route types 0 and 2 to the bodies in accept, and
 * types 1 and above to handleResult. Type 0 moves the menu pager to the given page, type 2 applies
 * a bitmap to a BlurPackImageFrameLayout, type 1 reacts to a PaidPack's paid state, and any other
 * type redraws a PackView. Callbacks that listen on a pack remove this exact instance from its
 * listener set, so they must be the object that was registered.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.KeyEvent;

import app.core.ValueCallback;
import kotlin.Unit;
import app.listeners.ListenerSet;
import app.listeners.RunnableSetNotifier;
import app.pack.PaidType;
import app.tasks.AppContextHolder;
import databinding.MenuBinding;
import com.calnebex.jampad.activities.MenuActivity;
import com.calnebex.jampad.activities.PaidPack;
import com.calnebex.jampad.components.BlurPackImageFrameLayout;
import com.calnebex.jampad.components.ViewPager;
import com.calnebex.jampad.components.packview.PackView;
import com.calnebex.jampad.ext.Pack;

public final class ResultCallback implements ValueCallback {
    public final int type;
    public final KeyEvent.Callback target;

    public ResultCallback(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    public final void handleResult(PaidType paidType) {
        switch (this.type) {
            case 1:
                // Only BOUGHT launches the pack and finishes the screen. Every state, bought or
                // not, then unregisters, so the PaidPack hears a single change.
                if (paidType == PaidType.BOUGHT) {
                    PaidPack paidPack = (PaidPack) this.target;
                    AppContextHolder holder = PaidPack.DEFAULT_LIMITS;
                    paidPack.launchPackAndFinish();
                }
                Pack pack = ((PaidPack) this.target).pack;
                ((RunnableSetNotifier) pack.paidState.listeners).remove(this);
                return;
            default:
                // Any paid state makes the PackView drop this listener and request a redraw
                // through postInvalidate; the value itself is not read.
                PackView packView = (PackView) this.target;
                Pack pack2 = packView.getPack();
                ((RunnableSetNotifier) pack2.paidState.listeners).remove(this);
                packView.postInvalidate();
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                accept(obj);
                break;
            case 1:
                handleResult((PaidType) obj);
                break;
            case 2:
                accept((Bitmap) obj);
                break;
            default:
                handleResult((PaidType) obj);
                break;
        }
        return unit;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Integer num = (Integer) obj;
                MenuBinding activityMenuBinding = ((MenuActivity) this.target).binding;
                ((ViewPager) activityMenuBinding.pager).setCurrentItem(num.intValue());
                return;
            case 1:
                handleResult((PaidType) obj);
                return;
            case 2:
                Bitmap bitmap = (Bitmap) obj;
                BlurPackImageFrameLayout blurPackImageFrameLayout = (BlurPackImageFrameLayout) this.target;
                Paint paint = BlurPackImageFrameLayout.bitmapPaint;
                blurPackImageFrameLayout.focus(bitmap);
                blurPackImageFrameLayout.postInvalidate();
                // Stays registered on the pack's midiHolder listeners while the pack has no image,
                // and removes itself once hasImage() is true. With no pack, nothing is removed.
                if (blurPackImageFrameLayout.getPack() != null) {
                    Pack pack = blurPackImageFrameLayout.getPack();
                    if (pack.hasImage()) {
                        Pack pack2 = blurPackImageFrameLayout.getPack();
                        ((ListenerSet) pack2.midiHolder.listeners).remove(this);
                        return;
                    }
                    return;
                }
                return;
            default:
                handleResult((PaidType) obj);
                return;
        }
    }
}
