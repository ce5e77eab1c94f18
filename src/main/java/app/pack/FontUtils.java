/*
 * Applies typefaces loaded from the app's assets to TextViews, keeping each successfully created
 * Typeface in a static map keyed by asset path so a font file is read only once. applyAttributes
 * takes the font path from a styled attribute, and applyAppFont uses one fixed asset font; both go
 * through loadTypeface.
 */
package app.pack;

import app.core.AttrIds;

import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public abstract class FontUtils {
    /**
     * Guarded by synchronizing on the map itself; it holds only successful loads.
     */
    public static final HashMap typefaceCache;
    /**
     * Remembered after the first successful load; it stays null while loading fails, so each
     * applyAppFont call retries.
     */
    public static Typeface appTypeface;

    static {
        HashMap map = new HashMap();
        typefaceCache = map;
    }

    public static final void applyAttributes(TextView textView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (textView == null) {
            return;
        }
        if (attrs != null) {
            // Index 0 of this styleable array holds the font asset path; the TypedArray is
            // recycled after use, as the framework requires.
            TypedArray typedArray = textView.getContext().obtainStyledAttributes(attrs, AttrIds.attrIdsSecondary, defStyleAttr, defStyleRes);
            String string = typedArray.getString(0);
            Typeface typeface = null;
            if (string != null) {
                AssetManager assets = textView.getContext().getAssets();
                Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
                typeface = loadTypeface(assets, string);
            }
            // Runs whenever attrs is given, so a missing font path sets null and the view falls
            // back to the default typeface.
            textView.setTypeface(typeface);
            typedArray.recycle();
        }
    }

    public static final Typeface loadTypeface(AssetManager assets, String path) {
        Typeface typeface;
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(path, "path");
        HashMap map = typefaceCache;
        synchronized (map) {
            if (!map.containsKey(path)) {
                try {
                    typeface = Typeface.createFromAsset(assets, path);
                    map.put(path, typeface);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface = null;
                }
            } else {
                typeface = (Typeface) map.get(path);
            }
        }
        return typeface;
    }

    public static final void applyAppFont(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface typeface = appTypeface;
        if (typeface == null) {
            AssetManager assets = textView.getContext().getAssets();
            Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
            Typeface loaded = loadTypeface(assets, "fonts/app-font.ttf");
            textView.setTypeface(loaded);
            appTypeface = loaded;
            return;
        }
        textView.setTypeface(typeface);
    }
}
