/*
 * Draws an editable step grid inside a single horizontally scrolling container, with one nested
 * row container per pad row holding a text label followed by cellCount PadRowView cells.
 * loadPattern colors the cells from the resource arrays by selectedIndex and copies pad states
 * from Audio.INSTANCE; until it sets selectedIndex, onDraw adds nothing beyond the base drawing.
 * During playback, onDraw follows the audio offset to highlight the current column, eases the
 * scroll toward playback progress, and fades the edge gradients and row labels. Selecting an
 * expanded cell widens it, locks scrolling and dims everything else, so taps toggle that cell's
 * six slots until clearSelection undoes it.
 */
package com.calnebex.jampad.components.recycler.editor

import android.content.Context
import android.view.HapticFeedbackConstants
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.facebook.internal.AppHelpers
import com.calnebex.jampad.data.Audio
import androidx.core.content.ContextCompat
import app.editor.tutorial.PadRowView
import app.editor.tutorial.PadTouchListener
import app.editor.tutorial.PatternTipCoroutine
import app.editor.tutorial.ScaledTextCell
import kotlin.math.abs
import com.calnebex.jampad.R
import app.ui.scroll.DrawableView
import app.ui.scroll.Orientation
import app.ui.scroll.ScrollAxis
import app.ui.scroll.ScrollContainer
import app.ui.scroll.ScrollItem
import app.billing.AppFlags
import app.billing.FrameTimer
import app.tasks.AppContextHolder
import app.tutorial.TutorialBubble

class PatternEditorRecycler(context: Context, attrs: AttributeSet?) : DrawableView(context, attrs) {

    /**
     * Read only in init to build the rows, so changing cellCount or rowCount afterwards does not
     * rebuild the grid.
     */
    var cellCount: Int = 32
    var rowCount: Int = 6
    var overscrollCount: Int = 3
    var onEmptyCellClicked: () -> Unit = {}
    var onCellClicked: () -> Unit = {}
    var patternEditing: Boolean = false
    var patternState: Boolean = false

    /**
     * hues, saturations and brightnesses are all indexed by selectedIndex in loadPattern, so each
     * array needs more than selectedIndex entries.
     */
    private val hues: IntArray = resources.getIntArray(2130903040)
    private val saturations: IntArray = resources.getIntArray(2130903042)
    private val brightnesses: IntArray = resources.getIntArray(2130903041)
    private val highlightColor: Int = ContextCompat.getColor(getContext(), 2131099713)

    var selectedIndex: Int = -1
    var onTouchAction: () -> Unit = {}

    /**
     * Divisor for the overlay easing: at a tickFraction of 1, currentScroll moves a tenth of its
     * remaining distance per frame.
     */
    private val ANIM_SPEED = 10.0f

    private val roundPath = Path()
    private val beatTimer = FrameTimer()

    /**
     * The `= {` makes this return a lambda, which serves as the lazy initializer below; with
     * fromRight true, black sits at the left edge and fades toward the centre.
     */
    private fun gradientFactory(fromRight: Boolean) = {
        with(GradientDrawable(
            if (fromRight) GradientDrawable.Orientation.LEFT_RIGHT
            else GradientDrawable.Orientation.RIGHT_LEFT,
                intArrayOf(Color.BLACK, Color.TRANSPARENT)
        )) { shape = GradientDrawable.RECTANGLE; this }
    }

    /**
     * Created on first access, which is normally onSizeChanged setting its bounds.
     */
    private val leftGradient by lazy(gradientFactory(true))
    private val rightGradient by lazy(gradientFactory(false))

    /**
     * A strokeWidth of 0 marks the value as not yet set; onDraw copies the selected cell's stroke
     * width into it the first time an overlay is drawn.
     */
    val outlinePaint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 0f; color = Color.WHITE }
    val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = AppContextHolder.getTypeface(context.assets) }

    /**
     * Column offset highlighted during playback, or -1 for none; the matching row item sits at
     * offset + 1 because item 0 is the label.
     */
    private var highlightedOffset = -1
    /**
     * Last audio.cellIteration handled by onDraw; -1 makes the next playing frame update the pads.
     */
    private var lastCellIteration = -1
    /**
     * Set on every playing frame and consumed at the end of onDraw, so frames keep coming while a
     * pattern plays.
     */
    var needsRedraw = false
    var onLongPressTip: ((Int, Int) -> TutorialBubble)? = null
    var onLongPressedTip: ((Int, Int) -> TutorialBubble)? = null
    var tipPopup: TutorialBubble? = null
    /**
     * Controls only the auto-scroll; patternState controls highlighting, and any touch clears this
     * flag without touching patternState.
     */
    private var running = false
    private var selectedCell: PadRowView? = null

    var cellWidth = 0f
    var cellHeight = 0f
    var labelWidth = 0f
    var cellPadding = 0f

    /**
     * Valid only after init assigns drawable, which it does before any other use.
     */
    private val recycler: ScrollContainer
        get() = drawable as ScrollContainer
    val scrollParams: ScrollAxis
        get() = recycler.horizontalScroller

    /** Taps go to the expanded cell's slots while one is selected. */
    fun isInputBlocked() = selectedCell != null
    /** Voice rows (group 5) with steps; other groups have no limit. */
    val activeVoiceCount: Int
        get() = if (Audio.INSTANCE.selectedGroup != 5) 0 else (0 until rowCount).count { Audio.INSTANCE.isSelectedVoiceExists(it) }
    var onLimitReached: () -> Unit = {}
    @JvmField var tipsRemaining = 1

    companion object {
        /**
         * Gives callers outside the class access to the private outer container.
         */
        @JvmStatic fun recyclerOf(recycler: PatternEditorRecycler): ScrollContainer = recycler.recycler

        /**
         * Does nothing if this cell is already selected or is not expanded. The cell grows by five
         * slot widths, each the cell height minus twice the gap. With height 60, gap 5 and
         * endInset 10, that adds 50 * 5 - 10 = 240.
         */
        @JvmStatic fun onCellSelected(recycler: PatternEditorRecycler, cell: PadRowView, item: ScrollItem) {
            if (recycler.selectedCell == item) return
            if (!cell.expanded) return

            cell.setHold(false)
            cell.targetWidth = cell.width +
                    ((cell.height - cell.gap * 2f) * 5f -
                    cell.endInset)
            cell.currentValue = 25f
            cell.setHue(0f)
            cell.startAnimation()

            // While AppFlags.isPattern is unset, this sets the step flag and, until the hold flag
            // is set, launches PatternTipCoroutine with a 300 ms delay.
            if (!AppFlags.isPattern.get()) {
                if (!AppFlags.step.get()) AppFlags.step.set(true)
                if (!AppFlags.hold.get()) AppHelpers.launchDelayedInView(recycler, PatternTipCoroutine(recycler, cell, null), 300L)
            }

            // The overlay alpha eases toward 120 out of 255; locking the scroller and zeroing its
            // speed keeps the widened cell in place under the slot taps in onTouchEvent.
            recycler.targetScroll = 120f
            recycler.selectedCell = cell

            recycler.scrollParams.locked = true

            recycler.scrollParams.setSpeed(0f)

            if (AppFlags.vibration.get()) recycler.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    init {
        if (attrs != null) {
            // Indices 0 and 1 are positions within the styleable array, giving cellCount and
            // rowCount; without attrs the defaults of 32 and 6 stand.
            val a = context.obtainStyledAttributes(attrs, R.styleable.PatternEditorRecycler, 0, 0)
            cellCount = a.getInteger(0, 32)
            rowCount = a.getInteger(1, 6)
            a.recycle()
        }

        // Must come before any use of recycler, which casts drawable.
        drawable = ScrollContainer(this)

        val recycler = this.recycler
        recycler.snapToEdge = true
        recycler.verticalScroller.enabled = false

        // Each row container has its own scrolling disabled, so only the outer horizontal scroller
        // moves all rows together.
        repeat(rowCount) { rowIndex ->
            ScrollContainer(this).apply {
                snapToEdge = false
                dragging = false
                horizontalScroller.enabled = false
                verticalScroller.enabled = false
                orientation = Orientation.HORIZONTAL

                ScaledTextCell(this@PatternEditorRecycler).apply {
                    // Rows are numbered 1 to 6 when rowCount is 6; otherwise they take letters
                    // from a four-character string, so rowCount must then be at most 4.
                    text = if (rowCount == 6) (rowIndex + 1).toString() else "ABCD"[rowIndex].toString()
                }.run { items.add(this) }

                repeat(cellCount) { cellIndex ->
                    PadRowView(this@PatternEditorRecycler).apply {
                        // count holds the row index and rows holds the column index; Audio calls
                        // elsewhere receive them in that order.
                        count = rowIndex
                        rows = cellIndex

                        // Both gestures use the same listener class, told apart only by its last
                        // argument.
                        onTap = PadTouchListener(this@PatternEditorRecycler, this, 0)
                        onLongPress = PadTouchListener(this@PatternEditorRecycler, this, 1)

                        // Marks 8-cell groups: columns 8, 16 and 24 get only a start mark, while
                        // 7, 15, 23 and 31 get both marks; other columns keep their defaults.
                        when {
                            cellIndex % 8 == 0 && cellIndex != 0 -> { showStart = true; showEnd = false }
                            cellIndex % 8 == 7 -> { showStart = true; showEnd = true }
                        }
                    }.run { items.add(this) }
                }

                // Rows are appended in order, which the label drawing in onDraw relies on when it
                // stacks rows by label height.
                this@PatternEditorRecycler.recycler.items.add(this)
            }
        }
    }

    /**
     * Refreshes pad states from Audio first so the shrinking cell shows the stored slot flags,
     * then returns it to its base width, fades the overlay toward 0 and unlocks scrolling.
     */
    fun clearSelection() {
        refreshPadStates()

        selectedCell?.apply {
            targetWidth = baseWidth + endInset + extraWidth
            currentValue = 25f
            setHue(0f)
            startAnimation()
        }

        targetScroll = 0f
        selectedCell = null
        scrollParams.locked = false
    }

    // Alpha of the overlay that dims everything except the selected cell
    var currentScroll = 0f
    /**
     * The value currentScroll eases toward: 120 while a cell is selected, 0 after clearSelection.
     */
    var targetScroll = 0f

    /**
     * True while the dimming overlay is visible or still fading, meaning a selection is shown or
     * being cleared.
     */
    fun isScrolling() : Boolean { return currentScroll != 0f }
    /**
     * Resets both scroll positions to the start and drops any selection whose overlay is still
     * showing.
     */
    fun stopScrolling() {
        scrollParams.setSpeed(0f)
        recycler.horizontalScroller.setPosition(0f)
        recycler.verticalScroller.setPosition(0f)
        if (isScrolling()) clearSelection()
    }

    /**
     * Anchors the bubble at window coordinates: the view's window x plus the cell's left edge and
     * the negated scroll offset modulo the view width, plus half the cell width. The y value is
     * the view's window y plus the cell top plus twice the gap.
     */
    fun showTip(cell: PadRowView, tip: ((Int, Int) -> TutorialBubble)?) {
        val intArray = intArrayOf(0, 0)
        getLocationInWindow(intArray)
        tip?.invoke(((intArray[0] + cell.left() + (-scrollParams.offset() % width)) + cell.width / 2f).toInt(),
            (intArray[1] + cell.top() + cell.gap * 2f).toInt())?.apply {
                // While AppFlags.isPattern is set the bubble is kept; otherwise dismissing it
                // releases the cell's pressed state. tipPopup changes only when a bubble is
                // returned.
                if (AppFlags.isPattern.get()) disposable = false
                else onDisposeAction.add { cell.setPressed2(false) }
            }?.let { tipPopup = it }
    }

    fun loadPattern(pattern: Int, index: Int) {
        // Selection and scrolling are cleared before the highlight trackers are reset, so no
        // overlay or stale column carries over into the new pattern.
        stopScrolling()
        clearSelection()
        highlightedOffset = -1
        lastCellIteration = -1
        beatTimer.lastTimestamp = -1.0

        selectedIndex = index

        // running and patternState start out equal here; later touches clear only running.
        setRunning(Audio.INSTANCE.selectedPatternState)
        patternState = running

        // With index -1 the colors stay as they were and onDraw skips all of its drawing.
        if (selectedIndex != -1) {
            for (item in recycler.items) {
                val rowContainer = item as ScrollContainer
                for (cellItem in rowContainer.items) {
                    when (cellItem) {
                        is ScaledTextCell -> cellItem.setTextColor(saturations[selectedIndex])
                        is PadRowView -> {
                            cellItem.setColors(hues[selectedIndex], saturations[selectedIndex], brightnesses[selectedIndex])
                            cellItem.setPressed2(false)
                        }
                    }
                }
            }

            // Runs after every pad's pressed state has been cleared, so expanded flags and slot
            // flags come fresh from Audio.
            refreshPadStates()

            val rowContainer = recycler.items[0] as ScrollContainer
            val label = rowContainer.items[0] as ScaledTextCell

            // Labels start invisible; onDraw fades them in only once the scroll position reaches
            // 0.03.
            labelPaint.apply {
                color = label.textColor
                alpha = 0
            }

            invalidate()
        }
    }

    /**
     * For every pad, asks Audio for the recorded state at (row, column). Expanded pads get their
     * background color as text color, lose the tap state and copy all six slot flags; other pads
     * keep their previous slot flags.
     */
    fun refreshPadStates() {
        for (item in recycler.items) {
            for (cellItem in (item as ScrollContainer).items) {
                if (cellItem is PadRowView) {
                    val audio = Audio.INSTANCE
                    val padState = audio.getPadRecordState(cellItem.count, cellItem.rows)
                    cellItem.setExpanded(padState)

                    cellItem.textPaint.color = if (cellItem.expanded) cellItem.bgColor
                        else cellItem.defaultColor

                    if (cellItem.expanded) cellItem.setTap(false)

                    if (cellItem.expanded)
                        for (i in 0 until 6) {
                            val padInternalState = audio.getPadInternalState(cellItem.count, cellItem.rows, i)
                            cellItem.pressedFlags[i] = padInternalState
                        }
                }
            }
        }
    }

    fun setRunning(r: Boolean) {
        // Starting playback drops any selection so the dimming overlay does not sit over
        // auto-scrolling; stopping does not invalidate.
        if (r && isScrolling()) clearSelection()

        running = r
        if (running) invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips measurement when either dimension is zero. The first row's label and first pad
        // then supply the metrics used for every row.
        if (width <= 0 || height <= 0) return
        val rowContainer = recycler.items[0] as ScrollContainer
        val items = rowContainer.items

        val label = items[0] as ScaledTextCell
        val cell = items[1] as PadRowView

        cellWidth = cell.width
        cellHeight = cell.height

        labelWidth = label.width
        labelPaint.apply {
            textSize = label.textSize
            textAlign = Paint.Align.CENTER
        }

        cellPadding = cell.gap

        // Each edge gradient covers a ninth of the width; at width 900 the left one spans 0 to 100
        // and the right one 800 to 900.
        leftGradient.bounds = Rect(0, 0, width / 9, height)
        rightGradient.bounds = Rect(width * 8 / 9, 0, width, height)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Only down, up and move events are handled here; every event still reaches the base class
        // for scrolling.
        if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_MOVE) {
            selectedCell?.apply {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    val scrollX = left() + (-recycler.horizontalScroller.offset())

                    if (e.x >= scrollX && e.y >= top() && e.x <= scrollX + width - gap && e.y <= top() + height) {
                        // The slot index is the distance from the cell's left edge divided by one
                        // slot width; with height 60 and gap 5 the slots are 50 px wide, so a tap
                        // 130 px in hits slot 2. Only slots 0 to 5 are toggled.
                        val i = ((e.x - scrollX) / (height - gap * 2f)).toInt()

                        if (i < 6) {
                            val newState = Audio.INSTANCE.setPadInternalState(count, rows, i)
                            pressedFlags[i] = newState

                            AppFlags.hold.apply { if (!get()) set(true) }
                        }
                    } else clearSelection()
                }
            }

            // Any touch stops the auto-scroll so it does not fight the user's drag.
            setRunning(false)

            when (e.action) {
                // Move events leave onTouchAction alone; only down and up trigger it.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> onTouchAction()
            }

            invalidate()
        }

        return super.onTouchEvent(e)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (selectedIndex != -1) {
            val audio = Audio.INSTANCE

            val currentOffset = audio.offset
            val cellIteration = audio.cellIteration

            // On each change of audio.cellIteration, every row's pad at offset + 1 is updated. The
            // previously highlighted column is released if playback has moved on, and the last
            // iteration's circle is restored to the outline color. audio.offset must stay below
            // cellCount for these indexes to be valid.
            if (patternState) {
                if (lastCellIteration != cellIteration) {
                    val targetOffset = currentOffset + 1
                    for (item in recycler.items) {
                        val rowContainer = item as ScrollContainer
                        val padCell = rowContainer.items[targetOffset] as PadRowView

                        padCell.updatePad(cellIteration)

                        if (highlightedOffset != -1 && highlightedOffset != currentOffset)
                            (rowContainer.items[highlightedOffset + 1] as PadRowView).setPressed2(false)

                        if (lastCellIteration != -1) padCell.circlePaints[lastCellIteration].color = padCell.outlineColor
                    }

                    if (highlightedOffset != currentOffset)
                        highlightedOffset =  currentOffset

                    lastCellIteration = cellIteration
                }
                needsRedraw = true
            } else if (highlightedOffset != -1) {
                for (item in recycler.items) {
                    val rowContainer = item as ScrollContainer
                    val cell = rowContainer.items[highlightedOffset + 1] as PadRowView
                    cell.setPressed2(false)

                    if (lastCellIteration != -1) cell.circlePaints[lastCellIteration].color = cell.outlineColor
                }

                highlightedOffset = -1
                lastCellIteration = -1
            }

            // Read on every drawn frame; both easing steps below use it.
            val deltaMillis = beatTimer.tickDeltaMillis().toFloat()

            if (running) {
                // Normalizes motion to an 11.1 ms frame: a 22.2 ms delta gives 2. Deltas that are
                // not positive or reach 110 ms count as a single frame.
                val tickFraction = if (deltaMillis > 0f && deltaMillis < 110f) deltaMillis / 11.1f else 1f

                val dynamicSpeed = audio.bpmTime

                // Progress stays 0 until the highlight reaches column 2; for example,
                // audio.iteration 360 gives (10 - 2) / 24 = 0.33.
                val effectiveProgress = when {
                    highlightedOffset < 2 -> 0f
                    else -> ((audio.iteration / 36f) - 2f) / (32 - 8f)
                }

                val currentVal = recycler.horizontalScroller.position()
                val nextVal = effectiveProgress
                // Each frame moves (target - current) * tickFraction * bpmTime / easeAmount. The
                // larger divisor makes following playback gentler than returning to 0. Results are
                // capped at 1.
                val easeAmount = if (nextVal == 0f) 600f else 2600f

                val finalPos = currentVal + ((nextVal - currentVal) * tickFraction * dynamicSpeed) / easeAmount
                recycler.horizontalScroller.setPosition(if (finalPos >= 1f) 1f else finalPos)
            }

            val scrollPos = recycler.horizontalScroller.position()

            // Each gradient steps by 15 per frame, reaching 255 in 17 frames. The left one shows
            // once the scroll passes 0.01 and the right one while it is below 0.98, hinting at
            // hidden cells on that side.
            if (scrollPos > 0.01f) {
                if (leftGradient.alpha < 255) leftGradient.alpha += 15
            } else if (leftGradient.alpha > 0) {
                leftGradient.alpha -= 15
            }

            if (leftGradient.alpha > 0) leftGradient.draw(canvas)

            if (scrollPos < 0.98f) {
                if (rightGradient.alpha < 255) rightGradient.alpha += 15
            } else if (rightGradient.alpha > 0) {
                rightGradient.alpha -= 15
            }

            if (rightGradient.alpha > 0) rightGradient.draw(canvas)

            val labelCurrentVal = recycler.horizontalScroller.position()
            // Labels fade up to at most 150 alpha once scrolled, redrawn over the rows so names
            // stay visible after the label column scrolls away.
            if (labelCurrentVal >= 0.03f) {
                if (labelPaint.alpha < 150) labelPaint.alpha += 15
            } else if (labelPaint.alpha > 0) {
                labelPaint.alpha -= 15
            }

            val finalAlpha = labelPaint.alpha
            if (labelPaint.alpha > 0) {
                var verticalOffset = 0f
                for (item in recycler.items) {
                    val rowContainer = item as ScrollContainer
                    val label = rowContainer.items[0] as ScaledTextCell
                    val s = label.text ?: ""

                    val xPos = label.width / 60f + label.width / 2f
                    // Rows are stacked by label height, and subtracting half of descent plus
                    // ascent centers the glyphs vertically in each row.
                    val yPos = label.height / 2f + verticalOffset - (labelPaint.descent() + labelPaint.ascent()) / 2f

                    // Setting color also resets the alpha, so the faded alpha saved above is
                    // applied again.
                    if (labelPaint.color != label.textColor)
                        labelPaint.apply {
                            color = label.textColor
                            alpha = finalAlpha
                        }

                    canvas.drawText(s, xPos, yPos, labelPaint)
                    verticalOffset += label.height
                }
            }

            // Runs while the overlay is animating or visible. With target 120 and tickFraction 1,
            // currentScroll goes 0, 12, 22.8 and so on, snapping to the target once within 4.
            if (targetScroll != currentScroll || currentScroll > 0f) {
                val tickFraction = if (deltaMillis > 0f && deltaMillis < 110f) deltaMillis / 11.1f else 1f

                if (currentScroll != targetScroll) {
                    currentScroll = currentScroll + ((targetScroll - currentScroll) * tickFraction) / ANIM_SPEED

                    if (abs(targetScroll - currentScroll) < 4) currentScroll = targetScroll
                }

                selectedCell?.let { cell ->
                    val cellX = cell.left() + (-recycler.horizontalScroller.offset())

                    // When the widened cell's right edge (six cell heights past its left) passes
                    // 90% of the canvas, the scroll is nudged right. On a 1000 px canvas with the
                    // edge at 1200, each tick adds (1 - 900 / 1200) / 20 = 0.0125.
                    if (cell.height * 6 + cellX > canvas.width * 0.9f) {
                        val currentPos = recycler.horizontalScroller.position()
                        recycler.horizontalScroller.setPosition(currentPos + (1f - canvas.width * 0.9f / (cell.height * 6 + cellX))
                                * tickFraction / 20f)
                    }

                    // currentScroll becomes the alpha byte of the highlight color, so the overlay
                    // peaks at alpha 120 and is transparent at 0.
                    val animatedColor = (highlightColor and 0xFFFFFF) or (currentScroll.toInt() shl 24)
                    val circlePaint = cell.strokePaint
                    if (outlinePaint.strokeWidth == 0f) outlinePaint.strokeWidth = circlePaint.strokeWidth

                    val bounds = cell.bounds
                    // The cell outline is grown by the stroke width on each side, in cell-local
                    // coordinates; the translate below places it on the cell.
                    roundPath.apply {
                        rewind()

                        addRoundRect(
                            bounds.left - circlePaint.strokeWidth,
                            bounds.top - circlePaint.strokeWidth,
                            bounds.right + circlePaint.strokeWidth,
                            bounds.bottom + circlePaint.strokeWidth,
                            cell.cornerRadius, cell.cornerRadius,
                            Path.Direction.CW
                        )
                    }

                    canvas.apply {
                        save()
                        translate(cellX, cell.top())
                        // The difference clip lets drawColor fill everything except the selected
                        // cell.
                        clipPath(roundPath, Region.Op.DIFFERENCE)
                        drawColor(animatedColor)
                        restore()
                    }
                }
            }

            // Cleared before invalidate so only frames that set it again request another one.
            if (needsRedraw) {
                needsRedraw = false
                invalidate()
            }
        }
    }
}
