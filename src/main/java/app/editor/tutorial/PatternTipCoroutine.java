/*
 * Suspend lambda that shows the long-press tip for a pad, passing the recycler's own
 * long-pressed-tip callback to showTip. create gives each run a fresh instance with the same
 * recycler and pad, and invoke runs that copy's body at once.
 */
package app.editor.tutorial;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;

import kotlinx.coroutines.CoroutineScope;

public final class PatternTipCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PatternEditorRecycler recycler;
    public final PadRowView pad;

    public PatternTipCoroutine(PatternEditorRecycler recycler, PadRowView pad, Continuation continuation) {
        super(2, continuation);
        this.recycler = recycler;
        this.pad = pad;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PatternTipCoroutine(this.recycler, this.pad, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object remain) {
        // Fails with a ClassCastException unless obj is a CoroutineScope and remain is a
        // Continuation.
        PatternTipCoroutine coroutine = (PatternTipCoroutine) create((CoroutineScope) obj, (Continuation) remain);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PatternEditorRecycler recycler = this.recycler;
        Function2 onLongPressedTip = recycler.getOnLongPressedTip();
        recycler.showTip(this.pad, onLongPressedTip);
        return Unit.INSTANCE;
    }
}
