// Stands in for the DivKit lambda that builds SpanBackgroundDrawer's line renderers on first use, under the name
// app.spans.LineHelperFactory: kind 1 makes the one-line renderer, 0 the several-lines one.
package app.spans;

import kotlin.jvm.functions.Function0;

public final class LineHelperFactory implements Function0<LineHelper> {
    private final SpanBackgroundDrawer drawer;
    private final int kind;

    public LineHelperFactory(SpanBackgroundDrawer drawer, int kind) {
        this.drawer = drawer;
        this.kind = kind;
    }

    @Override
    public LineHelper invoke() {
        return new SpanLineHelper(drawer.view, drawer.resolver, kind);
    }
}
