// Stands in for the Yandex Mobile Ads SDK's resource ids: the id that a native ad's call-to-action view carries.
package com.yandex.mobile.ads;

import android.view.View;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int call_to_action = View.generateViewId();

        private id() {
        }
    }
}
