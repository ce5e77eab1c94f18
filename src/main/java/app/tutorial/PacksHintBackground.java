/*
 * Overlay for the packs screen that tints the whole view and prints a centred hint, using a
 * shorter string in compact layouts. The hint is drawn twice: first with a thick, semi-transparent
 * stroke paint, then with the fill paint on top, which gives outlined text. onSizeChanged calls
 * configurePaints, which sizes both paints from the root view's width and requests a redraw.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.core.FullscreenActivity;
import app.tasks.AppContextHolder;

import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.PacksBackground;

public final class PacksHintBackground extends PacksBackground {
    public Paint strokePaint;
    public Paint textPaint;

    public PacksHintBackground(Context context) {
        super(context);
    }

    public final void configurePaints() {
        Paint textPaint = this.textPaint;
        textPaint.setColor(-1);
        Paint.Align align = Paint.Align.CENTER;
        textPaint.setTextAlign(align);
        FullscreenActivity fullscreenActivity = FullscreenActivity.current;
        // Text size scales with the root view width, e.g. 1080 px gives 67.5 px; both paints use
        // the same size so outline and fill line up.
        textPaint.setTextSize(AppContextHolder.getRootView().getWidth() / 16.0f);
        Context appContext = JamPad.appContext;
        textPaint.setTypeface(AppContextHolder.loadTypeface(getContext().getAssets()));
        int color = getResources().getColor(R.color.bgButtons);
        Paint strokePaint = this.strokePaint;
        strokePaint.setColor(color);
        strokePaint.setTextAlign(align);
        strokePaint.setTextSize(AppContextHolder.getRootView().getWidth() / 16.0f);
        strokePaint.setTypeface(AppContextHolder.loadTypeface(getContext().getAssets()));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // A 20 px stroke at alpha 130 forms a translucent border around each glyph.
        strokePaint.setStrokeWidth(20.0f);
        strokePaint.setAlpha(130);
        postInvalidate();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(1879048192);
        Context appContext = JamPad.appContext;
        String text = (AppContextHolder.isCompactLayout() ? getResources().getText(R.string.tutorialTabPackHint_s) : getResources().getText(R.string.tutorialTabPackHint)).toString();
        float width = getWidth() / 2.0f;
        float height = getHeight() / 2.0f;
        Paint paint = this.textPaint;
        // The outline pass comes first so the fill drawn next covers its inner half. The baseline
        // is moved down by textSize / 2.8, about 24 px at size 67.5, to centre the glyphs
        // visually.
        canvas.drawText(text, width, (paint.getTextSize() / 2.8f) + height, this.strokePaint);
        canvas.drawText((AppContextHolder.isCompactLayout() ? getResources().getText(R.string.tutorialTabPackHint_s) : getResources().getText(R.string.tutorialTabPackHint)).toString(), getWidth() / 2.0f, (paint.getTextSize() / 2.8f) + (getHeight() / 2.0f), paint);
    }

    @Override // android.view.View
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Paints are configured before the superclass handles the size change, and configurePaints
        // posts an invalidate so the next draw uses the new text size.
        configurePaints();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
