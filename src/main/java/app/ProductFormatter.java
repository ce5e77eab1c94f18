package app;

import kotlin.jvm.functions.Function1;

/** Names a product in BillingData's log lines (kind 0: its product id). */
public final class ProductFormatter implements Function1<Object, CharSequence> {
    public final int kind;

    public ProductFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object product) {
        return ((SavedProduct) product).productId;
    }
}
