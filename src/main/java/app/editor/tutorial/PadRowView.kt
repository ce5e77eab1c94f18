/*
 * Draws one animated pad cell in a scrolling row. setSize lays out the cell from the container's
 * item count, and setters such as setTap, setHold, setSelected, setPressed2 and setExpanded only
 * record targets and colors; draw() then eases the current state toward those targets each frame.
 * Three animations share draw(): the outline bounds grow or shrink toward leftTarget, a hue value
 * moves toward targetValue and recolors the paints through setHue, and the item width moves toward
 * targetWidth. When the width is wider than one collapsed cell, six sub-cells are drawn with
 * pressed or selected highlights; otherwise a single rounded pad is drawn. Any change sets dirty,
 * which invalidates the view and so requests another frame.
 */
package app.editor.tutorial

import app.billing.FrameTimer
import app.billing.MiscUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.tasks.AppContextHolder

import app.ui.scroll.DrawableView
import app.ui.scroll.ScrollContainer
import app.ui.scroll.ScrollItem
import com.calnebex.jampad.R

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import kotlin.math.abs

class PadRowView(parentView: DrawableView) : ScrollItem(parentView) {
    private val fillPaint = Paint()
    private val accentPaint = Paint()
    private val outlinePaint = Paint()
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One dot paint per pad; indices 0 to 5 match pressedFlags.
     */
    val circlePaints = Array(6) { Paint() }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = AppContextHolder.loadTypeface(context.assets)
        textAlign = Paint.Align.CENTER
    }

    val defaultColor = ContextCompat.getColor(context, R.color.light_night)
    /**
     * Which of the six pads are held; draw and updatePad both read it.
     */
    val pressedFlags = BooleanArray(6)
    private val timer = FrameTimer()

    init {
        fillPaint.color = defaultColor
        strokePaint.style = Paint.Style.STROKE
    }

    /**
     * Last value given to setHue, so repeating the same value skips recoloring.
     */
    private var lastTint = 0f
    var targetWidth = 0f
    /**
     * Animated hue value; draw moves it toward targetValue, which the setters place at 0, 25 or
     * 50.
     */
    var currentValue = 0f
    private var targetValue = 0f
    /**
     * Blend weight for fading fillPaint back to defaultColor; it runs from 1 down toward 0.01 and
     * resets to 1 when the fade ends.
     */
    private var fade = 1f
    private var label = "TAP"
    /**
     * draw moves bounds.left toward this value, and shifts top, right and bottom by the same step,
     * so the outline grows or shrinks evenly on all sides.
     */
    private var leftTarget = 0f
    var gap = 0f
    /**
     * -1 means no pad is selected.
     */
    private var selectedIndex = -1
    private var pressed2 = false
    var expanded = false
        private set
    var showEnd = false
    var showStart = false
    private var cellWidth = 0f
    var cornerRadius = 0f
    private var startInset = 0f
    var endInset = 0f
    var bgColor = 0
    private var secondaryColor = 0
    var outlineColor = 0
    private var holdActive = false
    private var tapActive = false
    /**
     * Size unit set in setSize; gap is half of it, and each inset is either zero or one unit.
     */
    private var unit = 0f
    private var dirty = false

    val bounds = RectF()
    var count = 0
    var rows = 0

    val width: Float get() = itemWidth
    val height: Float get() = itemHeight
    /** Width of the collapsed cell, less the end inset: see setSize. */
    val baseWidth: Float get() = cellWidth
    /**
     * With showStart and showEnd both set this is unit minus unit, so 0; with showStart alone it
     * is one unit.
     */
    val extraWidth: Float get() = (if (showStart) unit else 0f) - endInset
    fun left() = getLeftOffset()
    fun top() = getTopOffset()
    /** draw() eases toward the targets set before. */
    fun startAnimation() = invalidateView()

    // StartupCells (the animated logo) names these so.
    val padExpanded: Boolean get() = expanded
    fun setPadExpanded(value: Boolean) = setExpanded(value)
    val padTouchArray: BooleanArray get() = pressedFlags
    val paints: Array<Paint> get() = circlePaints
    /**
     * fill is used as both the accent color and the secondary color.
     */
    fun setPadColors(fill: Int, stroke: Int, strokeWidth: Int) {
        setColors(fill, stroke, fill)
        strokePaint.strokeWidth = strokeWidth.toFloat()
    }

    override fun draw(canvas: Canvas) {
        // Milliseconds since the last frame are scaled so that an 11.1 ms frame gives a step of 1
        // and a 16 ms frame about 1.44; zero, negative or 110 ms and longer gaps fall back to 1,
        // so a long pause does not cause a jump.
        var stepBase = timer.tickDeltaMillis().toFloat()
        if (stepBase > 0f && stepBase < 110f) stepBase /= 11.1f else stepBase = 1f

        if (bounds.left != leftTarget) {
            val step = stepBase * 0.5f
            // The outline only moves when it is at least one half-step from its target, and it
            // stops within that distance without snapping to it.
            if (bounds.left >= leftTarget + step) {
                bounds.left -= step
                bounds.right += step
                bounds.top -= step
                bounds.bottom += step
                dirty = true
            } else if (bounds.left <= leftTarget - step) {
                bounds.left += step
                bounds.right -= step
                bounds.top += step
                bounds.bottom -= step
                dirty = true
            }
        }

        // The hue only animates once the width animation has finished.
        if (currentValue != targetValue && itemWidth == targetWidth) {
            // The rate is slowed by 1.3 while a tap, a hold or a selection is active: at a step of
            // 1 the value rises by about 1.54 per frame instead of 2.
            val speed = if (tapActive || holdActive || selectedIndex > -1) stepBase / 1.3f else stepBase
            val step = speed * 2f
            if (currentValue <= targetValue - step) {
                currentValue += step
                setHue(currentValue)
            } else if (currentValue >= targetValue + speed * 0.9f) {
                currentValue -= speed * 0.9f
                setHue(currentValue)
            } else {
                currentValue = targetValue
                setHue(currentValue)
            }
            dirty = true
        }

        val region = itemWidth
        val regionWithInset = cellWidth + startInset + endInset

        // A width larger than one collapsed cell plus its insets means the row is open, so all six
        // sub-cells are drawn.
        if (region > regionWithInset) {
            val lx = startInset + gap
            for (index in pressedFlags.indices) {
                // Each sub-cell is cellWidth minus two gaps wide, placed side by side from the
                // start inset; a cell that would pass bounds.right is clipped and shifted so that
                // it ends at bounds.right.
                val lt = lx + (cellWidth - gap * 2f) * index.toFloat()
                val rtCandidate = lt + cellWidth - gap * 2f
                val rt = if (rtCandidate - bounds.right < 0f) rtCandidate else bounds.right

                val actualLt = if (rtCandidate - bounds.right < 0f) lt else rt - cellWidth + gap * 2f

                // The selected cell is filled with fillPaint and pressed cells with accentPaint;
                // cells 0 and 5 keep rounded outer corners and square inner edges, so the row
                // reads as one pill.
                if (pressedFlags[index] || selectedIndex == index) {
                    val paint = if (selectedIndex == index) fillPaint else accentPaint
                    when (index) {
                        0 -> {
                            canvas.drawRoundRect(actualLt, gap, rt, itemHeight - gap, cornerRadius, cornerRadius, paint)
                            canvas.drawRect(rt - cornerRadius, gap, rt, itemHeight - gap, paint)
                        }
                        5 -> {
                            canvas.drawRoundRect(actualLt, gap, rt, itemHeight - gap, cornerRadius, cornerRadius, paint)
                            canvas.drawRect(actualLt, gap, actualLt + cornerRadius, itemHeight - gap, paint)
                        }
                        else -> {
                            canvas.drawRect(actualLt, gap, rt, itemHeight - gap, paint)
                        }
                    }
                }

                // A cell's dot or label is drawn only once the cell's left edge is inside the
                // outline.
                if (lt + strokePaint.strokeWidth <= bounds.right) {
                    val cl = actualLt + (cellWidth - gap * 2f) / 2f
                    val cx = if (cl > itemWidth) lt else cl
                    val cy = itemHeight / 2f

                    if (selectedIndex != index) {
                        canvas.drawCircle(cx, cy, cornerRadius / 4f, circlePaints[index])
                    }
                    if (selectedIndex == index) {
                        canvas.drawText(label, cx, (itemHeight + itemHeight / 4f) / 2f, textPaint)
                        // When the hue reaches its target, the target flips between 0 and 50,
                        // which keeps the selected cell pulsing.
                        if (currentValue == targetValue) {
                            targetValue = if (targetValue == 0f) 50f else 0f
                        }
                    }
                }
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
        } else {
            if (expanded) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, accentPaint)

                // Dots are drawn only when a pad other than pad 0 is held; in that case every held
                // pad, including 0, gets a dot.
                if (pressedFlags[1] || pressedFlags[2] || pressedFlags[3] || pressedFlags[4] || pressedFlags[5]) {
                    val w1 = itemWidth - endInset - startInset
                    val x1 = w1 / 5f
                    for (index in pressedFlags.indices) {
                        if (pressedFlags[index]) {
                            // Dots are spread across the width between the insets: for an inner
                            // width of 100, x1 is 20 and the spacing is 12, so pad 0 sits 20 past
                            // startInset and pad 5 sits 80 past it.
                            canvas.drawCircle((w1 - x1 * 2f) / 5f * index.toFloat() + (startInset + x1), itemHeight / 2f, cornerRadius / 4f, circlePaints[index])
                        }
                    }
                }

                if (!pressed2) {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
                } else {
                    // -1 is opaque white; the outline is drawn white while pressed2 is set, then
                    // restored to outlineColor.
                    strokePaint.color = -1
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
                    strokePaint.color = outlineColor
                }
            } else {
                if (pressed2) {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, outlinePaint)
                } else {
                    // With no hold or tap active, a fill left off its default color fades back: at
                    // a step of 1, fade drops about 0.033 per frame, so it takes roughly 30 frames
                    // to go from secondaryColor to defaultColor.
                    if (!holdActive && !tapActive && fillPaint.color != defaultColor) {
                        fade -= (stepBase / 30f) % 1f
                        if (fade <= 0.01f) {
                            fillPaint.color = defaultColor
                            fade = 1f
                        } else {
                            fillPaint.color = ColorUtils.blendARGB(defaultColor, secondaryColor, fade)
                            dirty = true
                        }
                    }
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
                }
            }
            if (holdActive || tapActive) {
                // The label is centered in the area between the insets, and its baseline is at
                // five eighths of the height.
                canvas.drawText(label, (itemWidth + startInset - endInset) / 2f, (itemHeight + itemHeight / 4f) / 2f, textPaint)
                if (currentValue == targetValue) {
                    targetValue = if (targetValue == 0f) 50f else 0f
                }
            }
        }

        // The width moves a tenth of the remaining distance per unit step, so a gap of 100 grows
        // by 10, and it snaps once within 2.
        if (itemWidth != targetWidth) {
            val diff = targetWidth - itemWidth
            if (abs(diff) < 2f) {
                super.setSize(targetWidth, itemHeight)
            } else {
                super.setSize(stepBase * diff / 10f + itemWidth, itemHeight)
            }
            val region2 = cellWidth + startInset + endInset
            // The end inset is kept on the right edge only when the target width is a single
            // collapsed cell.
            bounds.right = itemWidth - gap - (if (targetWidth <= region2) endInset else 0f)
            dirty = true
        }
        // Invalidating only when something moved ends the frame loop once every animation has
        // settled.
        if (dirty) {
            invalidateView()
            dirty = false
        }
    }

    override fun setSize(width: Float, height: Float) {
        // The view must sit two levels inside a ScrollContainer; a missing parent throws
        // NullPointerException at !!.
        val recycler = (parent!! as ScrollItem).parent as ScrollContainer
        val itemCount = recycler.items.size.toFloat()
        // The width argument is ignored and sizes come from the height and the container's item
        // count: a height of 240 with 6 items gives unit 6, gap 3 and cellWidth 40.
        unit = height / (40f * itemCount / 6f)
        gap = unit / 2f
        cellWidth = height / itemCount

        strokePaint.strokeWidth = cellWidth / 25f
        cornerRadius = resources.getDimension(R.dimen._4sdp)

        // startInset is one unit only when the start is shown without the end, and endInset is one
        // unit only when both are shown.
        startInset = if (!showEnd && showStart) unit else 0f
        endInset = if (showEnd && showStart) unit else 0f

        // The cell is cellWidth tall and cellWidth wide, plus one unit when showStart is set.
        super.setSize(cellWidth + (if (showStart) unit else 0f), cellWidth)

        bounds.left = gap + startInset
        bounds.right = itemWidth - gap - endInset
        bounds.top = gap
        bounds.bottom = itemHeight - gap
        leftTarget = bounds.left
        // Matching the targets to the new layout keeps the outline and width animations idle until
        // a setter changes them.
        targetWidth = itemWidth
        textPaint.textSize = itemHeight / 3.5f
    }

    fun updatePad(index: Int) {
        if (expanded) {
            // In the open row, a held pad's dot turns white and the cell enters the pressed state.
            if (pressedFlags[index]) {
                circlePaints[index].color = -1
                if (!pressed2) {
                    setPressed2(true)
                }
            }
            if (!pressed2) {
                // Otherwise the cell is also pressed if any lower-numbered pad is held; higher
                // pads are not checked.
                for (index2 in index - 1 downTo 0) {
                    if (pressedFlags[index2]) {
                        setPressed2(true)
                        break
                    }
                }
            }
        } else {
            setPressed2(true)
        }
    }

    /**
     * Only a changed value recolors the paints; the value is truncated to an Int before
     * MiscUtils.combineHash mixes it with the base colors.
     */
    fun setHue(hue: Float) {
        if (lastTint != hue) {
            lastTint = hue
            val hash = hue.toInt()
            fillPaint.color = MiscUtils.combineHash(defaultColor, hash)
            // Accent and outline colors follow the hue only while no pad is selected.
            if (selectedIndex == -1) {
                accentPaint.color = MiscUtils.combineHash(bgColor, hash)
                outlinePaint.color = MiscUtils.combineHash(secondaryColor, hash)
            }
        }
    }
    fun setHold(hold: Boolean) {
        if(holdActive != hold) {
            holdActive = hold
            // The colors jump at once to the new target through setHue, while currentValue keeps
            // animating in draw.
            targetValue = if(hold) 50f else 0f
            setHue(targetValue)
            label = "HOLD"
            invalidateView()
        }
    }
    fun setSelected(index: Int) {
        if (selectedIndex != index) {
            selectedIndex = index
            targetValue = if (index > -1) 50f else 0f
            textPaint.color = defaultColor
            label = "TAP"
            invalidateView()
        }
    }
    fun setPressed2(value: Boolean) {
        if (pressed2 != value) {
            pressed2 = value
            // An open row that gets pressed moves its outline out to half a gap from the edge and
            // aims the hue at 25.
            if (value && expanded) {
                leftTarget = startInset + gap / 2f
                targetValue = 25f
            } else {
                // In any other case the outline returns to one gap from the edge, a collapsed
                // pad's fill is set to secondaryColor (which the fade in draw then blends back to
                // default), and the dots are reset to outlineColor.
                if (!expanded) fillPaint.color = secondaryColor
                leftTarget = startInset + gap
                targetValue = 0f
                for (paint in circlePaints) paint.color = outlineColor
            }
        }
    }
    fun setExpanded(value: Boolean) {
        if (expanded != value) {
            // Opening starts the outline at a quarter gap from each edge and the hue at 25, so
            // draw then eases the outline toward leftTarget; closing leaves bounds as they are.
            if (value) {
                currentValue = 25f
                bounds.left = startInset + gap / 4f
                bounds.right = itemWidth - endInset - gap / 4f
                bounds.top = gap / 4f
                bounds.bottom = itemHeight - gap / 4f
            }
            expanded = value
            invalidateView()
        }
    }
    /**
     * bg colors the accent fill; outline colors the stroke, the text and every dot; secondary
     * colors outlinePaint and becomes the color that the fade starts from.
     */
    fun setColors(bg: Int, outline: Int, secondary: Int) {
        outlinePaint.color = secondary
        strokePaint.color = outline
        outlineColor = outline
        textPaint.color = outline
        for (paint in circlePaints) paint.color = outline
        accentPaint.color = bg
        secondaryColor = secondary
        bgColor = bg
    }
    fun setTap(value: Boolean) {
        if (tapActive != value) {
            tapActive = value
            targetValue = if (value) 50f else 0f
            setHue(targetValue)
            label = "TAP"
            invalidateView()
        }
    }
}
