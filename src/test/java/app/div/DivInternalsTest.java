/*
 * Tests several div internals under Robolectric with native graphics: constant values,
 * corner-point math, tab lambdas, field parsing with expression evaluation, and painting of
 * background spans. Each test builds its objects directly and checks return values, public fields
 * or bitmap pixels.
 */
package app.div;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import app.field.parse.ActionEntry;
import app.field.parse.BackgroundStyle;
import app.field.parse.BorderStyle;
import app.field.parse.FontWeight;
import app.field.parse.InputType;
import app.field.parse.ParserFunction;
import app.field.parse.ValueMatcher;
import app.spans.SpanBackgroundDrawer;
import com.yandex.div.core.util.text.DivBackgroundSpan;
import expressions.Expression;
import geometry.CornerPointsProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import observers.UnitType;
import parsing.ParseEnvironment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import tabs.TabsAdapter;
import tabs.TabsView;
import tabview.TabTitleView;
import values.ExpressionProperty;
import values.ResolvedValue;
import widgets.SpanTextView;
import zaltaro.TabsController;
import zaltaro.TabsDividerLambda;
import zaltaro.TabsFontLambda;
import zaltaro.TabsSelectLambda;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DivInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void constantExpressionNotifiesOnceAndNeverObserves() {
        List<Object> seen = new ArrayList<>();
        ResolvedValue constant = new ResolvedValue(42L);
        ExpressionProperty resolver = new ExpressionProperty();
        // For a constant, notifyValue hands 42 to the callback at once and returns NONE.
        assertSame(UnitType.NONE, constant.notifyValue(resolver, v -> { seen.add(v); return UnitType.NONE; }));
        constant.observe(resolver, v -> { seen.add(v); return UnitType.NONE; });
        // observe registers nothing on a constant, so seen still holds a single 42.
        assertEquals(Arrays.asList(42L), seen);
        assertEquals(42L, constant.resolve(resolver));
    }

    /**
     * The first expected array reads as the point's distances to the corners, clockwise from
     * top-left: 50 is the diagonal of 30 and 40, then 40 along the right edge, 0 at the point's
     * own corner, and 30 along the bottom.
     */
    @Test
    public void cornerPointsGiveDistancesOrOffsets() {
        // a 30 x 40 box with the point at its bottom-right corner
        assertArrayEquals(new Float[] {50f, 40f, 0f, 30f}, new CornerPointsProvider(0f, 30f, 40f, 30f, 40f, 0).invoke());
        assertArrayEquals(new Float[] {15f, 15f, 5f, 25f}, new CornerPointsProvider(10f, 20f, 50f, 15f, 25f, 1).invoke());
    }

    @Test
    public void tabsLambdasStyleDividerTitlesAndPages() {
        TabsView tabs = new TabsView(context);
        new TabsDividerLambda(tabs, 1).invoke(Color.RED);
        new TabsDividerLambda(tabs, 2).invoke(false);
        // Kind 2 with false hides the divider as GONE, while kind 1 set its background to red.
        assertEquals(View.GONE, tabs.divider.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) tabs.divider.getBackground()).getColor());

        // The supplier copies pages on each call, so the third page added afterwards shows up only
        // once kind 0 refreshes the adapter, which lifts the count from 2 to 3.
        List<View> pages = new ArrayList<>(Arrays.asList(new View(context), new View(context)));
        tabs.setZaltaRoAdapter(new TabsAdapter(() -> new ArrayList<>(pages)));
        pages.add(new View(context));
        new TabsDividerLambda(tabs, 0).invoke(kotlin.Unit.INSTANCE);
        assertEquals(3, tabs.viewPager.getAdapter().getCount());
        // Item 2 is the third page, which exists only after that refresh.
        new TabsSelectLambda(new TabsController(tabs), 2).invoke();
        assertEquals(2, tabs.viewPager.getCurrentItem());

        TabTitleView title = new TabTitleView(context);
        // Kind 0 sets the unselected weight and kind 1 the selected one. LIGHT gives 300 until
        // setSelected(true) switches the title to BOLD's 700.
        new TabsFontLambda(title, 0).invoke(FontWeight.LIGHT);
        new TabsFontLambda(title, 1).invoke(FontWeight.BOLD);
        assertEquals(300, title.getTypeface().getWeight());
        title.setSelected(true);
        assertEquals(700, title.getTypeface().getWeight());
    }

    @Test
    public void fieldsParseAndExpressionsEvaluate() throws Exception {
        List<Exception> errors = new ArrayList<>();
        // Parse errors go to this lambda instead of being thrown, so the test can count them at
        // the end.
        ParseEnvironment env = new ParseEnvironment(e -> { errors.add(e); return Unit.INSTANCE; });
        // org.json accepts single-quoted strings, so the escaped quotes make 'few' a string
        // literal inside the expression.
        JSONObject json = new JSONObject("{'text': 'Hi @{name}, @{count * 2 + 1} left, @{count > 5 || size < 0 ? missing : \\'few\\'}', 'alpha': 2,"
                + " 'font_size': '@{size > 10 ? size : 10}', 'lines': '@{missing}', 'actions': [{'log_id': 'a'}, 7]}");
        ExpressionProperty resolver = new ExpressionProperty(Map.of("name", "Ann", "count", 3L, "size", 8L));

        // With count 3 and size 8, count * 2 + 1 is 7. The condition count > 5 || size < 0 is
        // false, so the conditional yields 'few', and the result needs no value for missing.
        assertEquals("Hi Ann, 7 left, few", ((Expression<?>) ParserFunction.VARIANT_5.invoke("text", json, env)).resolve(resolver));
        // alpha must lie in 0..1: the error is logged and the default taken
        assertEquals(1.0, ((Expression<?>) ParserFunction.VARIANT_13.invoke("alpha", json, env)).resolve(resolver));
        Expression<?> fontSize = (Expression<?>) ParserFunction.VARIANT_20.invoke("font_size", json, env);
        List<Object> seen = new ArrayList<>();
        // notifyValue reports the current value and keeps watching. Size 8 fails the > 10 test and
        // gives 10. Setting size to 14 re-evaluates the expression to 14, which adds a second
        // entry to seen.
        fontSize.notifyValue(resolver, v -> { seen.add(v); return UnitType.NONE; });
        resolver.setVariable("size", 14L);
        assertEquals(Arrays.asList(10L, 14L), seen);
        // an unknown variable falls back to the default font size
        assertEquals(12L, ((Expression<?>) ParserFunction.VARIANT_20.invoke("lines", json, env)).resolve(resolver));

        List<?> actions = (List<?>) ParserFunction.VARIANT_3.invoke("actions", json, env);
        // Of the two array items, only the object becomes an ActionEntry, and its json still holds
        // log_id. The bare 7 is not kept.
        assertEquals("a", ((ActionEntry) actions.get(0)).json.getString("log_id"));
        assertEquals(1, actions.size());
        // Three errors in total reached the handler.
        assertEquals(3, errors.size());
        // ValueMatcher kind 9 maps the string email to InputType.EMAIL, and kind 14 maps it back,
        // so for this value the two kinds are inverses.
        assertSame(InputType.EMAIL, new ValueMatcher(9).invoke("email"));
        assertEquals("email", new ValueMatcher(14).invoke(InputType.EMAIL));
    }

    @Test
    public void spanBackgroundsArePaintedBehindTheirRanges() {
        SpannableString text = new SpannableString("plain marked text runs on to a second line");
        DivBackgroundSpan span = new DivBackgroundSpan(new BorderStyle(new ResolvedValue(2L), null, null),
                new BackgroundStyle(new ResolvedValue(Color.RED)));
        // Characters 6 to 12 (end exclusive) are the word marked on the first line. The second
        // span, 18 to 35, is meant to cross the line break.
        text.setSpan(span, 6, 12, 0);
        DivBackgroundSpan wrapped = new DivBackgroundSpan(null, new BackgroundStyle(new ResolvedValue(Color.BLUE)));
        text.setSpan(wrapped, 18, 35, 0);
        SpanBackgroundDrawer drawer = new SpanBackgroundDrawer(new SpanTextView(context), new ExpressionProperty());
        // The spans are set on the text and also added to drawer.spans. The test puts them in both
        // places.
        drawer.spans.add(span);
        drawer.spans.add(wrapped);
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        Layout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, 260).build();
        // At width 260 and text size 20 the text must wrap into exactly two lines, or the
        // wrapped-range checks would sample the wrong rows.
        assertEquals(2, layout.getLineCount());
        Bitmap bitmap = Bitmap.createBitmap(300, layout.getHeight(), Bitmap.Config.ARGB_8888);
        drawer.drawBackgrounds(new Canvas(bitmap), text, layout);

        // Every check samples 3 px below a line's top. A pixel value of 0 is fully transparent,
        // meaning nothing was painted there.
        int firstY = layout.getLineTop(0) + 3;
        assertEquals(Color.RED, bitmap.getPixel((int) (layout.getPrimaryHorizontal(6) + layout.getPrimaryHorizontal(12)) / 2, firstY));
        // Character 3 lies inside plain, outside both spans.
        assertEquals(0, bitmap.getPixel((int) layout.getPrimaryHorizontal(3), firstY));
        // the wrapped range covers the first line's end and the second line's start
        assertEquals(Color.BLUE, bitmap.getPixel((int) layout.getLineRight(0) - 2, firstY));
        assertEquals(Color.BLUE, bitmap.getPixel(2, layout.getLineTop(1) + 3));
        // 3 px past character 35 is just beyond the wrapped span's end on the second line, so the
        // pixel there must stay unpainted.
        assertEquals(0, bitmap.getPixel((int) layout.getPrimaryHorizontal(35) + 3, layout.getLineTop(1) + 3));
    }
}
