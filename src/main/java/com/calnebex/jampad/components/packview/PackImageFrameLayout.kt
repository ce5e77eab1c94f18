/*
 * A frame layout that draws a pack's bitmap as a rounded square behind its children. Setting pack
 * moves a load listener from the old pack to the new one when the new one has no image yet. The
 * bitmap and its scale matrix are taken then, and the scale is set again in onSizeChanged.
 * onSizeChanged fixes the square's side, corner radius and clip path, which onDraw uses, while
 * gravity places the square. Without a pack or bitmap, a translucent fill is drawn instead.
 */
package com.calnebex.jampad.components.packview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ListenerSet
import app.preset.BitmapLoadedCallback
import app.tasks.AppContextHolder
import com.calnebex.jampad.R
import com.calnebex.jampad.ext.Pack
import kotlin.math.min

open class PackImageFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField var bitmap: Bitmap? = null
    /**
     * Only a real change does anything. The listener always leaves the old pack but joins the new
     * one only if it lacks an image, and loading is then requested. postInvalidate may be called
     * from any thread.
     */
    var pack: Pack? = null
        set(value) {
            if (field != value) {
                val oldPack = field
                val listener = packListener

                oldPack?.let {
                    val oldMediaListeners = it.midiHolder.d as ListenerSet
                    oldMediaListeners.remove(listener)
                }

                field = value

                val bitmap = value?.midiHolder?.k() as Bitmap?
                this.bitmap = bitmap
                // Fits the bitmap to the size x size square: size 192 and a 384x384 bitmap give
                // 0.5 on each axis. While size is still 0 the scale is 0 until onSizeChanged sets
                // it.
                bitmap?.run { matrixImage.setScale(size.toFloat() / width, size.toFloat() / height) }

                value?.let {
                    if (!it.hasImage()) {
                        val mediaListeners = it.midiHolder.d as ListenerSet
                        mediaListeners.add(listener)
                        it.loadIfNeeded(AppContextHolder.getContext())
                    }
                }

                postInvalidate()
            }
        }
    private val margin = AppContextHolder.dpToPx(12f).toInt()
    var radius = 0f
    @JvmField val matrixImage = Matrix()
    var constRadius = true
    open var gravity: Int = Gravity.TOP or Gravity.START
        set(value) {
            var value = value
            // Each check fills a zero field with a fixed default. The -1 from a missing XML
            // attribute has every bit set, so neither default is added.
            if ((value and 0x800007) == 0) value = value or 0x800003
            if ((value and 0x70) == 0) value = value or 0x30
            if (value != field) invalidate()
            field = value
            invalidate()
        }
    private val packListener = BitmapLoadedCallback(0, this)
    lateinit var roundCrop: Path
    @JvmField var size: Int = 0

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.DefaultImageLayout, 0, 0)
            radius = a.getDimension(1, -1f)
            gravity = a.getInt(0, -1)
            // A missing radius attribute reads as -1, which makes constRadius false so that
            // onSizeChanged derives the radius from size.
            constRadius = radius >= 0
            a.recycle()
        }

        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false)
    }

    final override fun onDraw(canvas: Canvas) {
        var drawTop = 0
        var drawLeft = 0

        val vGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val hGravity = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK

        // Values matching no branch, such as the -1 from a missing attribute, leave the offset at
        // 0. Example: height 300, size 200 and CENTER_VERTICAL give drawTop 50.
        when(vGravity) {
            Gravity.TOP -> drawTop = 0
            Gravity.CENTER_VERTICAL -> drawTop = (height - size) / 2
            Gravity.BOTTOM -> drawTop = height - size
        }
        when(hGravity) {
            Gravity.LEFT -> drawLeft = 0
            Gravity.CENTER_HORIZONTAL -> drawLeft = (width - size) / 2
            Gravity.START -> drawLeft = 0
            Gravity.END, Gravity.RIGHT -> drawLeft = width - size
        }

        canvas.save()
        canvas.translate(drawLeft.toFloat(), drawTop.toFloat())

        // roundCrop is assigned in onSizeChanged, so drawing relies on a size change having
        // happened first. The bitmap is drawn only while a pack is set.
        canvas.clipPath(roundCrop)
        bitmap?.takeIf { pack != null }?.apply {
            canvas.drawBitmap(this, matrixImage, paint)
        } ?: canvas.drawColor(0x22ffffff)

        canvas.restore()

        super.onDraw(canvas)
    }

    /**
     * A wrap_content side reuses the other side's spec: a fixed width with wrap_content height
     * measures with the width spec on both axes. When both or neither side is wrap_content, the
     * specs pass through unchanged.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT &&
            layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
        else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    final override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // The square takes the shorter side: 300x200 gives size 200.
        size = min(width, height)

        val pack = pack
        val matrixImage = matrixImage
        val bitmap = bitmap

        if (pack != null && bitmap != null) {
            matrixImage.setScale(size.toFloat() / bitmap.width, size.toFloat() / bitmap.height)
        } else {
            matrixImage.preScale(size / 384f, size / 384f)
        }

        // Example: size 192 gives radius 12 when no fixed radius was set.
        if (!constRadius) radius = (size / 16f)

        roundCrop = Path().apply {
            addRoundRect(0f, 0f, size.toFloat(), size.toFloat(), radius, radius, Path.Direction.CW)
        }.apply { close() }
    }

    /**
     * Sizes the view from the screen width, not from measurement. In a vertical GridLayoutManager
     * a cell is width / spanCount minus the margin on both sides: 1080 / 3 - 2 * 36 = 288 where
     * 12dp is 36px. Elsewhere it is a third of the width, capped at 384.
     */
    fun setDefaultLayoutParams(parent: ViewParent?) {
        size = if (parent is RecyclerView &&
            parent.layoutManager is GridLayoutManager &&
            (parent.layoutManager as GridLayoutManager).orientation == RecyclerView.VERTICAL) {
            (parent.layoutManager as GridLayoutManager).run {
                AppContextHolder.displaySize().width / spanCount - margin * 2
            }
        } else {
            min(AppContextHolder.displaySize().width / 3, 384)
        }

        layoutParams = FrameLayout.LayoutParams(size, size).apply {
            setMargins(margin, margin, margin, margin)
        }
    }

    companion object {
        /**
         * One Paint shared by every instance, used only for drawBitmap.
         */
        @JvmField
        val paint = Paint()
    }
}
