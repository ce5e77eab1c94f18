/*
 * Draws a horizontally scrolling strip of BPM cells from 20 to 200 in steps of 2, with a white
 * outline fixed at the centre and accent gradients at both edges. The scroll offset sets the
 * tempo: onDraw maps it to a cell, writes that value to Audio.INSTANCE.bpmTime and turns the
 * cell's text white. A tap sets bpm and tracking, and later draws scroll a quarter cell at a time
 * toward that value. onSizeChanged sets cellWidth and the starting position, so the strip is
 * usable only after it has run.
 */
package com.calnebex.jampad.components.recycler.bpm

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import bpm.BpmTextCell
import com.calnebex.jampad.R
import com.calnebex.jampad.data.Audio
import app.ui.scroll.DrawableView
import app.ui.scroll.Orientation
import app.ui.scroll.ScrollContainer
import util.EnumUtils

class BpmRecycler(
	context: Context,
	attrs: AttributeSet?
) : DrawableView(context, attrs) {

	var tracking = false

	private var cellWidth = 0f

	private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

	/**
	 * Number of blank cells on each side, so a BPM value v sits at item (v - 20) / 2 +
	 * indexOffset; for example, 120 is at item 54 when the offset is 4.
	 */
	private var indexOffset = if (context.resources.getBoolean(R.bool.is_wide)) 6 else 4

	private val accentColor = ContextCompat.getColor(context, R.color.accent_red)

	private val leftGradient by lazy {
		GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			intArrayOf(accentColor, Color.TRANSPARENT)
		)
	}

	private val rightGradient by lazy {
		GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			intArrayOf(Color.TRANSPARENT, accentColor)
		)
	}

	private var selectedCell = -1

	var bpm = 20

	init {
		drawable = ScrollContainer(this)

		val recycler = drawable as ScrollContainer
		recycler.snapToEdge = true
		recycler.verticalScroller.bounded = false
		recycler.horizontalScroller.inertia = true
		recycler.orientation = Orientation.HORIZONTAL

		// Padding cells on both sides let the first and last BPM reach the centre
		for (value in (20 - indexOffset * 2..200 + indexOffset * 2 step 2)) {
			recycler.items.add(
				BpmTextCell((drawable as ScrollContainer).view).apply {
					baseColor = Color.parseColor("#91909a")
					setTextColor(baseColor)
					isWide = resources.getBoolean(R.bool.is_wide)

					if (value in 20..200) {
						text = value.toString()
						// Sets the target and the audio tempo at once, and the strip then slides
						// to the target in onDraw.
						onTap = fun(cell: Any?) {
							if (this@BpmRecycler.bpm == value) {
								tracking = true
							} else {
								tracking = true
								this@BpmRecycler.bpm = value
							}
							Audio.INSTANCE.bpmTime = value
						}
					}
				})
		}

		strokePaint.color = Color.WHITE
		strokePaint.style = Paint.Style.STROKE
		strokePaint.strokeWidth = 3f
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		leftGradient.draw(canvas)
		rightGradient.draw(canvas)

		val left = (width - cellWidth) / 2f
		val top = strokePaint.strokeWidth / 2f
		val right = (width + cellWidth) / 2f
		val bottom = height - strokePaint.strokeWidth / 2f
		val corner = cellWidth / 10f

		canvas.drawRoundRect(left, top, right, bottom, corner, corner, strokePaint)

		val recycler = drawable as ScrollContainer
		val scrollX = recycler.horizontalScroller.scrollOffset()

		if (scrollX >= 0f) {
			val normalizedIndex = EnumUtils.toCellIndex(scrollX / cellWidth)
			// Offset 0 centres the cell for 20 BPM because onSizeChanged scrolls to cellWidth * i
			// for bpm's index i.
			val value = normalizedIndex * 2 + 20

			// Tracking ends once the centred value equals the tapped target.
			if (value in 20..200 && tracking && bpm == value) {
				bpm = value
				tracking = false
			}

			if (value in 20..200 && Audio.INSTANCE.bpmTime != value) {

				Audio.INSTANCE.bpmTime = value

				// Only one cell is white at a time: the previous one goes back to its base colour
				// first.
				selectedCell.takeIf { it > -1 }?.let {
					(recycler.items[it] as BpmTextCell).setTextColor((recycler.items[it] as BpmTextCell).baseColor)
				}

				selectedCell = normalizedIndex + indexOffset
				(recycler.items[selectedCell] as BpmTextCell).setTextColor(Color.WHITE)
			}

			// While tracking, move a quarter cell toward the chosen BPM
			if (tracking && !recycler.dragging) {
				// -1 scrolls back when the centred value is at or above the target, and +1 scrolls
				// forward otherwise.
				val amount = if (bpm <= value) -1 else 1
				recycler.horizontalScroller.scrollTo(scrollX + amount * cellWidth / 4f)
			}
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
		super.onSizeChanged(w, h, oldW, oldH)

		if (width > 0 && height > 0) {
			// Each gradient covers one twelfth of the width at its edge.
			leftGradient.setBounds(Rect(0, 0, width / 12, height))
			rightGradient.setBounds(Rect(width * 11 / 12, 0, width, height))

			val recycler = drawable as ScrollContainer

			// All cells are taken to have the first cell's width, and every index-to-offset
			// conversion depends on this.
			cellWidth = (recycler.items[0] as app.ui.scroll.ScrollItem).itemWidth

			val i = (bpm - 20) / 2

			selectedCell = i + indexOffset

			val cell = recycler.items[selectedCell] as BpmTextCell
			cell.setTextColor(Color.WHITE)
			cell.highlighted = true

			// Centres the cell for the current bpm, so bpm 20 scrolls to 0 and bpm 24 scrolls to
			// two cell widths.
			recycler.horizontalScroller.scrollTo(cellWidth * i)
		}
	}
}
