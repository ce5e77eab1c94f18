/*
 * Acts as a Function0 that uses kind to build one drawing resource from a SettingSeekBar's current
 * tint lists. It returns a Paint for kinds 0, 2 and any other value, and a color int for kind 1.
 * Every call builds a new Paint, so results should be cached by the caller if reused per frame.
 */
package app.tutorial;

import android.content.res.ColorStateList;
import android.graphics.Paint;

import app.tasks.AppContextHolder;

import com.calnebex.jampad.components.SettingSeekBar;

import kotlin.jvm.functions.Function0;

public final class SeekBarPaintSupplier implements Function0 {
    public final int kind;
    public final SettingSeekBar seekBar;

    public SeekBarPaintSupplier(SettingSeekBar settingSeekBar, int kind) {
        this.kind = kind;
        this.seekBar = settingSeekBar;
    }

    @Override
    public final Object invoke() {
        SettingSeekBar settingSeekBar = this.seekBar;
        switch (this.kind) {
            case 0:
                Paint paint = new Paint();
                paint.setTypeface(AppContextHolder.getTypeface(settingSeekBar.getContext().getAssets()));
                // Without a thumb tint the Paint keeps its default color. Only the typeface is
                // set.
                if (settingSeekBar.getThumbTintList() != null) {
                    ColorStateList thumbTintList = settingSeekBar.getThumbTintList();
                    paint.setColor(thumbTintList.getDefaultColor());
                }
                return paint;
            case 1:
                ColorStateList progressBackgroundTintList = settingSeekBar.getProgressBackgroundTintList();
                // A missing progress-background tint falls back to a fixed color constant. Both
                // branches box to an Integer.
                return progressBackgroundTintList != null ? Integer.valueOf(progressBackgroundTintList.getDefaultColor()) : -16777216;
            case 2:
                return SettingSeekBar.createProgressPaint(settingSeekBar);
            // Every kind other than 0, 1 and 2 lands here and gets a round-capped Paint in the
            // thumb color.
            default:
                Paint paint2 = new Paint();
                paint2.setStrokeCap(Paint.Cap.ROUND);
                if (settingSeekBar.getThumbTintList() != null) {
                    ColorStateList thumbTintList2 = settingSeekBar.getThumbTintList();
                    paint2.setColor(thumbTintList2.getDefaultColor());
                }
                return paint2;
        }
    }
}
