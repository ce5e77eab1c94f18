/*
 * Coroutine body that, when the menu activity reports the tutorial as required, points the user at
 * the project button. It attaches a review bubble to the button and keeps it from being disposed,
 * animates the button through AppHelpers.drawAttention, and then sets AppFlags.tutorialShown. If
 * the tutorial is not required it does nothing, and it finishes without suspending.
 */
package app.ui.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.billing.AppFlags;
import databinding.MenuBinding;
import app.tutorial.Edge;
import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.MenuActivity;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.radio.NavigationButton;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MenuTutorialCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuActivity activity;

    public MenuTutorialCoroutine(MenuActivity menuActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = menuActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MenuTutorialCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MenuTutorialCoroutine menuTutorialCoroutine = (MenuTutorialCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        menuTutorialCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MenuActivity menuActivity = activity;
        // Everything below depends on isTutorialRequired(). A false result returns Unit at once.
        if (menuActivity.isTutorialRequired()) {
            TutorialFrameLayout tutorialLayout = menuActivity.getTutorialLayout();
            // binding is read twice, and a null at either point throws instead of skipping the
            // tutorial step. This must therefore run only after the menu's binding has been set.
            MenuBinding menuBinding = menuActivity.binding;
            if (menuBinding != null) {
                // setDisposable(false) is applied to the bubble returned by createViewBubble,
                // which is anchored to the project button with Edge.BOTTOM.
                tutorialLayout.createViewBubble(R.string.leave_us_review_bubble, (NavigationButton) menuBinding.projectButton, Edge.BOTTOM, 7000L).setDisposable(false);
                MenuBinding menuBinding2 = menuActivity.binding;
                if (menuBinding2 != null) {
                    NavigationButton navigationButton = (NavigationButton) menuBinding2.projectButton;
                    Intrinsics.checkNotNullExpressionValue(navigationButton, "projectButton");
                    AppHelpers.drawAttention(navigationButton, 2000L, 0L);
                    // The shown flag is set only after both the bubble and the attention animation
                    // were requested, so a throw above leaves it unset.
                    AppFlags.tutorialShown.set(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
