/*
 * Animates a 6 by 13 grid of PadRowView cells held in a vertical ScrollContainer with one
 * horizontal ScrollContainer per row. Construction colours each cell by its column's level and
 * expands the cells marked in pattern. Each onDraw then advances phase from the frame time, and
 * when its whole part reaches a new column, every row resets the old column and calls updatePad(0)
 * on the new one, wrapping after column 12.
 */
package com.calnebex.jampad.components.recycler

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.calnebex.jampad.R
import app.editor.tutorial.PadRowView
import app.ui.scroll.DrawableView
import app.ui.scroll.Orientation
import app.ui.scroll.ScrollContainer
import app.billing.FrameTimer

class StartupCells(
	context: Context, attrs: AttributeSet?
) : DrawableView(context, attrs) {

	private val colorTable = resources.getIntArray(R.array.STARTUP_BG_COLORS)
	private val strokeTable = resources.getIntArray(R.array.STARTUP_STROKE_COLORS)
	private val widthTable = resources.getIntArray(R.array.STARTUP_STROKE_WIDTHS)

	private val rowCount = 6
	private val columnCount = 13
	private var phase = 0f

	// Cells that start expanded, one row per line of the grid
	private val pattern = arrayOf(
		arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).map { it == 1 }.toTypedArray(),
		arrayOf(0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 1, 0).map { it == 1 }.toTypedArray(),
		arrayOf(0, 0, 0, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0).map { it == 1 }.toTypedArray(),
		arrayOf(0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0).map { it == 1 }.toTypedArray(),
		arrayOf(0, 0, 1, 0, 0, 1, 0, 1, 0, 1, 0, 1, 0).map { it == 1 }.toTypedArray(),
		arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).map { it == 1 }.toTypedArray()
	)

	/**
	 * Level of each column, used as the index into the three resource tables: columns 0–3 use 1,
	 * 4–8 use 0 and 9–12 use 2, so every table needs at least three entries.
	 */
	private val levels = arrayOf(1, 1, 1, 1, 0, 0, 0, 0, 0, 2, 2, 2, 2)
	/**
	 * -1 means no column has been swept yet, so the first column change has no previous cell to
	 * reset.
	 */
	private var currentColumn = -1

	private val recycler: ScrollContainer
		get() = drawable as ScrollContainer

	private val clock = FrameTimer()

	init {
		val container = ScrollContainer(this).apply {
			orientation = Orientation.VERTICAL
			snapToEdge = true
			verticalScroller.bounded = false
			horizontalScroller.bounded = false
			horizontalScroller.inertia = false
		}

		for (r in 0 until rowCount) {
			container.items.add(ScrollContainer(this).apply {
				orientation = Orientation.HORIZONTAL
				snapToEdge = true
				verticalScroller.bounded = false
				horizontalScroller.bounded = false
				horizontalScroller.inertia = false
				dragging = false

				for (c in 0 until columnCount) {
					items.add(PadRowView(this@StartupCells).apply {
						val level = levels[c]

						onTap = { _: Any? -> setPadExpanded(!padExpanded) }
						setPadColors(
							colorTable[level], strokeTable[level], widthTable[level]
						)
						setPressed2(false)

						if (pattern[r][c]) {
							setPadExpanded(true)
							padTouchArray[0] = padExpanded
						}
					})
				}
			})
		}

		drawable = container
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		val ms = clock.tickDeltaMillis().toFloat()

		// Scales the step by elapsed time: 16 ms gives s ≈ 1.44, so phase grows by 0.18, about 5.5
		// frames per column; a gap of zero or 110 ms or more counts as s = 1 (0.125 per frame).
		val s = if (ms > 0f && ms < 110f) ms / 11.1f else 1f
		phase += s / 8f

		val stepIndex = phase.toInt()
		val activeColumn = stepIndex % columnCount

		// Cells are touched only on the frame where the column changes, not on every frame.
		if (activeColumn != currentColumn) {
			for (rowView in recycler.items) {
				val row = rowView as ScrollContainer

				if (currentColumn >= 0) {
					val prev = row.items[currentColumn] as PadRowView
					prev.setPressed2(false)
					prev.paints[0].color = prev.outlineColor
				}

				val curr = row.items[activeColumn] as PadRowView
				curr.updatePad(0)
			}

			currentColumn = activeColumn
		}

		// Requesting another draw every frame keeps the sweep running without any outside timer.
		invalidate()
	}
}
