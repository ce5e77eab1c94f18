/*
 * Holds an ordered list of tutorial steps and the index of the current one. Steps call
 * setCurrentIndex through next(). Any index outside the list means no current step, which is how
 * reset() ends the tutorial.
 */
package app.tutorial;

import com.calnebex.jampad.components.TutorialFrameLayout;

import java.util.List;

public class TutorialController {
    public int currentIndex;
    public final TutorialFrameLayout layout;
    public final List<? extends TutorialStep> steps;

    public TutorialController(TutorialFrameLayout tutorialFrameLayout, List<? extends TutorialStep> list) {
        this.steps = list;
        this.layout = tutorialFrameLayout;
    }

    public final TutorialStep getCurrentStep() {
        int i = this.currentIndex;
        // An out-of-range index, including one past the end or a negative one, yields null.
        // Callers treat null as no active step.
        if (i < 0 || i >= this.steps.size()) {
            return null;
        }
        return this.steps.get(this.currentIndex);
    }

    public void onComplete() {
    }

    public final void reset() {
        this.layout.overlay.removeAllViews();
        // Setting the index to size() leaves no current step, so the overlay stops drawing and
        // routing touches to steps.
        setCurrentIndex(this.steps.size());
        this.layout.invalidateLayers();
    }

    public final void setCurrentIndex(int i) {
        // Only a real change clears the outgoing step's secondary layer. Setting the same index
        // just triggers a redraw.
        if (this.currentIndex != i) {
            TutorialStep currentStep = getCurrentStep();
            if (currentStep != null) {
                currentStep.frameLayout.secondaryLayer.removeAllViews();
            }
            this.currentIndex = i;
            getCurrentStep();
        }
        // The redraw runs in both cases, so the new step, or nothing, is drawn on the next frame.
        this.layout.invalidateLayers();
    }
}
