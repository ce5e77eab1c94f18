package app.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import app.tasks.AppContextHolder
import app.ui.scroll.DrawableView
import app.ui.scroll.ScrollItem

/** A scroll item that draws one line of text centred in its bounds. */
open class TextCell(drawable: DrawableView) : ScrollItem(drawable) {
    var text: String? = null
        set(value) { field = value; invalidateView() }
    var textSize = 14f
        set(value) { field = value; textPaint.textSize = value; invalidateView() }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = this@TextCell.textSize
        typeface = AppContextHolder.getTypeface(drawable.context.assets)
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidateView()
    }

    /** Subclasses size themselves here; the default takes the size it is given. */
    open fun resize(width: Float, height: Float) {
        super.setSize(width, height)
    }

    override fun setSize(width: Float, height: Float) = resize(width, height)

    override fun draw(canvas: Canvas) {
        val label = text ?: return
        canvas.drawText(label, itemWidth / 2f, itemHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
    }
}
