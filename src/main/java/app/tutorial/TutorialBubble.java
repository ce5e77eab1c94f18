package app.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tutorial tooltip: a rounded box with a text (and an optional icon) that TutorialFrameLayout
 * shows in its bubble layer. The pivot edge is the side that points at the target: with
 * {@link Edge#TOP} the bubble hangs below its point, with {@link Edge#BOTTOM} it stands above it,
 * with {@link Edge#NONE} it is centred on it. Without a position it points at the given view.
 */
public class TutorialBubble extends LinearLayout {
    /** The scale the show animation starts from. */
    public float startScale = 0.6f;
    /** Dismissible bubbles go away on any touch outside (TutorialFrameLayout.dismissBubbles(false)). */
    public boolean dismissible = true;
    private final List<Runnable> onDisposeAction = new ArrayList<>();
    private final TextView textView;
    private Edge pivot = Edge.NONE;
    private Point position;
    private View anchor;
    private boolean dismissed;

    public TutorialBubble(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(24f);
        setBackground(background);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setPivot(Edge edge) {
        pivot = edge;
        requestLayout();
    }

    public final void setPosition(Point point) {
        position = point;
        requestLayout();
    }

    /** The view the bubble points at when no position is set. */
    public final void setView(View view) {
        anchor = view;
        requestLayout();
    }

    public final void setText(int res) {
        textView.setText(res);
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    public final CharSequence getText() {
        return textView.getText();
    }

    public final boolean getDisposable() {
        return dismissible;
    }

    public final void setDisposable(boolean value) {
        dismissible = value;
    }

    /** Actions run once when the bubble goes away (TutorialFrameLayout removes it from its layer). */
    public final List<Runnable> getOnDisposeAction() {
        return onDisposeAction;
    }

    /** The bubble's time is up (StepAdvanceCoroutine): it goes away. */
    public final void advance() {
        dismiss();
    }

    /** Hides the bubble for good (a later dismiss does nothing). */
    public final void hide() {
        dismiss();
    }

    public final void dismiss() {
        if (dismissed) return;
        dismissed = true;
        animate().cancel();
        animate().alpha(0f).scaleX(startScale).scaleY(startScale).setDuration(200).withEndAction(this::dispose).start();
    }

    private void dispose() {
        for (Runnable action : new ArrayList<>(onDisposeAction)) action.run();
        onDisposeAction.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        place();
    }

    private void place() {
        Point target = position;
        if (target == null && anchor != null) {
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            int x = at[0] + anchor.getWidth() / 2;
            int y = pivot == Edge.TOP ? at[1] + anchor.getHeight() : pivot == Edge.NONE ? at[1] + anchor.getHeight() / 2 : at[1];
            target = new Point(x, y);
        }
        if (target == null) return;
        int[] origin = new int[2];
        if (getParent() instanceof View) ((View) getParent()).getLocationInWindow(origin);
        float x = target.x - origin[0] - getWidth() / 2f;
        float y = target.y - origin[1] - getHeight() / 2f;
        switch (pivot) {
            case TOP: y = target.y - origin[1]; break;
            case BOTTOM: y = target.y - origin[1] - getHeight(); break;
            case LEFT: x = target.x - origin[0]; break;
            case RIGHT: x = target.x - origin[0] - getWidth(); break;
            default: break;
        }
        setX(x);
        setY(y);
    }
}
