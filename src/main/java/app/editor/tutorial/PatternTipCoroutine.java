package app.editor.tutorial;

import app.lang.VoidResult;

import app.coroutines.impl.SuspendLambdaBase;
import app.coroutines.core.SuspendContinuation;

import app.functions.Lambda2;

import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;

import app.coroutines.select.LaunchScope;

/**
 * Suspend lambda that shows the long-press tip for one pad.
 */
public final class PatternTipCoroutine extends SuspendLambdaBase implements Lambda2 {
    public final PatternEditorRecycler recycler;
    public final PadRowView pad;

    public PatternTipCoroutine(PatternEditorRecycler recycler, PadRowView pad, SuspendContinuation continuation) {
        super(2, continuation);
        this.recycler = recycler;
        this.pad = pad;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new PatternTipCoroutine(this.recycler, this.pad, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object remain) {
        // Runs the new instance at once. invokeSuspend has no suspension point, so it completes
        // before returning.
        PatternTipCoroutine coroutine = (PatternTipCoroutine) create((LaunchScope) obj, (SuspendContinuation) remain);
        VoidResult unit = VoidResult.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PatternEditorRecycler recycler = this.recycler;
        Lambda2 onLongPressedTip = recycler.getOnLongPressedTip();
        recycler.showTip(this.pad, onLongPressedTip);
        return VoidResult.INSTANCE;
    }
}
