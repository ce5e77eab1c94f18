/*
 * Draws one slot of a track row in a scrolling editor grid and holds its size, colours and 6×32
 * step pattern. setSize derives the grid unit from the available width and calls layout, which
 * places the outer, badge, FX and grid rectangles and scales the paints. setState widens a slot to
 * four units, colours it by type and marks it active; reset shrinks it back to one empty unit.
 * draw reads that shared geometry, the pattern and playStep on every frame. Flash and selection
 * animators are cancelled, with their listeners removed, before a replacement starts.
 */
package app.editor.cell

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.graphics.blendColors
import androidx.core.content.ContextCompat as ThemeColors
import app.tasks.AppContextHolder
import app.ui.scroll.DrawableView
import app.ui.scroll.ScrollContainer
import app.ui.scroll.ScrollItem
import com.calnebex.jampad.R
import com.calnebex.jampad.data.Audio

class TrackCell(parentView: DrawableView) : ScrollItem(parentView), Cloneable {

    /**
     * Last value passed to setSelected, compared there so that a repeated call starts no
     * animation.
     */
    private var selected: Boolean = false

    /**
     * Width of one grid unit. setSize sets it to a twelfth of the available width, and most sizes
     * in layout are fractions of it.
     */
    var cellSize = 0f
    /**
     * A sixteenth of cellSize, used as the inset from the cell edge.
     */
    var padding = 0f
    /**
     * When true on an active cell, draw adds the FX badge; reset clears it.
     */
    var fxEnabled = false

    var enabled = true
    /**
     * Set by setState and cleared by reset. Only active cells draw the badge, the label and the
     * pattern.
     */
    var active = false
    /**
     * Clamped to 0..5 by setState and used to index the gradient arrays; 4 and 5 select the FX and
     * V labels in draw.
     */
    var typeIndex = 0
    /**
     * Clamped to 0..3 by setState; for types 0 to 3 it picks one of A to D.
     */
    var variant = 0

    /**
     * Plain fill whenever no gradient shader is set; setSelected compares the fill colour against
     * it.
     */
    val accentColor =
        ThemeColors.getColor(context, R.color.day_accent)

    val secondaryColor =
        ThemeColors.getColor(context, 2131099734)

    val boundsRect = RectF()
    val gridRect = RectF()
    val beatRect = RectF()
    val fxRect = RectF()

    val labels = arrayOf("A", "B", "C", "D", "FX", "V")

    /**
     * Indexed by typeIndex, so this array and gradientEnd need at least six entries.
     */
    val gradientStart =
        resources.getIntArray(R.array.day_gradient_start)

    private val gradientEnd =
        resources.getIntArray(R.array.day_gradient_end)

    private val cornerRadius =
        resources.getDimension(R.dimen.small_corner)

    /**
     * setState gives it a gradient shader, and reset removes it again.
     */
    val fillPaint = Paint().apply {
        color = accentColor
    }

    val activePaint = Paint().apply {
        color = Color.BLACK
    }

    /**
     * Colour for pattern steps away from the play position; setState tints it from the type's
     * gradient end colour.
     */
    val strokePaint = Paint().apply {
        color = Color.BLACK
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * beatPaint draws the step at playStep, and fxPaint the step just before it.
     */
    val beatPaint = Paint().apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
    }

    val fxPaint = Paint().apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Centres text horizontally on x; draw works out the vertical centring itself.
     */
    val labelPaint = Paint().apply {
        typeface = AppContextHolder.loadTypeface(context.assets)
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    val tapPaint = Paint().apply {
        typeface = AppContextHolder.loadTypeface(context.assets)
        color = accentColor
        textAlign = Paint.Align.CENTER
    }

    val errorColor = Color.RED

    // Bit 1 of offsetFactor takes the cell's current width, bit 4 its current padding.
    fun layout(cell: TrackCell, measuredWidth: Float, cellStep: Float, offsetFactor: Int) {

        // Worked numbers: with cellSize 96 and cs 6, cellOffset is 12 and beatRect spans 18..66 on
        // both axes. fxRect spans 72..120 across, and gridRect runs from 18 in, with its top at 66
        // + 27 = 93 and its bottom at height − 54.
        var realMeasuredWidth = measuredWidth

        if ((offsetFactor and 1) != 0) {
            realMeasuredWidth = cell.itemWidth
        }

        val height = cell.itemHeight

        var cs = cellStep

        // setSize passes 7 and reset passes 6, so both take padding here. setState passes 2, so cs
        // comes from its cellStep argument.
        if ((offsetFactor and 4) != 0) {
            cs = cell.padding
        }

        cell.boundsRect.apply {
            left = cs
            right = realMeasuredWidth - cs
            top = cs
            bottom = height - cs
        }

        val cellOffset = cell.cellSize / 8

        cell.beatRect.apply {
            left = cellOffset + cs
            right = left + cell.cellSize / 2
            top = cellOffset + cs
            bottom = top + cell.cellSize / 2
        }

        // The FX badge sits right of the beat badge, separated by an extra cs, and has the same
        // half-unit size.
        cell.fxRect.apply {
            left = cellOffset + cs * 2 + cell.cellSize / 2
            right = cellOffset + cs * 2 + cell.cellSize
            top = cellOffset + cs
            bottom = top + cell.cellSize / 2
        }

        cell.labelPaint.textSize = cell.cellSize / 4

        cell.tapPaint.textSize = cell.cellSize / 3

        // Stroke width scales with the unit, for example about 6.9 at cellSize 96.
        cell.strokePaint.strokeWidth = cell.cellSize / 14
        cell.beatPaint.strokeWidth = cell.cellSize / 14
        cell.fxPaint.strokeWidth = cell.cellSize / 14

        // The grid sits below the badges and is inset by multiples of beatRect.left, so it grows
        // with both the unit and the inset.
        cell.gridRect.apply {
            top = cell.beatRect.bottom + cell.beatRect.left * 1.5f
            bottom = height - cell.beatRect.left * 3f
            left = cell.beatRect.left
            right = realMeasuredWidth - cell.beatRect.left
        }

    }

    /**
     * Paints back to front: the body first, then the badges and pattern of an active cell, then
     * the TAP hint on top.
     */
    override fun draw(canvas: Canvas) {

        canvas.drawRoundRect(
            boundsRect,
            cornerRadius,
            cornerRadius,
            fillPaint
        )

        if (active) {

            canvas.drawRoundRect(
                beatRect,
                cornerRadius / 1.5f,
                cornerRadius / 1.5f,
                activePaint
            )

            // For types 0 to 3, variant % 4 picks one of the first four labels.
            val label = when (typeIndex) {
                5 -> "V"
                4 -> "FX"
                else -> labels[variant % 4]
            }

            // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // until the text's middle lies on centerY.
            canvas.drawText(
                label,
                beatRect.centerX(),
                beatRect.centerY() -
                        (labelPaint.descent() + labelPaint.ascent()) / 2f,
                labelPaint
            )

            if (fxEnabled) {

                canvas.drawRoundRect(
                    fxRect,
                    cornerRadius / 1.5f,
                    cornerRadius / 1.5f,
                    activePaint
                )

                canvas.drawText(
                    "FX",
                    fxRect.centerX(),
                    fxRect.centerY() -
                            (labelPaint.descent() + labelPaint.ascent()) / 2f,
                    labelPaint
                )
            }

            // The grid has 32 steps across and 6 rows down. p insets each block by a sixteenth of
            // a column, and by twice that vertically; a 640-wide grid gives columns of 20 and a p
            // of 1.25.
            val column = gridRect.width() / 32
            val row = gridRect.height() / 6
            val p = column / 16

            for (y in pattern.indices) {
                for (x in pattern[y].indices) {

                    if (!pattern[y][x]) continue

                    // Marks the play position. With playStep at its initial −1, neither case
                    // matches, so every step uses strokePaint.
                    val paint = when (x) {
                        playStep - 1 -> fxPaint
                        playStep -> beatPaint
                        else -> strokePaint
                    }

                    canvas.drawRoundRect(
                        gridRect.left + column * x + p,
                        gridRect.top + row * y + p * 2,
                        gridRect.left + column * (x + 1) - p,
                        gridRect.top + row * (y + 1) - p * 2,
                        cornerRadius / 8,
                        cornerRadius / 8,
                        paint
                    )
                }
            }
        }

        // Shown whether or not the cell is active, for as long as the animator assigned from
        // outside is running.
        if (tapAnimator != null && tapAnimator!!.isRunning) {

            canvas.drawText(
                "TAP",
                itemWidth / 2f,
                itemHeight / 2f -
                        (tapPaint.descent() + tapPaint.ascent()) / 2f,
                tapPaint
            )
        }
    }

    /**
     * Expects to sit two levels below a ScrollContainer, and count is that container's item count
     * minus one. For a height of 700 and 7 items, count is 6 and each cell gets (700 − 700/6/3)/6
     * ≈ 110.2 of height.
     */
    override fun setSize(width: Float, height: Float) {

        val cell = parent as ScrollItem
        val container = cell.parent as ScrollContainer

        val count =
            container.items.size - 1

        // Example: a width of 1152 gives cellSize 96 and padding 6.
        cellSize = width / 12
        padding = cellSize / 16

        // The width starts at one unit; setState later widens it to four.
        super.setSize(
            cellSize,
            (height - height / count.toFloat() / 3f) / count.toFloat()
        )

        // Factor 7 makes layout use the new itemWidth and padding, so the two zero arguments are
        // not read.
        layout(
            this, 0f, 0f,
            7
        )
    }

    /** Redraws the view that hosts this cell. */
    fun refresh() = invalidateView()

    /**
     * flashAnimator and selectAnimator are owned here and cancelled before they are replaced.
     * tapAnimator is assigned from outside, and the TAP hint shows while it runs.
     */
    private var flashAnimator: ValueAnimator? = null
    private var selectAnimator: ValueAnimator? = null
    var tapAnimator: ValueAnimator? = null

    /**
     * Six rows of 32 steps, filled by loadPattern and copied by clone; draw divides the grid into
     * the same 6 by 32.
     */
    val pattern = Array(6) { Array(32) { false } }
    /**
     * Index of the step being played, or −1 for none.
     */
    var playStep = -1

    fun startFlash() {

        // Listeners are removed before cancel so that the old animator's cancel and end callbacks
        // do not run.
        flashAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }

        flashAnimator = null

        flashAnimator = ValueAnimator.ofFloat(
            0f, 0.2f
        ).apply {

            // Three passes of 300 ms (forward, reversed, forward again) take 900 ms and finish at
            // 0.2.
            duration = 300
            repeatCount = 2
            repeatMode = ValueAnimator.REVERSE

            addUpdateListener(
                PaintAnimatorListener(
                    this@TrackCell,
                    1
                )
            )

            addListener(
                FlashAnimatorListener(
                    1,
                    this@TrackCell
                )
            )

            start()
        }
    }

    /**
     * Builds a fresh cell on the same view and copies its sizes, rectangles, paints, type, variant
     * and pattern. fxRect, tapPaint and fxEnabled keep the new cell's defaults, and the copy is
     * always marked active.
     */
    public override fun clone(): TrackCell {

        val new = TrackCell(view)

        new.itemWidth = itemWidth
        new.itemHeight = itemHeight
        new.padding = padding
        new.cellSize = cellSize

        new.boundsRect.set(boundsRect)
        new.gridRect.set(gridRect)
        new.beatRect.set(beatRect)

        // Paint.set copies every attribute, so the gradient shader on fillPaint carries over to
        // the copy.
        new.strokePaint.set(strokePaint)
        new.fillPaint.set(fillPaint)
        new.labelPaint.set(labelPaint)
        new.activePaint.set(activePaint)
        new.beatPaint.set(beatPaint)
        new.fxPaint.set(fxPaint)

        new.typeIndex = typeIndex
        new.variant = variant
        new.active = true

        // Copied cell by cell so that later edits to either grid leave the other unchanged.
        for (y in pattern.indices) {
            for (x in pattern[y].indices) {
                new.pattern[y][x] = pattern[y][x]
            }
        }

        return new
    }

    var pressAnimator: ValueAnimator? = null
    var releaseAnimator: ValueAnimator? = null

    /**
     * Turns the cell back into an empty one-unit slot. It clears the active and FX flags and drops
     * the gradient so the plain fill shows, then lays out again with factor 6, which takes
     * cellSize as the width and padding as the inset.
     */
    fun reset() {

        active = false
        fxEnabled = false
        // postInvalidate requests the redraw from any thread.
        view.postInvalidate()

        fillPaint.shader = null

        super.setSize(cellSize, itemHeight)

        layout(
            this, cellSize, 0f,
            6
        )
    }

    /**
     * Animates only when the state changes, but the new value is stored in every case.
     */
    fun setSelected(value: Boolean) {

        if (selected != value) {

            selectAnimator?.let {
                it.removeAllListeners()
                it.cancel()
            }

            selectAnimator = null

            if (value) {

                selectAnimator = ValueAnimator
                    .ofFloat(0f, 1f)
                    .apply {

                        duration = 200

                        addUpdateListener(
                            PaintAnimatorListener(
                                this@TrackCell,
                                3
                            )
                        )

                        start()
                    }

            } else {

                // Deselecting animates back only when the fill has moved away from accentColor;
                // otherwise nothing runs.
                if (fillPaint.color != accentColor) {

                    selectAnimator = ValueAnimator
                        .ofFloat(1f, 0f)
                        .apply {

                            duration = 200

                            addUpdateListener(
                                PaintAnimatorListener(
                                    this@TrackCell,
                                    4
                                )
                            )

                            start()
                        }
                }
            }
        }

        selected = value
    }

    /**
     * Makes the cell an active pattern of the given type and variant, four units wide and coloured
     * from the type's gradient pair.
     */
    fun setState(
        type: Int,
        variant: Int,
        animated: Boolean
    ) {

        // Stops any TAP hint and any flash before restyling.
        tapAnimator?.cancel()
        tapAnimator = null

        active = true

        flashAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }

        flashAnimator = null

        var t = type
        var v = variant

        // Clamps both values to the array ranges: type 7 becomes 5, and variant −2 becomes 0.
        if (t >= 5) t = 5
        else if (t <= 0) t = 0

        if (v >= 3) v = 3
        else if (v <= 0) v = 0

        this.variant = v
        this.typeIndex = t

        val gS = gradientStart[t]
        val gE = gradientEnd[t]

        // Badge and step colours are darker versions of the gradient end colour, mixed with black
        // at 0.5 and 0.4.
        activePaint.color =
            blendColors(
                0.5f,
                Color.BLACK,
                gE
            )

        strokePaint.color =
            blendColors(
                0.4f,
                Color.BLACK,
                gE
            )

        // The gradient runs from gE at the top left to gS at 1.4 times the four-unit size, so the
        // cell's far corner reaches only 1/1.4 ≈ 71% of the way to gS. With cellSize 96 it ends at
        // x 537.6 on a cell 384 wide.
        fillPaint.setShader(
            LinearGradient(
                0f,
                0f,
                cellSize * 4 * 1.4f,
                itemHeight * 1.4f,
                gE,
                gS,
                Shader.TileMode.CLAMP
            )
        )

        super.setSize(
            cellSize * 4,
            itemHeight
        )

        // Factor 2 uses the new itemWidth. When animated, the inset starts at 0 and the animator
        // below grows it to padding over 100 ms; otherwise it is padding at once.
        layout(
            this,
            itemWidth,
            if (animated) 0f else padding,
            2
        )

        if (animated) {

            ValueAnimator
                .ofFloat(0f, padding)
                .apply {

                    duration = 100

                    addUpdateListener(
                        PaintAnimatorListener(
                            this@TrackCell,
                            5
                        )
                    )

                    start()
                }
        }
    }

    /**
     * Reads each of the 192 steps from Audio for the given type and variant, then requests a
     * redraw. It neither clamps nor stores type and variant.
     */
    fun loadPattern(
        type: Int,
        variant: Int
    ) {

        for (y in pattern.indices) {
            for (x in pattern[y].indices) {

                pattern[y][x] =
                    Audio.INSTANCE
                        .getTrackPatternCellState(
                            type,
                            variant,
                            y,
                            x
                        )
            }
        }

        view.postInvalidate()
    }
}
