/*
 * A Kotlin coroutine body with no suspension point: when run, it makes its TutorialBubble advance
 * once. create builds a fresh instance bound to the same bubble. invoke runs that instance to
 * completion at once and returns Unit.
 */
package app.tutorial;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StepAdvanceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TutorialBubble owner;

    public StepAdvanceCoroutine(TutorialBubble tutorialBubble, Continuation continuation) {
        super(2, continuation);
        this.owner = tutorialBubble;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored. Only the owner and the new continuation carry into the
        // copy.
        return new StepAdvanceCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        StepAdvanceCoroutine coroutine = (StepAdvanceCoroutine) create(coroutineScope, (Continuation) continuation);
        // invokeSuspend is called directly and never suspends, so advance() has finished before
        // invoke returns.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here, and then the bubble is not advanced.
        ResultKt.throwOnFailure(obj);
        this.owner.advance();
        return Unit.INSTANCE;
    }
}
