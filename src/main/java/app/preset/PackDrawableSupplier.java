/*
 * Supplies, on demand, one of four drawables from the view's context, chosen by id. Ids 4, 5 and 6
 * ask for the same resources as ids 0, 1 and 2, and every other id asks for the same resource as
 * id 3, so ids 0 and 4 return the same image. Each call goes back to the context; nothing is
 * cached here.
 */
package app.preset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.calnebex.jampad.components.packview.PackView;

public final class PackDrawableSupplier implements Function0 {
    public final int id;
    public final PackView view;

    public PackDrawableSupplier(PackView packView, int i) {
        this.id = i;
        this.view = packView;
    }

    @Override // lambdas.Lambda0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                Bitmap bitmap = PackView.scanLineBitmap;
                // Fails at once with a Kotlin null-parameter error if the supplier was built
                // without a view, before the context is touched.
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context = this.view.getContext();
                Drawable drawable = context.getDrawable(2131231030);
                // Context.getDrawable is nullable, so checkNotNull turns a null into an immediate
                // exception and callers always receive a non-null Drawable.
                Intrinsics.checkNotNull(drawable);
                return drawable;
            case 1:
                Bitmap bitmap2 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context2 = this.view.getContext();
                Drawable drawable2 = context2.getDrawable(2131230977);
                Intrinsics.checkNotNull(drawable2);
                return drawable2;
            case 2:
                Bitmap bitmap3 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context3 = this.view.getContext();
                Drawable drawable3 = context3.getDrawable(2131231048);
                Intrinsics.checkNotNull(drawable3);
                return drawable3;
            case 3:
                Bitmap bitmap4 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context4 = this.view.getContext();
                Drawable drawable4 = context4.getDrawable(2131231038);
                Intrinsics.checkNotNull(drawable4);
                return drawable4;
            case 4:
                Bitmap bitmap5 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context5 = this.view.getContext();
                Drawable drawable5 = context5.getDrawable(2131231030);
                Intrinsics.checkNotNull(drawable5);
                return drawable5;
            case 5:
                Bitmap bitmap6 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context6 = this.view.getContext();
                Drawable drawable6 = context6.getDrawable(2131230977);
                Intrinsics.checkNotNull(drawable6);
                return drawable6;
            case 6:
                Bitmap bitmap7 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context7 = this.view.getContext();
                Drawable drawable7 = context7.getDrawable(2131231048);
                Intrinsics.checkNotNull(drawable7);
                return drawable7;
            // Any id not matched above, negative ids included, lands here with the same resource
            // as id 3.
            default:
                Bitmap bitmap8 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Context context8 = this.view.getContext();
                Drawable drawable8 = context8.getDrawable(2131231038);
                Intrinsics.checkNotNull(drawable8);
                return drawable8;
        }
    }
}
