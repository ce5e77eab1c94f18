/*
 * Draws a radio button as a centered icon tinted with a cached white color, plus an optional text
 * label that grows in below the icon while the button is checked. onDraw steps checkProgress by
 * 0.15 per frame, toward 1 when checked and toward 0 when not. That value sets the icon's height
 * on the button, its alpha, and the label's size and alpha. The icon size comes from explicit
 * width and height or, failing that, from the drawable's intrinsic size, cached on first use.
 */
package com.calnebex.jampad.components.radio;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.calnebex.jampad.R;

import app.tasks.AppContextHolder;

public class NavigationButton extends RadioButton {

    public final Rect textBounds = new Rect();
    public Drawable buttonDrawable;
    public Integer buttonWidth;
    public Integer buttonHeight;
    public Integer cachedColor;
    public Paint cachedPaint;

    // 0 when unchecked, 1 when fully checked; animated between both
    public float checkProgress;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the standard radio circle so that only buttonDrawable, drawn by onDraw, appears.
        super.setButtonDrawable(null);
        if (attrs != null) {
            // A missing android:src yields 0, which setButtonDrawable(int) turns into a null
            // drawable.
            setButtonDrawable(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
        }
    }

    public int getColor() {
        if (cachedColor == null) {
            // Resolved once and reused; the same color tints the icon and the label.
            cachedColor = ContextCompat.getColor(getContext(), R.color.white);
        }
        return cachedColor;
    }

    public final Paint getDrawablePaint() {
        if (cachedPaint == null) {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. Typeface and color are set only when the paint is
            // first created, so a paint passed to setPaint keeps its own.
            cachedPaint = new Paint(1);
            Typeface font = AppContextHolder.loadTypeface(getContext().getAssets());
            cachedPaint.setTypeface(font);
            cachedPaint.setColor(getColor());
        }
        return cachedPaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (buttonDrawable != null) {

            // Passes the current view state so that state-list drawables pick the matching image.
            buttonDrawable.setState(getDrawableState());

            // The icon moves up as the label grows in
            float top = ((float) getHeight() - (float) getButtonHeightPx()) / (
                    (getText() != null) ? 2 + (2 * checkProgress) : 2);
            int left = (getWidth() - getButtonWidthPx()) / 2;

            // With height 100 and a 40 px icon, top is 30 when unchecked and 15 when fully
            // checked, which leaves room for the label; without text the icon stays centered at
            // 30.
            buttonDrawable.setBounds(left, (int) top, left + getButtonWidthPx(), (int) top + getButtonHeightPx());
            // Icons whose label equals the jampad string stay fully opaque; others fade from 55 to
            // 255 as checkProgress goes from 0 to 1.
            buttonDrawable.setAlpha(
                    (getText() != null && getText().equals(getContext().getResources().getString(R.string.jampad)))
                            ? 255
                            : (int) (55 + 200 * checkProgress));

            buttonDrawable.draw(canvas);

            if (getText() != null) {

                // Progress is updated after the icon is drawn, so the icon uses the previous
                // frame's value. Starting from 0, it reaches 1 after 7 frames (0.15 × 7 = 1.05,
                // clamped).
                checkProgress = (isChecked())
                        ? Math.min(checkProgress + 0.15f, 1.0f)
                        : Math.max(checkProgress - 0.15f, 0.0f);

                if (checkProgress > 0.0f) {
                    // Label size is half the icon width scaled by progress; for example, a 48 px
                    // icon at 0.5 gives 12 px text.
                    getDrawablePaint().setTextSize((float) (getButtonWidthPx()) / 2 * checkProgress);
                    getDrawablePaint().setAlpha((int) (255 * checkProgress));
                    getDrawablePaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
                    // Centered horizontally, with the baseline one and a half text heights below
                    // the icon's bottom.
                    canvas.drawText(getText().toString(), ((float) getWidth() - (float) textBounds.width()) / 2, (int) top + getButtonHeightPx() + (textBounds.height() * 1.5f), getDrawablePaint());

                    if (checkProgress < 1.0f) {
                        // Keeps the animation going while the label grows or shrinks; once
                        // progress hits 0, the enclosing check skips this and the loop ends.
                        invalidate();
                    }
                }
            }
        }
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        buttonDrawable = drawable;
        if (buttonDrawable != null) {
            // SRC_IN paints the icon's opaque pixels in getColor(), replacing the source image's
            // own colors.
            buttonDrawable.setColorFilter(getColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    public final Integer getButtonHeight() {
        return buttonHeight;
    }

    public final void setButtonHeight(Integer height) {
        buttonHeight = height;
    }

    public final Integer getButtonWidth() {
        return buttonWidth;
    }

    public final void setButtonWidth(Integer width) {
        buttonWidth = width;
    }

    public final Paint getCachedPaint() {
        return cachedPaint;
    }

    public final void setPaint(Paint paint) {
        cachedPaint = paint;
    }

    public final int getButtonHeightPx() {
        if (this.buttonHeight == null) {
            if (this.buttonDrawable != null) {
                // Cached on first use. A later setButtonDrawable does not refresh it; only
                // setButtonHeight does.
                this.buttonHeight = buttonDrawable.getIntrinsicHeight();
            }
        }

        return this.buttonHeight == null ? 0 : this.buttonHeight;
    }

    public final int getButtonWidthPx() {
        if (this.buttonWidth == null) {
            if (this.buttonDrawable != null) {
                // Cached the same way as the height.
                this.buttonWidth = buttonDrawable.getIntrinsicWidth();
            }
        }

        return this.buttonWidth == null ? 0 : this.buttonWidth;
    }

    @Override
    public void setButtonDrawable(int resId) {
        Resources res = getResources();
        // resId 0 clears the icon; the resource is loaded without a theme.
        setButtonDrawable(
                resId != 0 ? res.getDrawable(resId, null) : null
        );
    }
}
