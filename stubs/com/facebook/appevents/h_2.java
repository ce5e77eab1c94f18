// Stands in for an R8-merged helper class under an obfuscated name: Material's MaterialAttributes.resolveBoolean
// (t), TypefaceUtils.maybeCopyWithFontWeightAdjustment (q) and Play services Tasks.forResult (o),
// forException (n) and whenAll (w). Each member hands on to the real library.
package com.facebook.appevents;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.TypefaceUtils;

import java.util.Collection;

public final class h_2 {
    private h_2() {
    }

    public static boolean t(Context context, int attributeResId, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attributeResId, defaultValue);
    }

    public static Typeface q(Configuration configuration, Typeface typeface) {
        return TypefaceUtils.maybeCopyWithFontWeightAdjustment(configuration, typeface);
    }

    public static Task o(Object result) {
        return Tasks.forResult(result);
    }

    public static Task n(Exception exception) {
        return Tasks.forException(exception);
    }

    public static Task w(Collection<? extends Task<?>> tasks) {
        return Tasks.whenAll(tasks);
    }
}
