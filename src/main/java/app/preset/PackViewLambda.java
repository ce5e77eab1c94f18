package app.preset;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.context.ContextElement;
import app.context.ContextKey;

import kotlinx.coroutines.Job;
import app.coroutines.select.JobKey;
import app.coroutines.select.ParentLink;
import app.coroutines.select.ParentLinks;

import collectors.CheckedCollector;

import scopes.ScopedTask;

import com.calnebex.jampad.components.packview.PackView;

/**
 * id 0 draws a spinning dashed circle, 1 draws a drawable into a rect, and any other id is the
 * context-fold step below.
 */
public final class PackViewLambda implements Function2 {
    public final int id;
    public final Object owner;

    public PackViewLambda(int i, Object obj) {
        this.id = i;
        this.owner = obj;
    }

    @Override // lambdas.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0: {
                PackView packView = (PackView) this.owner;
                Canvas canvas = (Canvas) obj;
                RectF rect = (RectF) obj2;
                Bitmap bitmap = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(packView, "this$0");
                Intrinsics.checkNotNullParameter(canvas, "c");
                Intrinsics.checkNotNullParameter(rect, "rect");
                // Each draw advances the rotation by 5 degrees. invalidate() then requests the
                // next frame, so the circle keeps turning while this lambda draws.
                packView.pendingOffset += (float) 5;
                canvas.rotate(packView.pendingOffset, rect.centerX(), rect.centerY());
                // Radius is a fraction of the rect width; a 70 px wide rect gives 20 px.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 3.5f, packView.dashPaint);
                packView.invalidate();
                return unit;
            }
            case 1: {
                Drawable drawable = (Drawable) this.owner;
                Canvas canvas = (Canvas) obj;
                RectF rect = (RectF) obj2;
                Bitmap bitmap2 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(drawable, "$drawable");
                Intrinsics.checkNotNullParameter(canvas, "c");
                Intrinsics.checkNotNullParameter(rect, "rect");
                // Bounds are reset from the rect on every draw, rounded to whole pixels.
                rect.round(drawable.getBounds());
                drawable.draw(canvas);
                return unit;
            }
            default: {
                // Counts context elements while making sure emissions come from the collecting job
                CheckedCollector collector = (CheckedCollector) this.owner;
                int intValue = (Integer) obj;
                ContextElement element = (ContextElement) obj2;
                ContextKey key = element.getKey();
                ContextElement current = collector.collectContext.getElement(key);
                // A non-job element must be the same instance as in the collecting context. A
                // mismatch sets the count to Integer.MIN_VALUE, which stays negative through any
                // realistic number of later increments.
                if (key != JobKey.INSTANCE) {
                    if (element != current) {
                        intValue = Integer.MIN_VALUE;
                    } else {
                        intValue++;
                    }
                    return Integer.valueOf(intValue);
                }
                Job expected = (Job) current;
                Job job = (Job) element;
                // Walks up the parent links from the emitting job. It stops at the expected job or
                // at a job that is not a ScopedTask; a missing link ends the walk at null.
                while (true) {
                    if (job == null) {
                        job = null;
                        break;
                    } else if (job == expected || !(job instanceof ScopedTask)) {
                        break;
                    } else {
                        ParentLink link = (ParentLink) ParentLinks.PARENT_LINK.get((ScopedTask) job);
                        if (link == null) {
                            job = null;
                        } else {
                            job = link.getParent();
                        }
                    }
                }
                // The emitting job must descend from the collecting job, otherwise this throws.
                if (job != expected) {
                    throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                }
                // The job adds to the count only when the collecting context has one. When both
                // are null the check passes and nothing is added.
                if (expected == null) {
                    return Integer.valueOf(intValue);
                }
                return Integer.valueOf(intValue + 1);
            }
        }
    }
}
