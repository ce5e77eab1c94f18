// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that ll calls: the call-to-action animation, started on a view (a(view)) and cancelled (a()).
package com.yandex.mobile.ads.impl;

import android.widget.TextView;

public class kl {
    private TextView view;

    public void a(TextView callToAction) {
        view = callToAction;
        callToAction.animate().scaleX(1.05f).scaleY(1.05f).setDuration(600L).start();
    }

    public void a() {
        if (view != null) {
            view.animate().cancel();
            view = null;
        }
    }
}
