/*
 * Paints rounded backgrounds behind text ranges marked with DivBackgroundSpan. drawBackgrounds
 * takes each span in the spans list, finds its start and end offsets in the given Spanned, maps
 * them to layout lines and x positions, and picks one of two lazily built SpanLineHelper instances
 * depending on whether the span starts and ends on the same line. The chosen helper's kind field
 * then decides the drawing path: kind 0 draws a first-line piece, full-width middle lines and a
 * last-line piece, and any other kind draws one rectangle. Every piece is drawn through a
 * FileStoreRenderer built from the span's border and background, the canvas and the helper's
 * resolver.
 */
package app.spans;

import app.cache2.FileStoreRenderer;
import app.field.parse.BackgroundStyle;
import app.field.parse.BorderStyle;

import widgets.SpanTextView;

import kotlin.Lazy;


import kotlin.LazyKt;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.div.core.util.text.DivBackgroundSpan;

import java.util.ArrayList;
import java.util.Iterator;

import values.ExpressionProperty;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the background for all {@link DivBackgroundSpan}-s on the view.
 */
public final class SpanBackgroundDrawer {
    public final View view;
    /**
     * Spans are drawn in list order, so later spans paint over earlier ones; their offsets are
     * looked up in the Spanned passed to drawBackgrounds.
     */
    public final ArrayList spans;
    public final ExpressionProperty resolver;
    public final Lazy startLineHelper;
    public final Lazy multiLineHelper;

    public SpanBackgroundDrawer(SpanTextView view, ExpressionProperty resolver) {
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        this.view = view;
        this.resolver = resolver;
        this.spans = new ArrayList();
        // Lazy, so each helper is built only when a span first needs it and is then reused for
        // every later span.
        this.startLineHelper = LazyKt.lazy(new LineHelperFactory(this, 1));
        this.multiLineHelper = LazyKt.lazy(new LineHelperFactory(this, 0));
    }

    public final void drawBackgrounds(Canvas canvas, Spanned spanned, Layout layout) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Iterator it = this.spans.iterator();
        while (it.hasNext()) {
            DivBackgroundSpan divBackgroundSpan = (DivBackgroundSpan) it.next();
            int spanStart = spanned.getSpanStart(divBackgroundSpan);
            int spanEnd = spanned.getSpanEnd(divBackgroundSpan);
            int lineForOffset = layout.getLineForOffset(spanStart);
            int lineForOffset2 = layout.getLineForOffset(spanEnd);
            // The x positions are truncated to whole pixels by the int cast.
            int primaryHorizontal = (int) layout.getPrimaryHorizontal(spanStart);
            int primaryHorizontal2 = (int) layout.getPrimaryHorizontal(spanEnd);
            // A span whose start and end fall on the same line uses startLineHelper; a span
            // crossing lines uses multiLineHelper.
            LineHelper lineHelper = lineForOffset == lineForOffset2 ? (LineHelper) this.startLineHelper.getValue() : (LineHelper) this.multiLineHelper.getValue();
            BorderStyle border = divBackgroundSpan.b;
            SpanLineHelper spanLineHelper = (SpanLineHelper) lineHelper;
            int kind = spanLineHelper.kind;
            BackgroundStyle background = divBackgroundSpan.c;
            View helperView = spanLineHelper.view;
            switch (kind) {
                case 0: {
                    // span covers several lines: first line, full middle lines, last line
                    int paragraphDirection = layout.getParagraphDirection(lineForOffset);
                    // For a right-to-left paragraph (direction -1) the first piece runs to the
                    // line's left edge; otherwise it runs to the right edge.
                    float firstLineEnd = paragraphDirection == -1 ? layout.getLineLeft(lineForOffset) : layout.getLineRight(lineForOffset);
                    int firstBottom = LineHelper.getLineBottom(layout, lineForOffset);
                    int firstTop = LineHelper.getLineTop(layout, lineForOffset);
                    DisplayMetrics displayMetrics = helperView.getResources().getDisplayMetrics();
                    Intrinsics.checkNotNullExpressionValue(displayMetrics, "view.resources.displayMetrics");
                    FileStoreRenderer renderer = new FileStoreRenderer(displayMetrics, border, background, canvas, spanLineHelper.resolver);
                    // Only the corner values at indices 0–1 and 6–7 are kept and indices 2–5 are
                    // zeroed, so the first piece is rounded on one side only; if the renderer has
                    // no radii, all eight stay 0 and the corners are square.
                    float[] firstRadii = new float[8];
                    float[] radii = (float[]) renderer.radiiOrNativeReportsDir;
                    if (radii != null) {
                        firstRadii[0] = radii[0];
                        firstRadii[1] = radii[1];
                        firstRadii[2] = 0.0F;
                        firstRadii[3] = 0.0F;
                        firstRadii[4] = 0.0F;
                        firstRadii[5] = 0.0F;
                        firstRadii[6] = radii[6];
                        firstRadii[7] = radii[7];
                    }
                    renderer.draw(firstRadii, primaryHorizontal, firstTop, (int) firstLineEnd, firstBottom);
                    // Lines strictly between the first and last are filled edge to edge with zero
                    // radii; with a span over only two lines this loop does not run.
                    for (int line = lineForOffset + 1; line < lineForOffset2; line++) {
                        int top = LineHelper.getLineTop(layout, line);
                        int bottom = LineHelper.getLineBottom(layout, line);
                        float left = (int) layout.getLineLeft(line);
                        float right = (int) layout.getLineRight(line);
                        renderer.draw(new float[8], left, top, right, bottom);
                    }
                    // Uses the right edge when the paragraph direction is -1 and the left edge
                    // otherwise.
                    int lastLineStart = (int) (paragraphDirection == -1 ? layout.getLineRight(lineForOffset) : layout.getLineLeft(lineForOffset));
                    int lastBottom = LineHelper.getLineBottom(layout, lineForOffset2);
                    int lastTop = LineHelper.getLineTop(layout, lineForOffset2);
                    // The mirror of the first piece: only indices 2–5 keep their radii.
                    float[] lastRadii = new float[8];
                    float[] radii2 = (float[]) renderer.radiiOrNativeReportsDir;
                    if (radii2 != null) {
                        lastRadii[0] = 0.0F;
                        lastRadii[1] = 0.0F;
                        lastRadii[2] = radii2[2];
                        lastRadii[3] = radii2[3];
                        lastRadii[4] = radii2[4];
                        lastRadii[5] = radii2[5];
                        lastRadii[6] = 0.0F;
                        lastRadii[7] = 0.0F;
                    }
                    renderer.draw(lastRadii, lastLineStart, lastTop, primaryHorizontal2, lastBottom);
                    break;
                }
                default: {
                    int top = LineHelper.getLineTop(layout, lineForOffset);
                    int bottom = LineHelper.getLineBottom(layout, lineForOffset);
                    // min and max give a positive width whichever side the span starts on, for
                    // example start x 120 and end x 40 draw from 40 to 120.
                    int min = Math.min(primaryHorizontal, primaryHorizontal2);
                    int max = Math.max(primaryHorizontal, primaryHorizontal2);
                    DisplayMetrics displayMetrics = helperView.getResources().getDisplayMetrics();
                    Intrinsics.checkNotNullExpressionValue(displayMetrics, "view.resources.displayMetrics");
                    FileStoreRenderer renderer = new FileStoreRenderer(displayMetrics, border, background, canvas, spanLineHelper.resolver);
                    // A single-line span gets all of the renderer's corner radii.
                    renderer.draw((float[]) renderer.radiiOrNativeReportsDir, min, top, max, bottom);
                    break;
                }
            }
        }
    }
}
