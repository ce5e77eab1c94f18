package bpm

import android.graphics.Canvas
import android.graphics.Paint
import app.ui.scroll.DrawableView
import app.ui.text.TextCell

/**
 * One value of the BPM wheel. The wheel shows 2 * side + 1 cells (side 6 on wide screens, 4
 * otherwise), so that the first and last value can reach the centre; a highlighted cell is underlined.
 */
class BpmTextCell(drawable: DrawableView) : TextCell(drawable) {
    var baseColor = 0
    var isWide = false
    var highlighted = false
        set(value) { field = value; invalidateView() }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun resize(width: Float, height: Float) {
        val visible = if (isWide) 13 else 9
        super.resize(width / visible, height)
        textSize = minOf(itemHeight / 2.5f, itemWidth / 2f) // three digits fit the cell
        textPaint.textSize = textSize
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (highlighted) {
            markPaint.color = textPaint.color
            canvas.drawRect(itemWidth / 3f, itemHeight * 0.85f, itemWidth * 2f / 3f, itemHeight * 0.9f, markPaint)
        }
    }
}
