/*
 * Finds the R.id.call_to_action TextView in a container and passes it to b's a; c() calls b's
 * no-argument a. When the container has no such view, nothing is passed and no error is raised.
 * The context argument is only checked for null.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.mobile.ads.R;

import kotlin.jvm.internal.Intrinsics;

public final class ll<V extends ViewGroup> implements iy<V> {

    private final kl b;
    private final jz0 a;

    public ll(Context context, jz0 nativeAdAssetViewProvider, kl callToActionAnimationController) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(nativeAdAssetViewProvider, "nativeAdAssetViewProvider");
        Intrinsics.checkNotNullParameter(callToActionAnimationController, "callToActionAnimationController");
        this.a = nativeAdAssetViewProvider;
        this.b = callToActionAnimationController;
    }

    @Override
    public final void a(V container) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.a.getClass();
        // findViewById searches the container and its descendants and returns null when nothing
        // matches, which the check below handles.
        TextView textView = (TextView) container.findViewById(R.id.call_to_action);
        if (textView != null) {
            this.b.a(textView);
        }
    }

    @Override
    public final void c() {
        this.b.a();
    }
}
