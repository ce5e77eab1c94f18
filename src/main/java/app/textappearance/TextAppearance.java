/*
 * Reads text-style attributes from a style resource into fields and applies them to a TextPaint.
 * Font lookup runs in stages: loadTypeface tries the font resource synchronously, and
 * resolveTypeface falls back to the family name and then a generic family chosen by typefaceIndex.
 * When the resource is not available at once, loadTypefaceAsync hands the load to a callback. The
 * fontResolved flag marks the font as final and short-circuits later loads. applyFontToPaint
 * paints with the fallback immediately and reapplies the loaded font through
 * TextPaintFontCallback.
 */
package app.textappearance;

import C.m_2;
import com.google.android.material.resources.TypefaceUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.internal.play_billing.f1_2;

public final class TextAppearance {

    private static final String TAG = "TextAppearance";

    public float textSize;
    public ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public final int typefaceIndex;
    public final int fontResourceId;
    public final String fontFamilyName;
    public Typeface font;
    public boolean fontResolved = false;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;


    public TextAppearance(Context context, int id) {
        TypedArray array = context.obtainStyledAttributes(id, B2.a_2.y);
        this.textSize = array.getDimension(0, 0);
        this.textColor = f1_2.c(context, array, 3);
        f1_2.c(context, array, 4);
        f1_2.c(context, array, 5);
        this.textStyle = array.getInt(2, 0);
        this.typefaceIndex = array.getInt(1, 1);
        // One attribute index feeds both the font resource id and the family name, preferring the
        // first index when it is set.
        int fontFamilyId = array.hasValue(12) ? 12 : 10;
        this.fontResourceId = array.getResourceId(fontFamilyId, 0);
        this.fontFamilyName = array.getString(fontFamilyId);
        array.getBoolean(14, false);
        this.shadowColor = f1_2.c(context, array, 6);
        this.shadowDx = array.getFloat(7, 0.0f);
        this.shadowDy = array.getFloat(8, 0.0f);
        this.shadowRadius = array.getFloat(9, 0.0f);
        array.recycle();
        // A second read for letter spacing; hasValue separates an unset attribute from an explicit
        // 0, so an unset one leaves the paint's spacing untouched.
        array = context.obtainStyledAttributes(id, B2.a_2.q);
        this.hasLetterSpacing = array.hasValue(0);
        this.letterSpacing = array.getFloat(0, 0.0f);
        array.recycle();
    }

    public final void resolveTypeface() {
        // A typeface already set, for example by a resource load, is kept; the family name is
        // tried only when none exists.
        if (this.font == null && this.fontFamilyName != null) {
            this.font = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (this.font == null) {
            // Maps 1, 2 and 3 to sans-serif, serif and monospace, and anything else to the
            // default; the constructor defaults the index to 1.
            switch (this.typefaceIndex) {
                case 1:
                    this.font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.font = Typeface.SERIF;
                    break;
                case 3:
                    this.font = Typeface.MONOSPACE;
                    break;
                default:
                    this.font = Typeface.DEFAULT;
                    break;
            }
            // Applies textStyle to the chosen family; for example, index 2 with BOLD gives bold
            // serif.
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    public final Typeface loadTypeface(Context context) {
        // Once resolved, the same typeface is returned without any further loading.
        if (this.fontResolved) {
            return this.font;
        }
        // Restricted contexts skip the resource attempt and go straight to the fallback.
        if (!context.isRestricted()) {
            try {
                Typeface typeface = m_2.b(context, this.fontResourceId);
                this.font = typeface;
                // The style is applied only when the resource produced a typeface; otherwise
                // resolveTypeface fills it below.
                if (this.font != null) {
                    this.font = Typeface.create(typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + this.fontFamilyName, e);
            }
        }
        // Whatever the resource step did, including a caught exception, the fallback chain
        // guarantees a non-null font here.
        resolveTypeface();
        // Set even when the resource failed, so later calls return the fallback instead of
        // retrying.
        this.fontResolved = true;
        return this.font;
    }

    public final void loadTypefaceAsync(Context context, C.b_2 callback) {
        // When the resource is available now, it is loaded synchronously and fontResolved becomes
        // true, so the callback below fires at once.
        if (isFontResourceAvailable(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        // With no resource id, nothing can arrive later, so the fallback font is final.
        if (this.fontResourceId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            // The true flag tells the callback the font was delivered synchronously.
            callback.p(this.font, true);
            return;
        }
        try {
            TypedValue value = new TypedValue();
            // The wrapper stores the later result on this object before forwarding it to the
            // caller's callback.
            C.b_2 wrapperCallback = new TextAppearanceFontCallback(this, callback);
            ThreadLocal tempValue = m_2.a;
            if (context.isRestricted()) {
                wrapperCallback.c(-4);
                return;
            }
            m_2.c(context, this.fontResourceId, value, 0, wrapperCallback, false, false);
        } catch (Resources.NotFoundException e) {
            // Marking the font resolved on failure makes the next call report the current font
            // straight away.
            this.fontResolved = true;
            callback.n(1);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            callback.n(-3);
        }
    }

    public final boolean isFontResourceAvailable(Context context) {
        int id = this.fontResourceId;
        if (id != 0) {
            ThreadLocal tempValue = m_2.a;
            // False for resource id 0 or a restricted context; otherwise it depends on whether
            // m_2.c, called with no callback and a final true, returns non-null.
            if (!context.isRestricted() && m_2.c(context, id, new TypedValue(), 0, null, false, true) != null) {
                return true;
            }
        }
        return false;
    }

    public final void applyTextPaint(Context context, TextPaint paint, C.b_2 callback) {
        applyFontToPaint(context, paint, callback);

        // The colour is taken for the paint's current drawable state, falling back to the list's
        // default, and opaque black is used when no colour is set.
        if (this.textColor != null)
            paint.setColor(this.textColor.getColorForState(paint.drawableState, this.textColor.getDefaultColor()));
        else
            paint.setColor(0xFF000000);

        // With no shadow colour, 0 (fully transparent) is passed, so the shadow layer is
        // invisible.
        int shadowColor = 0;
        if (this.shadowColor != null) {
            shadowColor = this.shadowColor.getColorForState(paint.drawableState, this.shadowColor.getDefaultColor());
        }
        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    public final void applyFontToPaint(Context context, TextPaint paint, C.b_2 callback) {
        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(context, paint, loadTypeface(context));
        } else {
            resolveTypeface();
            // The paint gets the fallback font now; if the async load succeeds,
            // TextPaintFontCallback applies the loaded one to this same paint.
            applyTypefaceToPaint(context, paint, this.font);
            loadTypefaceAsync(
                    context,
                    new TextPaintFontCallback(this, context, paint, callback));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface tf) {
        Typeface adjustedTypeface = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), tf);
        // Keeps the original typeface when no weight-adjusted copy is produced.
        if (adjustedTypeface != null) {
            tf = adjustedTypeface;
        }
        paint.setTypeface(tf);
        // Styles requested but missing from the typeface are faked. For example, textStyle
        // BOLD_ITALIC (3) on a BOLD typeface (1) leaves 2: no fake bold, but a -0.25 skew for
        // italic.
        int fake = textStyle & ~tf.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
