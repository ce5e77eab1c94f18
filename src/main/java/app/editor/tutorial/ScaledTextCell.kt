/*
 * A text cell sized from its row count, which also exposes its size and text color read-only.
 */
package app.editor.tutorial

import app.ui.scroll.DrawableView
import app.ui.scroll.ScrollContainer
import app.ui.scroll.ScrollItem
import app.ui.text.TextCell

class ScaledTextCell(drawable: DrawableView) : TextCell(drawable) {
    val width: Float get() = itemWidth
    val height: Float get() = itemHeight
    val textColor: Int get() = textPaint.color

    override fun resize(width: Float, height: Float) {
        // The height is shared equally among the grandparent's items, and the width is two thirds
        // of a row: 600 over 4 items gives a row of 150, a width of 100 and a text size of about
        // 53.6.
        val rowHeight = height / ((parent as ScrollItem).parent as ScrollContainer).items.size
        super.resize(rowHeight / 1.5f, rowHeight)
        textSize = itemHeight / 2.8f
        textPaint.textSize = textSize
    }
}
