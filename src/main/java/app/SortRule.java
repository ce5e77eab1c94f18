package app;

import java.util.Locale;

import app.pack.Pack;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small one-argument rules, by kind: 11 a pack's sort key by name (lower case), 12 a pack's sort
 * order; 15 (a dialog's show action) and 17 (the pack picker's default result) do nothing.
 */
public final class SortRule implements Function1 {
    public final int kind;

    public SortRule(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 11:
                return ((Pack) value).name.toLowerCase(Locale.ROOT);
            case 12:
                return ((Pack) value).sortOrder;
            default:
                return Unit.INSTANCE;
        }
    }
}
