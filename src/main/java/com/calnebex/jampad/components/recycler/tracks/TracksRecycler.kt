/*
 * Shows a scrollable grid of track cells under a row of time cells, lets the user place, drag,
 * remove and configure four-column patterns, and draws a playback line over the grid. A vertical
 * Recycler holds one horizontal Recycler per row: row 0 holds time cells and rows 1..trackCount
 * hold TrackCells, so grid row r maps to track r - 1 in Audio.INSTANCE. Cell taps and long
 * presses, set up in init, call addPattern or open popups. onTouchEvent follows a held cell and
 * places it on release, and onDraw moves the line, auto-scrolls and flashes played cells while
 * playing is set. Placement state lives in Audio.INSTANCE, and refreshPatterns rebuilds the cells
 * from it once onSizeChanged has read the cell sizes.
 */
package com.calnebex.jampad.components.recycler.tracks

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import app.adapters.ItemClickAction
import app.preset.PackPaintLambda
import app.tasks.AppContextHolder
import com.facebook.internal.AppHelpers
import app.ui.scroll.DrawableView
import app.ui.scroll.Orientation
import com.calnebex.core.components.internal.Recycler
import app.ui.scroll.ScrollItem
import com.calnebex.jampad.R
import com.calnebex.jampad.components.SelectorLinearLayout
import com.calnebex.jampad.components.effects.EffectsPanel
import com.calnebex.jampad.data.Audio
import app.dialog.AlertDialogWrapper
import app.dialog.DialogBuilder
import app.editor.cell.FlashAnimatorListener
import app.editor.cell.LabeledCell as TimeCell
import app.editor.cell.PaintAnimatorListener
import app.editor.cell.TrackCell
import app.editor.cell.TrackCellAction
import app.editor.cell.TrackClickListener
import app.tutorial.TutorialBubble
import kotlin.math.abs

class TracksRecycler(context: Context, attrs: AttributeSet?) : DrawableView(context, attrs) {

    /**
     * dragColumn stores the grid row and dragRow the first column of the current drop target, as
     * set in onTouchEvent while a cell is held.
     */
    var dragColumn = 0
    var dragRow = 0

    var onPlaceBeatTip: ((Int, Int) -> Any?)? = null
    var onPlaceBassTip: ((Int, Int) -> Any?)? = null

    var tipBubble: TutorialBubble? = null

    /**
     * Set false after each cell tap and on the last finger up; set true here only when the grid is
     * dragged by 3 px or more while playing.
     */
    var touchHandled = false
    /**
     * x of the previous move event; 0 means no move yet in this gesture, which skips the drag
     * check.
     */
    private var lastTouchX = 0f
    private var playing = false

    /**
     * Size and padding of a track cell, read in onSizeChanged; the drag code maps touch
     * coordinates to cells with the width and height.
     */
    var patternCellWidth = 0f
    var patternCellHeight = 0f
    var patternCellOffset = 0f

    var onEditButtonClick: ((Int, Int) -> Any?)? = null

    // On-screen x position of the playback line
    private var lineXPos = 0f
    /**
     * Time cell currently highlighted, so onDraw can clear it before highlighting the next one.
     */
    private var highlightedTimeIndex = 0

    // Pattern cell being dragged, drawn under the finger
    var holdedCell: TrackCell? = null
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Both counts can be overridden by the TracksRecycler styleable attributes in init; the grid
     * gets trackCount + 1 rows.
     */
    var columnCount = 240
    var trackCount = 7

    /**
     * Grid row and column of the cell whose settings popup is open, -1 when none; removePattern
     * and showEffectsPopup read them.
     */
    @JvmField var popupRow = -1
    @JvmField var popupColumn = -1
    // The placed pattern being edited in the pattern editor (grid row and column), -1 when none
    var editedRow = -1
    var editedColumn = -1
    /**
     * Track index (grid row - 1) and column of the cell picked up by a long press.
     */
    private var holdedRow = -1
    private var holdedColumn = -1

    var onPlaceEmptyPattern: () -> Any? = {}
    var onTouchRecycler: (isTap: Boolean) -> Any? = {}
    /**
     * Number of columns one placed pattern covers: its first cell stays visible and the following
     * three are hidden.
     */
    val patternLength = 4

    /**
     * Built on first use; its remove button deletes the pattern at popupRow and popupColumn, then
     * clears both.
     */
    private val popupEffectsHolder = lazy {
        DialogBuilder(this, R.layout.view_popup_effects).apply {
            val selector = findViewById<SelectorLinearLayout>(R.id.effect_selector)
            val toggle = findViewById<Button>(R.id.effect_toggle)
            toggle.setOnClickListener(ItemClickAction(this@TracksRecycler, selector, toggle, 1))
            findViewById<EffectsPanel>(R.id.effects_panel).onChangeParams = PackPaintLambda(this@TracksRecycler, 1, selector)
            findViewById<View>(R.id.cancel)
                .setOnClickListener {
                    dismiss()
                }
            findViewById<View>(R.id.remove)
                .setOnClickListener {
                    removePattern(popupRow, popupColumn)
                    popupRow = -1
                    popupColumn = -1
                    dismiss()
                }
        }
    }
    val popupEffects: DialogBuilder get() = popupEffectsHolder.value

    private val popupSettingHolder = lazy {
        DialogBuilder(this, R.layout.view_popup_track_cell_setting).apply {
            findViewById<View>(R.id.effects)
                .setOnClickListener(TrackClickListener(this@TracksRecycler, this, 0))
            findViewById<View>(R.id.edit)
                .setOnClickListener(TrackClickListener(this@TracksRecycler, this, 1))
            findViewById<View>(R.id.remove)
                .setOnClickListener(TrackClickListener(this@TracksRecycler, this, 2))
            // Any dismissal clears the popup position unless the effects popup is already showing,
            // because that popup still needs popupRow and popupColumn.
            setOnDismissListener {
                if (!popupEffects.popupWindow.isShowing) {
                    popupColumn = -1
                    popupRow = -1
                }
            }
        }
    }
    private val popupSetting: DialogBuilder get() = popupSettingHolder.value

    private val linePaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 5f
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Last trackIteration for which onDraw flashed the played cells; -1 makes the first playing
     * frame flash.
     */
    private var buffer = -1
    /**
     * Cells currently highlighted as the drop target, one per pattern column.
     */
    private val selectedCells = arrayOfNulls<TrackCell>(4)
    /**
     * Pointer tracked for the current gesture, -1 between gestures.
     */
    private var touchID = -1

    init {
        if (attrs != null) {
            // Index 0 is read as the column count and index 1 as the track count, each keeping its
            // default when absent.
            val array = getContext().obtainStyledAttributes(attrs, R.styleable.TracksRecycler, 0, 0)
            columnCount = array.getInteger(0, columnCount)
            trackCount = array.getInteger(1, trackCount)
            array.recycle()
        }

        drawable = Recycler(this)
        recycler.snapToEdge = true
        // The outer recycler scrolls only horizontally and every row recycler has both scrollers
        // off, so all rows move together with the outer one.
        recycler.verticalScroller.enabled = false

        // Row 0 holds the time labels, the other rows hold the track cells
        for (y in 0..trackCount) {
            val rowRecycler = Recycler(this)
            rowRecycler.snapToEdge = true
            rowRecycler.dragging = false
            rowRecycler.horizontalScroller.enabled = false
            rowRecycler.verticalScroller.enabled = false
            rowRecycler.orientation = Orientation.HORIZONTAL

            for (x in 0 until columnCount) {
                val items = rowRecycler.items
                if (y == 0) {
                    // Every fourth column gets a label counting from 1: columns 0, 4 and 8 show 1,
                    // 2 and 3; the rest get none.
                    items.add(TimeCell(this, if (x % 4 == 0) "${x / 4 + 1}" else null))
                } else {
                    val cell = TrackCell(this)
                    // Without AppContextHolder.isPlus(), columns from 120 on are greyed and
                    // disabled; taps there go to AppHelpers.openPremiumOffer.
                    if (!AppContextHolder.isPlus() && x >= 120) {
                        cell.fillPaint.color = cell.secondaryColor
                        cell.enabled = false
                    }
                    cell.onTap = fun(tapped: Any?) {
                        val item = tapped as ScrollItem
                        // Free cell: places the active pattern here, or calls onPlaceEmptyPattern
                        // when that pattern is empty. Filled cell: stores its position and opens
                        // the settings popup near it, shifted by the scroll offset.
                        if (cell.enabled) {
                            if (!cell.active) {
                                if (!Audio.INSTANCE.isActivePatternEmpty) {
                                    addPattern(y, x)
                                } else onPlaceEmptyPattern()
                            } else {
                                popupRow = y
                                popupColumn = x
                                AlertDialogWrapper.show(
                                    popupSetting,
                                    this,
                                    (item.itemWidth / 4f + item.leftOffset - recyclerOffset).toInt(),
                                    (item.itemHeight * 1.8f + item.getTopOffset()).toInt(),
                                    Gravity.BOTTOM or Gravity.START
                                )
                            }
                        } else {
                            AppHelpers.openPremiumOffer(cell.context, false)
                        }
                        touchHandled = false
                    }
                    cell.onLongPress = fun(pressed: Any?) {
                        // Only a filled, enabled cell can be picked up; locking the horizontal
                        // scroller keeps the grid still while the cell is dragged.
                        if (cell.enabled && cell.active) {
                            holdedRow = y - 1
                            holdedColumn = x
                            // Picks the pattern up: holdedCell becomes a copy of it
                            TrackCellAction(cell, this, y, x, 1).invoke(cell)
                            recycler.horizontalScroller.locked = true
                            invalidate()
                        }
                    }
                    // Track index is y - 1 because grid row 0 is the time row.
                    cell.fxEnabled = Audio.INSTANCE.getTrackPatternEffectsState(y - 1, x)
                    cell.view.postInvalidate()
                    items.add(cell)
                }
            }
            recycler.items.add(rowRecycler)
        }
    }

    val recycler: Recycler
        get() = drawable as Recycler

    val recyclerOffset: Float
        get() = recycler.horizontalScroller.offset()

    val recyclerRatio: Float
        get() = recycler.horizontalScroller.ratio()

    val recyclerMaxOffset: Float
        get() = recycler.horizontalScroller.maxOffset ?: 0f

    private val timesRecycler: Recycler
        get() = recycler.items[0] as Recycler

    val timeCellHeight: Float
        get() = (timesRecycler.items[0] as ScrollItem).itemHeight

    /**
     * Resets every active track cell and shows all cells again, undoing the hiding of columns
     * covered by patterns.
     */
    fun resetCells() {
        for (y in 0 until trackCount) {
            for (x in 0 until columnCount) {
                val cell = getCell(y + 1, x)
                if (cell.active)
                    cell.reset()
                cell.visibility = VISIBLE
            }
        }
    }

    /**
     * row is a grid row (track + 1). Resets the pattern's first cell and shows it and the next
     * three cells, stopping at the allowed column range; if Audio is editing this same pattern,
     * editing is accepted with false before the pattern is removed.
     */
    fun removePattern(row: Int, column: Int) {
        val cells = (recycler.items[row] as Recycler).items
        (cells[column] as TrackCell).reset()
        val xRange = when {
            !AppContextHolder.isPlus() -> columnCount / 2
            else -> columnCount
        }
        for (i in 0 until patternLength) {
            if (column + i < xRange)
                (cells[column + i] as ScrollItem).visibility = VISIBLE
        }

        val audio = Audio.INSTANCE
        if (
            audio.editingPatternRow == row - 1 &&
            audio.editingPatternColumn == column
        ) {
            audio.acceptPatternEditing(false)
        }
        audio.removeTrackPattern(row - 1, column)
    }

    fun getCell(row: Int, column: Int): TrackCell {
        val cells = (recycler.items[row] as Recycler).items
        return cells[column] as TrackCell
    }

    /**
     * Places Audio's selected pattern with its first cell at row and column. The following
     * patternLength - 1 columns must lie inside the allowed range (half the columns without plus)
     * and be inactive; the first cell itself is not checked here.
     */
    fun addPattern(row: Int, column: Int) {
        val cells = (recycler.items[row] as Recycler).items
        val cell = cells[column] as TrackCell

        val xRange = when {
            !AppContextHolder.isPlus() -> columnCount / 2
            else -> columnCount
        }

        var success = true
        var lastBlock = 0
        for (i in 1 until patternLength) {
            if (column + i >= xRange || (cells[column + i] as TrackCell).active) {
                success = false
                lastBlock = i
                break
            }
        }

        // On a block, the cells before the blocker flash. Example: column 118 with a range of 120
        // stops at i = 2 (column 120), so columns 118 and 119 flash and nothing is placed.
        if (!success) {
            for (i in 0 until lastBlock) (cells[column + i] as TrackCell).startFlash()
            return
        }

        val audio = Audio.INSTANCE
        audio.addActiveTrackPattern(row - 1, column)
        cell.setState(audio.selectedGroup, audio.selectedPattern, true)
        cell.loadPattern(row - 1, column)
        cell.visibility = VISIBLE
        // The three covered cells are hidden so the first cell stands for the whole pattern.
        for (i in 1 until patternLength) (cells[column + i] as ScrollItem).visibility = GONE
    }

    /**
     * Rebuilds the cells from Audio.INSTANCE, where y is the track index and y + 1 the grid row. A
     * stored pattern whose last column would pass the grid is removed instead: with 240 columns,
     * one at 236 ends at 239 and stays, one at 237 is removed.
     */
    fun refreshPatterns() {
        val audio = Audio.INSTANCE
        for (y in 0 until trackCount) for (x in 0 until columnCount)
            if (audio.getTrackPatternState(y, x)) {
                if (x + patternLength - 1 >= columnCount) {
                    removePattern(y + 1, x)
                    continue
                }
                val cell = getCell(y + 1, x)
                cell.setState(
                    audio.getTrackPatternGroup(y, x),
                    audio.getTrackPatternIndex(y, x),
                    false
                )
                cell.loadPattern(y, x)
                cell.visibility = VISIBLE
                for (i in 1 until patternLength) {
                    getCell(y + 1, x + i).visibility = GONE
                }
            }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //SMOOTH SCROLL PLAYED LINE
        var redrawRequest = false
        if (playing) {
            val audio = Audio.INSTANCE

            // trackIterationOffset scaled by the scroller length (the width if unknown) gives the
            // line's content x; subtracting the scroll offset gives its screen x.
            val x = (audio.trackIterationOffset * (recycler.horizontalScroller.length ?: width.toFloat())).toFloat()
            lineXPos = x - recyclerOffset

            // Once the line passes the screen centre, the grid scrolls to keep it there until the
            // maximum offset is reached.
            if (x >= recyclerOffset + width / 2f) {
                val nextOffset = x - width / 2f
                if (nextOffset < recyclerMaxOffset)
                    recycler.horizontalScroller.scrollTo(nextOffset)
            }

            val trackIteration = audio.trackIteration
            // Flashing runs once per new trackIteration, not on every frame.
            if (buffer != trackIteration) {
                val recyclerSize = recycler.items.size
                for (y in 1 until recyclerSize) {
                    val rowCells = (recycler.items[y] as Recycler).items
                    // Column under the line, from the size of the row's first cell; the loop stops
                    // at the first row whose column lies past the grid.
                    val index = (x / (rowCells[0] as TrackCell).cellSize).toInt()
                    if (index >= columnCount) break
                    // Flash the played cell and the three cells before it
                    for (i in 0 until 4) {
                        val iIndex = index - i
                        if (iIndex < 0) break
                        val cell = rowCells[iIndex] as TrackCell
                        // The cell i columns back gets step i * 8 + iteration % 8; for iteration
                        // 13 and i = 2 that is 16 + 5 = 21.
                        cell.playStep = i * 8 + trackIteration % 8
                        cell.beatPaint.color = cell.strokePaint.color
                        cell.pressAnimator?.cancel()
                        cell.releaseAnimator?.cancel()
                        // A new 400 ms animator from 1 to 0 replaces any running press or release
                        // animator on the cell.
                        cell.pressAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                            duration = 400
                            addUpdateListener(PaintAnimatorListener(cell, 0))
                            addListener(FlashAnimatorListener(0, cell))
                            start()
                        }
                    }
                }
                buffer = trackIteration
            }
            // While playing, each frame requests the next, so the line keeps moving.
            redrawRequest = true
        } else {
            // When stopped, the line follows the scroll offset near the start, sits at the centre
            // in the middle and moves toward the right edge near the end. With width 1000 and max
            // offset 5000: offset 300 gives 300, offset 2000 gives 500, offset 4800 gives 1000 -
            // 200 = 800.
            when {
                recyclerOffset > width / 2f ->
                    if (recyclerOffset >= (recyclerMaxOffset - width / 2f)) {
                        lineXPos = width - (recyclerMaxOffset - recyclerOffset)
                        if (lineXPos > width) lineXPos = width.toFloat()
                    } else if (lineXPos != width / 2f)
                        lineXPos = width / 2f
                recyclerOffset <= 0 -> lineXPos = 0f
                else -> lineXPos = recyclerOffset
            }
        }

        val timeCellWidth = (timesRecycler.items[0] as ScrollItem).itemWidth
        // Time column under the line; an out-of-range result leaves the previous highlight in
        // place.
        val pointTimeIndex = ((recyclerOffset + lineXPos) / timeCellWidth).toInt()
        if (pointTimeIndex >= 0 && pointTimeIndex < columnCount) {
            (timesRecycler.items[highlightedTimeIndex] as TimeCell).setHighlighted(false)
            (timesRecycler.items[pointTimeIndex] as TimeCell).setHighlighted(true)
            highlightedTimeIndex = pointTimeIndex
        }

        canvas.drawLine(lineXPos, 0f, lineXPos, height.toFloat(), linePaint)

        // The held cell is drawn centred on the last clamped touch point, above the line.
        holdedCell?.let {
            canvas.save()
            canvas.translate(
                touchX - it.itemWidth / 2,
                touchY - it.itemHeight / 2
            )
            it.draw(canvas)
            canvas.restore()
        }

        if (redrawRequest) invalidate()
    }

    /**
     * Reads the sizes of the first track cell, which the drag code needs, then lays out stored
     * patterns; this needs at least one track row.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cell = (recycler.items[1] as Recycler).items[0] as TrackCell
        patternCellWidth = cell.itemWidth
        patternCellHeight = cell.itemHeight
        patternCellOffset = cell.padding
        refreshPatterns()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the first pointer of the gesture is tracked
        if (touchID == -1) touchID = event.getPointerId(0)
        // Falls back to index 0 when the stored id is not below the pointer count.
        if (touchID >= event.pointerCount) touchID = 0
        val touchXLocal = event.getX(touchID)
        val touchYLocal = event.getY(touchID)
        // The last finger up ends the gesture; onTouchRecycler(true) is called only when stopped
        // and touchHandled is still set.
        if (event.action == MotionEvent.ACTION_UP && event.pointerCount <= 1) {
            touchID = -1
            if (!playing && touchHandled)
                onTouchRecycler(true)
            touchHandled = false
            lastTouchX = 0f
        }
        // While playing and not dragging a cell, a horizontal move of 3 px or more since the
        // previous event reports a scroll with onTouchRecycler(false).
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (lastTouchX > 0 && holdedCell == null) {
                if (playing && abs(lastTouchX - touchXLocal) >= 3f) {
                    onTouchRecycler(false)
                    touchHandled = true
                }
            }
            lastTouchX = touchXLocal
        }

        // Pattern drag: highlight the free cells under the finger
        run selection@{
            if (event.action == MotionEvent.ACTION_DOWN ||
                holdedCell != null && event.action == MotionEvent.ACTION_MOVE
            ) {
                // The touch point is clamped to the view bounds before it is stored for drawing
                // and cell lookup.
                touchX = when {
                    touchXLocal <= 0 -> 0f
                    touchXLocal >= width -> width.toFloat()
                    else -> touchXLocal
                }

                touchY = when {
                    touchYLocal <= 0 -> 0f
                    touchYLocal >= height -> height.toFloat()
                    else -> touchYLocal
                }

                if (holdedCell != null) {
                    val xRange = when {
                        !AppContextHolder.isPlus() -> columnCount / 2
                        else -> columnCount
                    }
                    // The drop column is two cells left of the finger, clamped to 0..xRange -
                    // patternLength. With xRange 120: cell 50 gives 48, cell 1 gives 0, cell 130
                    // gives 116.
                    val xCell = ((recyclerOffset + touchX) / patternCellWidth).toInt()
                    var xVal = xRange - patternLength
                    if (xCell < xVal + 2) {
                        xVal = if (xCell >= 2) xCell - 2 else 0
                    }
                    // The drop row is the grid row under the finger, clamped to 1..trackCount so
                    // the time row is never a target.
                    var yVal = (touchY / patternCellHeight).toInt() + 1
                    if (yVal > trackCount) yVal = trackCount
                    else if (yVal <= 1) yVal = 1

                    // The selection changes only when the target moves. If any target cell is
                    // filled or hidden, the handler returns and keeps the previous selection and
                    // drop target.
                    if (dragColumn != yVal || dragRow != xVal) {
                        val prepareSelectedCells = arrayOfNulls<TrackCell>(patternLength)
                        for (i in xVal until xVal + patternLength) {
                            val cells = (recycler.items[yVal] as Recycler).items
                            val cell = cells[i] as TrackCell
                            prepareSelectedCells[i - xVal] = cell
                            if (cell.active || cell.visibility == GONE)
                                return@selection
                        }

                        // Cells left over from the old target are deselected before the new ones
                        // are selected.
                        for (cell in selectedCells)
                            if (cell != null && cell !in prepareSelectedCells)
                                cell.setSelected(false)

                        for (i in xVal until xVal + patternLength) {
                            val cell = prepareSelectedCells[i - xVal]!!
                            cell.setSelected(true)
                            selectedCells[i - xVal] = cell
                        }
                        dragColumn = yVal
                        dragRow = xVal
                    }
                }
            }
        }

        // Pattern drag end: place the pattern if the cells are free
        val draggedCell = holdedCell
        // On release with a held cell, the target is checked the same way as in addPattern, with
        // dragColumn as the grid row and dragRow as the first column.
        if (draggedCell != null && event.action == MotionEvent.ACTION_UP) {
            var free = true
            var lastBlock = 0
            val cells = (recycler.items[dragColumn] as Recycler).items
            val xRange = when {
                !AppContextHolder.isPlus() -> columnCount / 2
                else -> columnCount
            }
            for (i in 1 until patternLength) {
                if (dragRow + i >= xRange || (cells[dragRow + i] as TrackCell).active) {
                    free = false
                    lastBlock = i
                    break
                }
            }

            if (!free) {
                for (i in 0 until lastBlock) (cells[dragRow + i] as TrackCell).startFlash()
            } else {
                // Places the dragged pattern's type, variant and effects flag at the target and
                // hides the three covered cells.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                Audio.INSTANCE.addDraggedTrackPattern(dragColumn - 1, dragRow)

                val cell = getCell(dragColumn, dragRow)
                cell.setState(
                    draggedCell.typeIndex,
                    draggedCell.variant,
                    true
                )
                cell.loadPattern(dragColumn - 1, dragRow)
                cell.fxEnabled = draggedCell.fxEnabled
                cell.view.postInvalidate()
                cell.visibility = VISIBLE
                for (i in 1 until patternLength) (cells[dragRow + i] as ScrollItem).visibility = GONE
            }

            // Whatever the outcome, the selection is cleared, the held cell dropped and scrolling
            // unlocked with no leftover velocity; returning false keeps this release away from
            // super's scroll handling.
            for (i in selectedCells.indices) {
                selectedCells[i]?.setSelected(false)
                selectedCells[i] = null
            }
            holdedCell = null
            recycler.horizontalScroller.locked = false
            recycler.horizontalScroller.velocity = 0f
            invalidate()
            return false
        }
        return super.onTouchEvent(event)
    }

    fun setPlaying(playing: Boolean) {
        val n = (recyclerOffset + lineXPos) / (recyclerMaxOffset + width)
        if (playing) Audio.INSTANCE.setTrackIteration(n)
        this.playing = playing
        invalidate()
    }

    companion object {
        /** Opens the effects popup under the cell of the settings popup and closes that popup. */
        fun showEffectsPopup(rec: TracksRecycler, dialog: DialogBuilder) {
            // Position comes from the cell at popupRow and popupColumn, moved left by half a cell
            // width and by the scroll offset.
            val cell = rec.getCell(rec.popupRow, rec.popupColumn)
            AlertDialogWrapper.show(
                rec.popupEffects,
                rec,
                (cell.leftOffset - cell.itemWidth / 2f - rec.recyclerOffset).toInt(),
                (cell.itemHeight * 3f + cell.getTopOffset()).toInt(),
                Gravity.BOTTOM or Gravity.START
            )
            // Dismissed only after the effects popup is showing, so the settings popup's dismiss
            // listener keeps the popup position.
            dialog.dismiss()
        }
    }
}
