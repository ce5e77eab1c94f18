// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that ll1 takes: the timer view's text is the view itself or its first TextView child.
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class iy1 implements hy1 {
    @Override
    public TextView a(View timerView) {
        if (timerView instanceof TextView) {
            return (TextView) timerView;
        }
        if (timerView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) timerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    return (TextView) group.getChildAt(i);
                }
            }
        }
        return null;
    }
}
