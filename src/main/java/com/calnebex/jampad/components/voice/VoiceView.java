/*
 * Draws a voice waveform as a row of vertical bars, tinting the bars before the playback or record
 * position toward the active color. onSizeChanged works out how many bars fit the width, has Audio
 * set up that many wave slots and resets the eased bar heights. onDraw reads one sample per bar
 * from Audio, moves each bar part of the way toward it and invalidates itself again while a bar is
 * still moving or updating is set. The setters change which pattern or mode onDraw reads and,
 * except setRecording, schedule a redraw.
 */
package com.calnebex.jampad.components.voice;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.core.FullscreenActivity;

import app.tasks.AppContextHolder;

import com.calnebex.jampad.data.Audio;

public final class VoiceView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final int activeColor;
    public final int inactiveColor;

    public boolean recording;
    public boolean updating;

    public int voicePattern;

    public int size;

    /**
     * Gap between neighbouring bars; offset centres the whole row, and lineGap is the extra
     * half-height that every bar gets, so a silent bar still draws as a short rounded stub.
     */
    public float spacing;
    public float lineGap = 1f;
    public float offset;

    /**
     * Current eased half-height of each bar; it stays null until the first onSizeChanged, so
     * onDraw draws nothing before layout.
     */
    public float[] waveValues;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        activeColor = ContextCompat.getColor(getContext(), 2131099737);
        inactiveColor = ContextCompat.getColor(getContext(), 2131099706);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        FullscreenActivity p = FullscreenActivity.current;
        // One cell is a bar plus its gap, so with these scales each bar is 4 units wide and
        // followed by a 1-unit gap.
        float cellSize = AppContextHolder.getScale(5);
        float lineSize = AppContextHolder.getScale(4);
        float spacing = cellSize - lineSize;

        // Truncating the quotient gives the number of whole cells that fit. For example, w = 1000 and
        // cellSize = 15 gives 66 bars.
        size = (int) (w/cellSize);

        // The native side is told the bar count before onDraw asks for wave values at indexes 0 to
        // size-1.
        Audio.INSTANCE.initVoiceWaves(size);
        waveValues = new float[size];
        for(int i = 0; i < size; i++) {
            waveValues[i] = 0f;
        }

        paint.setStrokeWidth(lineSize);
        lineGap = 5f;

        this.spacing = spacing;
        // Half the leftover width goes on each side, e.g. w = 1000 with 66 cells of 15 leaves 10,
        // so offset = 5.
        offset = (w - size*cellSize)/2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        boolean flag = false;
        // The position is used as a fraction of the row: multiplied by size it gives the bar index
        // at the playback point, and while recording the record position is used instead.
        float offset = Audio.INSTANCE.getVoiceOffset(this.voicePattern);
        if(recording) {
            offset = Audio.INSTANCE.getRecordOffset();
        }

        int i = 0;
        for (int j = size; i < j; ++i) {
            // Centre of bar i, since the round-capped stroke is centred on x: i cells in, plus the
            // side offset, plus half a bar width.
            float xPos = i*(paint.getStrokeWidth() + spacing) + this.offset + paint.getStrokeWidth()/2;
            float relPos = i/(float) size;
            short value = Audio.INSTANCE.getVoiceWaveValue(voicePattern, i);
            // Samples are 16-bit, so dividing by 32767 gives at most 1 and the half-height reaches
            // at most a third of the view height.
            float realValue = (value/32767f) * getHeight()/3f;
            if (waveValues != null) {
                // Ease the bar height towards the current wave value
                if (waveValues[i] != realValue) {
                    flag = true;
                    // Each frame closes a quarter of the gap, e.g. from 0 toward 40 the bar goes
                    // 10, 17.5, 23.1, and the snap below ends the animation once it is within 3 of
                    // the target.
                    waveValues[i] += (realValue - waveValues[i])/4f;
                    if(Math.abs(waveValues[i] - realValue) < 3) {
                        waveValues[i] = realValue;
                    }
                }

                // Bars before the playback position fade from the active to the inactive color
                if((int) (offset*size) == i) {
                    paint.setColor(ColorUtils.blendARGB(inactiveColor, activeColor, (offset - relPos)*size));
                }else if(i < (int) (offset*size)) {
                    // The weight is one over the distance in bars, e.g. with offset*size = 50.5
                    // bar 46 is 4.5 bars behind and gets about 0.22 of the active color.
                    paint.setColor(ColorUtils.blendARGB(inactiveColor, activeColor, 1/((offset - relPos)*size)));
                }else {
                    paint.setColor(inactiveColor);
                }
                canvas.drawLine(xPos, getHeight()/2f + lineGap + waveValues[i], xPos, getHeight()/2f - lineGap - waveValues[i], paint);
            }
        }

        // Invalidating from inside onDraw keeps frames coming until every bar has settled and
        // updating is false.
        if (updating || flag) {
            invalidate();
        }
    }

    public final int getSize() {
        return size;
    }

    /**
     * This only switches which position onDraw reads and schedules no redraw, so the change
     * appears on the next frame.
     */
    public final void setRecording(final boolean recording) {
        this.recording = recording;
    }

    public final int getVoicePattern() {
        return voicePattern;
    }

    /**
     * postInvalidate can be called from any thread, unlike invalidate.
     */
    public final void setVoicePattern(int value) {
        voicePattern = value;
        postInvalidate();
    }

    public final void setUpdating(final boolean value) {
        updating = value;
        if (value) {
            postInvalidate();
        }
    }
}
