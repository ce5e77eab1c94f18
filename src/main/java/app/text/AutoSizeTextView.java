/*
 * Extends the shimmer text view with automatic text sizing. The constructor reads shimmer settings
 * and auto-size settings from styled attributes. When auto-size is on, fitText scales the text so
 * that it fills the view width less padding and the side drawables, within minTextSize and
 * maxTextSize. A refit happens when the size changes, during measure, when text is set, and when
 * auto-size is switched on. Any outside call to setTextSize switches auto-size off.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import app.core.AttrIds;

public abstract class AutoSizeTextView extends ShimmerTextView {
    // Extra width added to the measured text when fitting it to the view
    public final int measureOffset = 20;
    public boolean autoSize;
    public int minTextSize;
    /**
     * The default of Integer.MAX_VALUE means no upper clamp until the attribute or setter gives
     * one.
     */
    public int maxTextSize = Integer.MAX_VALUE;
    
    public AutoSizeTextView(Context context) {
        super(context);
    }
    
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        Intrinsics.checkNotNullParameter(context, "context");
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, AttrIds.attrIdsLayout, 0, 0);
            this.setShimmerEnabled(a.getBoolean(1, false));
            this.setKeepShimmer(a.getBoolean(0, false));
            // When the attribute is absent the radius stays at -1. ShimmerTextView.onDraw replaces
            // any negative radius with a third of the padded height.
            this.setShimmerRadius(a.getDimensionPixelSize(9, -1));
            this.setShimmerPaddingLeft((float)a.getDimensionPixelSize(5, 0));
            this.setShimmerPaddingTop((float)a.getDimensionPixelSize(7, 0));
            this.setShimmerPaddingRight((float)a.getDimensionPixelSize(6, 0));
            this.setShimmerPaddingBottom((float)a.getDimensionPixelSize(3, 0));
            // Shorthand values use -1 to mean absent. They are applied after the per-side values
            // and in this order, so the value at index 2, which sets all four sides, wins over
            // every other.
            int padding = a.getDimensionPixelSize(8, -1);
            if (padding > -1) {
                this.setShimmerPaddingTop((float)padding);
                this.setShimmerPaddingBottom((float)padding);
            }
            
            padding = a.getDimensionPixelSize(4, -1);
            if (padding > -1) {
                this.setShimmerPaddingLeft((float)padding);
                this.setShimmerPaddingRight((float)padding);
            }
            
            padding = a.getDimensionPixelSize(2, -1);
            if (padding > -1) {
                this.setShimmerPaddingLeft((float)padding);
                this.setShimmerPaddingTop((float)padding);
                this.setShimmerPaddingRight((float)padding);
                this.setShimmerPaddingBottom((float)padding);
            }
            
            a.recycle();
        }
        
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, AttrIds.attrIdsPrimary, 0, 0);
            // Auto-size is read before the limits. If it switches on here, refitText sees a width
            // of 0 during construction, so fitText does nothing.
            this.setAutoSize(a.getBoolean(0, false));
            this.setMinTextSize(a.getDimensionPixelSize(2, 0));
            this.setMaxTextSize(a.getDimensionPixelSize(1, Integer.MAX_VALUE));
            a.recycle();
        }
        
    }
    
    /**
     * Subtracts start and end padding, plus the left (index 0) and right (index 2) compound
     * drawables with their padding. For example, 300 minus 16+16 padding minus a 24px drawable
     * with 8px padding gives 236.
     */
    public final int availableWidth(int measuredWidth) {
        int width = this.getPaddingStart() + this.getPaddingEnd();
        Drawable drawable = this.getCompoundDrawables()[0];
        if (drawable != null) {
            width += drawable.getBounds().width() + this.getCompoundDrawablePadding();
        }
        
        drawable = this.getCompoundDrawables()[2];
        if (drawable != null) {
            width += drawable.getBounds().width() + this.getCompoundDrawablePadding();
        }
        
        return measuredWidth - width;
    }
    
    public static void refitText(AutoSizeTextView view) {
        int width = view.availableWidth(view.getWidth());
        view.fitText(width);
    }
    
    public final void fitText(int width) {
        if (width > 0) {
            // Measures at a fixed reference size of 64px, so the fitting size scales in a straight
            // line from the measured width.
            this.getPaint().setTextSize(64.0F);
            String text = this.getText().toString();
            // On API 28 and higher, all-caps text is uppercased with the default locale before it
            // is measured.
            if (Build.VERSION.SDK_INT >= 28 && this.isAllCaps()) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                String upperText = text.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperText, "toUpperCase(...)");
                text = upperText;
            }
            
            // The size is 64 × width / (text width + 20), capped at the maximum, raised to the
            // minimum (the minimum wins if it exceeds the maximum), floored, and set in pixels.
            // For example, 236px with text measuring 108px gives 118. Empty text gives 64 × width
            // / 20, so maxTextSize bounds it. This calls super so auto-size is not switched off.
            super.setTextSize(0, (float)Math.floor((double)Math.max((float)this.minTextSize, Math.min(this.getPaint().getTextSize() * (float)width / (this.getPaint().measureText(text) + (float)this.measureOffset), (float)this.maxTextSize))));
        }
        
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.autoSize) {
            int width = this.availableWidth(w);
            this.fitText(width);
        }
        
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.autoSize) {
            int width = this.availableWidth(this.getMeasuredWidth());
            this.fitText(width);
            // Measures again so that the measured height reflects the new text size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        
    }
    
    public final boolean getAutoSize() {
        return this.autoSize;
    }
    
    public final void setAutoSize(boolean autoSize) {
        if (this.autoSize != autoSize) {
            this.autoSize = autoSize;
            if (autoSize) {
                refitText(this);
            }
        }
        
    }
    
    public final int getMinTextSize() {
        return this.minTextSize;
    }
    
    /**
     * Refits only when the current size falls below the new minimum. A size that is already in
     * range is kept.
     */
    public final void setMinTextSize(int minTextSize) {
        if (this.minTextSize != minTextSize) {
            this.minTextSize = minTextSize;
            if (this.getTextSize() < (float)this.minTextSize) {
                refitText(this);
            }
        }
        
    }
    
    public final int getMaxTextSize() {
        return this.maxTextSize;
    }
    
    /**
     * Refits only when the current size is above the new maximum.
     */
    public final void setMaxTextSize(int maxTextSize) {
        if (this.maxTextSize != maxTextSize) {
            this.maxTextSize = maxTextSize;
            if (this.getTextSize() > (float)this.maxTextSize) {
                refitText(this);
            }
        }
        
    }
    
    @Override
    public final void setTextSize(int unit, float size) {
        // TextView routes its one-argument setTextSize through this overload, so both forms switch
        // auto-size off.
        super.setTextSize(unit, size);
        this.setAutoSize(false);
    }
    
    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (this.autoSize) {
            refitText(this);
        }
        
    }
}
