/*
 * Makes a timer view visible, then, if a's a() finds a TextView for it, passes value and maxValue
 * to nx1's static a for that text view. The view is made visible even when no TextView is found.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ll1 {

    private final hy1 a;
    private final nx1 b;

    public ll1(iy1 timerViewProvider) {
        // Creates a new nx1 for each ll1 built with this constructor.
        this(timerViewProvider, new nx1());
    }

    public final void a(View timerView, long value, long maxValue) {
        Intrinsics.checkNotNullParameter(timerView, "timerView");
        timerView.setVisibility(View.VISIBLE);
        TextView textView = this.a.a(timerView);
        if (textView != null) {
            // nx1.a is static, so the field is only used for this call, which throws if b is null.
            this.b.getClass();
            nx1.a(textView, value, maxValue);
        }
    }

    public ll1(iy1 timerViewProvider, nx1 textDelayViewController) {
        Intrinsics.checkNotNullParameter(timerViewProvider, "timerViewProvider");
        Intrinsics.checkNotNullParameter(textDelayViewController, "textDelayViewController");
        this.a = timerViewProvider;
        this.b = textDelayViewController;
    }
}
