package app.purchase;


import app.ProductPackage;
import app.pack.PaidType;

import com.google.android.play.core.appupdate.ObservableValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Listens to a pack's product package: once it counts as purchased (the pack itself or premium),
 * a PAID pack becomes BOUGHT and an AD pack FREE.
 */
public final class PaidTypeUpdater implements Function1<Object, Object> {
    public final ObservableValue paidType;
    public final ProductPackage productPackage;

    public PaidTypeUpdater(ObservableValue paidType, ProductPackage productPackage) {
        this.paidType = paidType;
        this.productPackage = productPackage;
    }

    @Override
    public Object invoke(Object purchased) {
        if (Boolean.TRUE.equals(purchased)) {
            if (paidType.k() == PaidType.PAID) paidType.o(PaidType.BOUGHT);
            else if (paidType.k() == PaidType.AD) paidType.o(PaidType.FREE);
        }
        return Unit.INSTANCE;
    }
}
