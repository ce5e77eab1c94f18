/*
 * Draws one rounded-rectangle cell filled with the primary color and shows either the label
 * centered in it or, when the label is null, a small dot. setSize derives the cell's size from the
 * number of items in the grandparent scroll container and must run before draw, since it fills the
 * bounds and sets the text size. setHighlighted swaps both paints between the base colors and
 * lighter variants.
 */
package app.editor.cell

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.billing.MiscUtils
import app.tasks.AppContextHolder as Fonts
import app.ui.scroll.DrawableView
import app.ui.scroll.ScrollContainer
import app.ui.scroll.ScrollItem
import com.calnebex.jampad.R

internal class LabeledCell(
    parentView: DrawableView, private val label: String?
) : ScrollItem(parentView) {
    private var inset = 0f
    private val bounds = RectF()
    private val baseColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary)
    private val cornerRadius = resources.getDimension(R.dimen.cornerRadius)
    private val fillPaint = Paint().apply { color = baseColor }
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        color = MiscUtils.combineHash(-1, -30)
        textSize = 14f
        typeface = Fonts.getTypeface(parentView.context.assets)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
        label?.let {
            // Subtracting half of descent plus ascent centers the glyphs vertically, because
            // ascent is negative: with ascent -10 and descent 3 the baseline sits 3.5 below the
            // middle.
            canvas.drawText(it, itemWidth / 2, itemHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        } ?: canvas.drawCircle(itemWidth / 2f, itemHeight / 2f, cornerRadius / 4, textPaint)
    }

    override fun setSize(width: Float, height: Float) {
        // One of the grandparent's items is left out of the count, and the parent chain must be a
        // ScrollItem inside a ScrollContainer or these casts throw.
        val trackCount = ((parent as ScrollItem).parent as ScrollContainer).items.size - 1
        // The inset is a sixteenth of the cell width: a width of 1920 gives a 160-wide cell and an
        // inset of 10.
        inset = width / 12f / 16f
        super.setSize(width / 12f, height / (trackCount * 3f))
        bounds.apply {
            left = inset; right = itemWidth - inset
            top = inset; bottom = itemHeight - inset
        }
        textPaint.textSize = itemHeight / 3f
    }

    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            textPaint.color = -0x1
            fillPaint.color = MiscUtils.combineHash(baseColor, 15)
        } else {
            textPaint.color = MiscUtils.combineHash(-0x1, -30)
            fillPaint.color = baseColor
        }
    }
}
