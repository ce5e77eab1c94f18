/*
 * Draws a pulsing grey rounded rectangle in place of the text while keepShimmer is set, or while
 * shimmer is enabled and the text is empty. The rectangle sits inside the four shimmer paddings.
 * While the placeholder shows, each draw invalidates the view again so the pulse keeps animating.
 * Each setter stores its value and calls postInvalidate so the next frame reflects it.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import app.graphics.ShimmerPaint;

public abstract class ShimmerTextView extends TextView {
    public boolean keepShimmer;
    public boolean shimmerEnabled;
    public float shimmerPaddingLeft;
    public float shimmerPaddingTop;
    public float shimmerPaddingRight;
    public float shimmerPaddingBottom;
    public float shimmerRadius;
    
    public ShimmerTextView(Context context) {
        super(context);
    }
    
    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Because && binds tighter than ||, keepShimmer alone is enough. shimmerEnabled only
        // matters when the text is empty.
        if (this.keepShimmer || this.shimmerEnabled && this.getText().length() == 0) {
            float radius = this.shimmerRadius;
            // Any negative or NaN radius uses a third of the padded height. For example, a height
            // of 60 with paddings of 6 and 6 gives 16.
            if (!(radius >= 0.0F)) {
                radius = (float)(this.getHeight() - this.shimmerPaddingBottom - this.shimmerPaddingTop) / 3.0F;
            }
            
            float left = this.shimmerPaddingLeft;
            float top = this.shimmerPaddingTop;
            float right = (float)this.getWidth() - this.shimmerPaddingRight;
            float bottom = (float)this.getHeight() - this.shimmerPaddingBottom;
            int index = 180;
            // (sin + 1) / 2 runs from 0 to 1, so the alpha swings between 0.2 and 0.4 (51 to 102
            // out of 255). It repeats about every 1885 ms.
            double alpha = (Math.sin((double)System.currentTimeMillis() / 300.0) + 1) / (double)2.0F * 0.2 + 0.2;
            // The paint is shared statically through ShimmerPaint, and its colour is overwritten
            // on every draw.
            ShimmerPaint.paint.setColor(Color.argb((int)((float)alpha * 255), index, index, index));
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, ShimmerPaint.paint);
            // Requests another frame at once, so the animation runs as long as the condition
            // holds. The text itself is not drawn.
            this.invalidate();
        } else {
            super.onDraw(canvas);
        }
        
    }
    
    public final boolean getShimmerEnabled() {
        return this.shimmerEnabled;
    }
    
    public final void setShimmerEnabled(boolean shimmerEnabled) {
        this.shimmerEnabled = shimmerEnabled;
        // postInvalidate also works off the UI thread, so these setters can be called from any
        // thread.
        this.postInvalidate();
    }
    
    public final boolean getKeepShimmer() {
        return this.keepShimmer;
    }
    
    public final void setKeepShimmer(boolean keepShimmer) {
        this.keepShimmer = keepShimmer;
        this.postInvalidate();
    }
    
    public final float getShimmerRadius() {
        return this.shimmerRadius;
    }
    
    public final void setShimmerRadius(float shimmerRadius) {
        this.shimmerRadius = shimmerRadius;
        this.postInvalidate();
    }
    
    public final float getShimmerPaddingLeft() {
        return this.shimmerPaddingLeft;
    }
    
    public final void setShimmerPaddingLeft(float shimmerPaddingLeft) {
        this.shimmerPaddingLeft = shimmerPaddingLeft;
        this.postInvalidate();
    }
    
    public final float getShimmerPaddingRight() {
        return this.shimmerPaddingRight;
    }
    
    public final void setShimmerPaddingRight(float shimmerPaddingRight) {
        this.shimmerPaddingRight = shimmerPaddingRight;
        this.postInvalidate();
    }
    
    public final float getShimmerPaddingTop() {
        return this.shimmerPaddingTop;
    }
    
    public final void setShimmerPaddingTop(float shimmerPaddingTop) {
        this.shimmerPaddingTop = shimmerPaddingTop;
        this.postInvalidate();
    }
    
    public final float getShimmerPaddingBottom() {
        return this.shimmerPaddingBottom;
    }
    
    public final void setShimmerPaddingBottom(float shimmerPaddingBottom) {
        this.shimmerPaddingBottom = shimmerPaddingBottom;
        this.postInvalidate();
    }
}
