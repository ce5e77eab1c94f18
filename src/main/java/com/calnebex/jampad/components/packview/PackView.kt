/*
 * Draws one square pack tile: a cover image clipped to a rounded square, with corner labels for
 * the New, AD, price and purchased badges, plus play, stop and download icons. Assigning `pack`
 * hooks listeners onto that pack's holders. Those listeners only call `postInvalidate`, so each
 * change leads to a fresh `onDraw`. `onSizeChanged` must run before the first `onDraw`, because it
 * builds `roundCrop`, the scan-line matrix and the text sizes from `size`. While this pack's audio
 * is the one playing, `onDraw` draws a glitched copy of the cover and a scrolling scan line, and
 * invalidates every frame. Touches in the bottom-left third start or stop the preview, and other
 * clicks open an activity chosen by the pack's paid state.
 */
package com.calnebex.jampad.components.packview

import app.analytics.AnalyticsPlacement
import app.billing.AppFlags
import app.billing.ForegroundWatcher
import androidx.core.content.ContextCompat as ContextColors
import app.pack.PaidType
import app.tasks.AppContextHolder as AppUtils
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.AdPack
import com.calnebex.jampad.activities.PaidPack
import com.calnebex.jampad.data.Algorithms
import app.pack.sync.BasePackActivity as JamPadActivity
import com.calnebex.jampad.ext.Pack
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
class PackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Button(context, attrs) {
    /**
     * Gap kept on every side by `setDefaultLayoutParams`, which also subtracts it twice from the
     * grid cell width.
     */
    private val margin = AppUtils.dpToPx(10f).toInt()
    /**
     * Maps the cover bitmap onto the `size` square; `onSizeChanged` sets it.
     */
    @JvmField val bitmapMatrix = Matrix()
    @JvmField var coverBitmap: Bitmap? = null
    private lateinit var roundCrop: Path

    /**
     * Corner radius, set to `size / 20` in `onSizeChanged`; for size 384 it is 19.2.
     */
    var radius = 0f

    var tutorial = false

    private val newBadgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextColors.getColor(context, android.R.color.holo_red_light) }
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextColors.getColor(context, R.color.sprite_select) }
    /**
     * Copies `selectPaint`'s colour as an outline; its width is set to `radius` in
     * `onSizeChanged`.
     */
    private val strokePaint = Paint(selectPaint).apply { style = Paint.Style.STROKE }
    @JvmField var size = 0

    var rollable = false
    var pack: Pack? = null
        set(value) {
            // Assigning the same pack again returns early, so its listeners are not added twice.
            if (field == value) return
            
            val oldPack = field
            val oldBillingListener = billingListener
            val oldStatusListener = statusListener
            val oldCoverListener = coverListener

            // Unhooks this view from the old pack before switching. The product-details listener
            // is removed only in the PAID and BOUGHT states, the same states in which it can have
            // been added.
            oldPack?.let { p ->
                p.midiHolder.d.remove(oldCoverListener)
                p.paidState.let {
                    it.d.remove(oldStatusListener)
                    if (it.k() == PaidType.PAID || it.k() == PaidType.BOUGHT)
                        p.getMedia().productDetails.d.remove(oldBillingListener)
                }
            }
            
            field = value
            
            value?.let {
                val state = value.paidState.k()
                val packName = value.name
                // The status listener and ad count are only needed while the pack can still change
                // state, so FREE and BOUGHT packs skip them.
                if (state != PaidType.FREE && state != PaidType.BOUGHT) {
                    remainingAds = AppFlags.getRemainingAds(context, packName)
                    it.paidState.d.add(oldStatusListener)
                }
                // Waits for product details only while they are still null; once known, the price
                // label can be drawn without a listener.
                if ((state == PaidType.PAID || state == PaidType.BOUGHT) && value.getMedia().productDetails.k() == null) {
                    value.getMedia().productDetails.d.add(oldBillingListener)
                }
                val sCtx: Context = AppUtils.getAppContext()
                // Shows whatever cover is already held, which may be null, until the cover
                // listener delivers one.
                coverBitmap = value.midiHolder.k() as Bitmap?

                if (!value.hasImage()) {
                    value.midiHolder.d.add(oldCoverListener)
                    GlobalScope.launch(Dispatchers.IO) { app.div.helpers.DivHelpers.loadPackImage(value, value.name, value.imageFile.getFile(sCtx), net.ellazo.ApiClient.getInstance()) }
                }

                pendingDownload = AppFlags.pendingDownloads.get().contains(packName)

                // Starts the MIDI download only for a real tile whose download is pending and
                // whose timestamp is still 0.
                if (!tutorial && pendingDownload && value.timestamp == 0L) {
                    GlobalScope.launch(Dispatchers.IO) { value.downloadMidi(sCtx) }
                }
            }

            // Uses `postInvalidate` because this setter works from any thread.
            postInvalidate()
        }
    private var remainingAds = 0

    /**
     * Null results are ignored, so a cover already shown stays in place.
     */
    private val coverListener = { bitmap: Bitmap? ->
        if (bitmap != null) {
            coverBitmap = bitmap
            postInvalidate()
        }
    }
    private val statusListener = { _: PaidType -> postInvalidate() }
    private val billingListener = { _: Any? -> postInvalidate() }

    /**
     * Each drawable is loaded on first use, and the `!!` throws if the resource cannot be loaded.
     */
    private val playIconLazy = lazy { context.getDrawable(R.drawable._ic_play)!! }
    private val selectIconLazy = lazy { context.getDrawable(R.drawable._ic_check)!! }
    private val stopIconLazy = lazy { context.getDrawable(R.drawable._ic_stop)!! }
    private val downloadIconLazy = lazy { context.getDrawable(R.drawable._ic_download)!! }

    private val downloadIcon: Drawable get() = downloadIconLazy.value
    private val playIcon: Drawable get() = playIconLazy.value
    private val stopIcon: Drawable get() = stopIconLazy.value
    private val selectIcon: Drawable get() = selectIconLazy.value

    @JvmField var pendingOffset = 0f

    /**
     * Decoded once as ALPHA_8 and cached in the companion, so every tile shares one scan-line
     * bitmap.
     */
    private val scanLine: Bitmap get() {
        if (scanLineBitmap == null) scanLineBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable._hud_scan,
            BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ALPHA_8 }
        )
        return scanLineBitmap!!
    }
    private val scanMatrix = Matrix()
    /**
     * Counts frames since the last wrap; it is reset to 0 in `onSizeChanged`.
     */
    private var scanOffset: Int = 0
    private var scanStep: Int = 0
    /**
     * Scratch bitmap for the glitch effect, matching the cover's dimensions; it is dropped once
     * playback stops.
     */
    private var glitchBitmap: Bitmap? = null

    private var pendingDownload: Boolean = false

    @JvmField val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = AppUtils.getTypeface(context.assets)
    }
    private val priceTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = AppUtils.getTypeface(context.assets)
    }
    val yellowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF8E00")
        typeface = AppUtils.getTypeface(context.assets)
        textAlign = Paint.Align.CENTER
    }
    val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#9acc9a")
        typeface = AppUtils.getTypeface(context.assets)
        textAlign = Paint.Align.CENTER
    }

    init {
        // Long click is only enabled when the view was already clickable, for example from XML
        // attributes.
        if (isClickable) isLongClickable = true
        // Clears the Button's default background, so `onDraw` alone decides what is shown.
        background = null
    }

    override fun performClick(): Boolean {
        // Built-in navigation runs only when no click listener is set, so a listener from a caller
        // replaces it. `super.performClick` still runs in every case.
        if (!tutorial && pack != null && !hasOnClickListeners() && isClickable) {
            // The cast requires the view to live in a `BasePackActivity`, and it throws otherwise.
            val act = context as JamPadActivity
            val pack = pack

            // The `.also` applies only to the "none" fallback, so an exception is recorded only
            // for activities that are not `AnalyticsPlacement`.
            val placement = if (act is AnalyticsPlacement) act.getOpenPlacement() else "none"
                    .also { FirebaseCrashlytics.getInstance().recordException(Exception("${act::class.java.name} Activity is not an AnalyticsPlacement for ${this.pack!!.name}")) }

            val packName = pack!!.name
            val paidState = pack.paidState

            // Premium users open the pack directly in every state; only the currency string
            // changes, "free" for FREE and "subscription" otherwise.
            if (AppUtils.isPremium()) {
                val type = paidState.k()
                val string = when (type) {
                    PaidType.FREE -> "free"
                    else -> "subscription"
                }
                JamPadActivity.startPackActivity(act, pack, placement, string, false, false, 0L, 48)
            } else when (paidState.k()) {
                PaidType.FREE -> {
                    JamPadActivity.startPackActivity(act, pack, placement, "free", false, false, 0L, 48)
                }

                PaidType.BOUGHT -> {
                    JamPadActivity.startPackActivity(act, pack, placement, "shop_purchase", false, false, 0L, 48)
                }

                // AD and PAID packs go to their own gate activities with the same extras, and only
                // BOUGHT or FREE open the pack immediately.
                PaidType.AD -> {
                    act.startActivity(
                        Intent(act, AdPack::class.java)
                            .putExtra("pack", packName)
                            .putExtra("isTutorial", false)
                            .putExtra("open_placement", placement)
                            .putExtra("open_currency", "none")
                            .putExtra("isGift", false)
                            .putExtra("projectNumber", 0L)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    )
                }

                PaidType.PAID -> {
                    act.startActivity(
                        Intent(act, PaidPack::class.java)
                            .putExtra("pack", packName)
                            .putExtra("isTutorial", false)
                            .putExtra("open_placement", placement)
                            .putExtra("open_currency", "none")
                            .putExtra("isGift", false)
                            .putExtra("projectNumber", 0L)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    )
                }
            }
        }
        return super.performClick()
    }

    override fun performLongClick(): Boolean {
        return super.performLongClick()
    }

    override fun hasOverlappingRendering(): Boolean = false

    override fun onDraw(canvas: Canvas) {
        // Everything below is clipped to the rounded square built in `onSizeChanged`.
        canvas.clipPath(roundCrop)

        // Used as the icon edge length; for size 384 it is 64.
        val padding = size / 6f

        pack?.let { pack ->
            coverBitmap?.apply {
                // The animated look is used only when this pack's name matches the audio path, and
                // either audio is playing or the tile is a tutorial.
                if ((ForegroundWatcher.INSTANCE.isPlaying() || tutorial) && ForegroundWatcher.INSTANCE.audioFilePath == pack.name) {
                    if (glitchBitmap == null) glitchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                    Algorithms.canvasGlitch(this, glitchBitmap!!)
                    // The cover is redrawn through a glitch copy each frame, so the effect changes
                    // while playback lasts.
                    canvas.drawBitmap(glitchBitmap!!, bitmapMatrix, bitmapPaint)

                    // Scroll the scan line one pixel per frame, wrapping after one step
                    scanMatrix.postTranslate(0f, 1f)

                    // Example with size 384 and a 72 px scan bitmap: scanStep is 48, and the
                    // matrix starts 48 px up. After 49 frames the offset passes 48, the matrix
                    // moves back 48 and the offset drops to 1, which gives a seamless loop.
                    scanOffset++
                    if (scanOffset > scanStep) {
                        scanMatrix.postTranslate(0f, -scanStep.toFloat())
                        scanOffset -= scanStep
                    }

                    canvas.drawBitmap(scanLine, scanMatrix, null)

                    if (tutorial) {
                        canvas.drawPath(roundCrop, strokePaint)

                        // Example with size 384: the badge spans 307.2 to 403.2. It extends past
                        // the edge so that, once clipped, only its top-left corner stays rounded.
                        val left = (size * 4f) / 5f
                        val right = size + radius
                        canvas.drawRoundRect(
                            left,
                            left,
                            right,
                            right,
                            radius,
                            radius,
                            selectPaint
                        )
                        selectIcon.draw(canvas)
                    }

                    // Requests the next frame, which keeps the animation running without a
                    // separate timer.
                    invalidate()
                } else {
                    canvas.drawBitmap(this, bitmapMatrix, bitmapPaint)
                    // Releases the glitch buffer, so the next playback allocates one again.
                    if (glitchBitmap != null) glitchBitmap = null
                }
            } ?: canvas.drawColor(0x22ffffff)

            if (!tutorial) {
                pack.modified?.let { timestamp->
                    val now = System.currentTimeMillis()
                    // Eight days in milliseconds, which is 691,200,000.
                    val newPeriod = 1000 * 60 * 60 * 24 * 8L
                    if (now - timestamp.time < newPeriod)
                        drawLabel(canvas, "New", Gravity.TOP or Gravity.START, labelPaint, newBadgePaint)
                }

                if (!AppUtils.isPremium()) {
                    when (pack.paidState.k()) {
                        PaidType.AD -> {
                            drawLabel(
                                canvas,
                                "AD",
                                Gravity.TOP or Gravity.END,
                                yellowPaint
                            )
                        }

                        PaidType.PAID -> {
                            // The price label is drawn only when the product details give a value;
                            // the "???" fallback is therefore not reached here.
                            if ((pack.getMedia().productDetails.k() as com.android.billingclient.api.p_2?)?.a() != null)
                                drawLabel(
                                    canvas,
                                    (pack.getMedia().productDetails.k() as com.android.billingclient.api.p_2?)?.a()?.a ?: "???",
                                    Gravity.BOTTOM or Gravity.END,
                                    priceTextPaint
                                )
                            // Example: with 2 remaining ads the label reads "2/" then `MAX_LIMIT`
                            // then " AD"; with 0 the count prefix is left out.
                            drawLabel(
                                canvas,
                                (if (remainingAds > 0) "$remainingAds/" else "") + PaidPack.MAX_LIMIT + " AD",
                                Gravity.TOP or Gravity.END,
                                yellowPaint
                            )
                        }

                        PaidType.BOUGHT -> drawLabel(
                            canvas,
                            "$",
                            Gravity.TOP or Gravity.END,
                            greenPaint,
                            square = true
                        )

                        PaidType.FREE -> {}
                    }
                }

                if (!rollable) {
                    // The download icon is skipped for PAID packs that show a price, because both
                    // use the bottom-end corner.
                    if (pendingDownload && (pack.paidState.k() != PaidType.PAID || (pack.getMedia().productDetails.k() as com.android.billingclient.api.p_2?)?.a() == null)) drawIcon(canvas, downloadIcon, Gravity.BOTTOM or Gravity.END, padding)
                    // Stop is shown while this pack's audio plays, and play is shown otherwise.
                    if (ForegroundWatcher.INSTANCE.audioFilePath == pack.name) {
                        if (ForegroundWatcher.INSTANCE.isPlaying()) drawIcon(canvas, stopIcon, Gravity.BOTTOM or Gravity.START, padding)
                        else drawAligned(canvas, { iconCanvas, click->
                            playIcon.setBounds(click.left.toInt(), click.top.toInt(), click.right.toInt(), click.bottom.toInt())
                            playIcon.draw(iconCanvas)
                        },
                            Gravity.BOTTOM or Gravity.START, padding, padding, 0f, shadowPaint)
                    } else drawIcon(canvas, playIcon, Gravity.BOTTOM or Gravity.START, padding)
                }
            }
        } ?: canvas.drawColor(0x22ffffff)
    }

    /**
     * Draws a square icon of edge `size` on a shadow backing; this `size` parameter shadows the
     * view's field.
     */
    private fun drawIcon(
        canvas: Canvas,
        drawable: Drawable,
        gravity: Int,
        size: Float,
        padding: Float = 0f,
    ) {
        drawAligned(canvas, { iconCanvas, click->
            drawable.setBounds(click.left.toInt(), click.top.toInt(), click.right.toInt(), click.bottom.toInt())
            drawable.draw(iconCanvas)
        }, gravity, size, size, padding, shadowPaint)
    }
    /**
     * Backs the text with `paint1` (the shadow by default) in a box padded by `size / 16`, which
     * is 24 for size 384.
     */
    private fun drawLabel(
        canvas: Canvas,
        label: String,
        gravity: Int,
        paint: Paint,
        paint1: Paint? = shadowPaint,
        square: Boolean = false
    ) {
        val rect = Rect()
        paint.getTextBounds(label, 0, label.length, rect)

        // Makes the box square on its longer side, so one-character badges such as "$" get a
        // square backing.
        if (square) {
            val max = max(rect.width(), rect.height())
            rect.set(0, 0, max, max)
        }

        val width = rect.width().toFloat()
        val height = rect.height().toFloat()
        val padding = (size / 80f) * 5f
        drawAligned(canvas, { labelCanvas, click->
            val bounds = Rect()
            paint.getTextBounds(label, 0, label.length, bounds)
            // Subtracting `exactCenterY` centres the glyphs vertically around the middle of the
            // box, not on the baseline.
            labelCanvas.drawText(label, click.left + (click.width() / 2f), click.top + (click.height() / 2f) - bounds.exactCenterY(), paint)
        }, gravity, width + padding, height + padding, 0f, paint1)
    }

    /**
     * Places a `sizeX` by `sizeY` box in a corner or centre of the `size` square, inset by `size /
     * 20`. It fills the box with `fillPaint` if one is given, shrinks it by `offset / 4 +
     * padding`, then hands it to `draw`.
     */
    fun drawAligned(
        canvas: Canvas,
        draw: (Canvas, RectF) -> Unit,
        originGravity: Int,
        sizeX: Float,
        sizeY: Float,
        padding: Float,
        fillPaint: Paint?
    ) {
        // Missing horizontal gravity defaults to START and missing vertical gravity to TOP, so the
        // cases below always match.
        val gravity = if ((originGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) originGravity or Gravity.START
        else originGravity

        val alignment = if ((originGravity and Gravity.VERTICAL_GRAVITY_MASK) == 0) gravity or Gravity.TOP
        else gravity

        val vCase = alignment and Gravity.VERTICAL_GRAVITY_MASK
        val hCase = alignment and Gravity.HORIZONTAL_GRAVITY_MASK

        val offset = size / 20f
        // Example with size 384, a 64 px box and BOTTOM: top is 384 − 64 − 19.2 = 300.8.
        val top = when (vCase) {
            Gravity.BOTTOM -> size - sizeY - offset
            Gravity.CENTER_VERTICAL -> (size - sizeY) / 2
            Gravity.TOP -> offset
            else -> 0f
        }

        val left = when (hCase) {
            Gravity.END, Gravity.RIGHT -> size - sizeX - offset
            Gravity.CENTER_HORIZONTAL -> (size - sizeX) / 2
            Gravity.START, Gravity.LEFT -> offset
            else -> 0f
        }

        val rect = RectF(left, top, left + sizeX, top + sizeY)
        fillPaint?.let { canvas.drawRoundRect(rect, radius, radius, it) }
        // Example: with offset 19.2 and padding 0, each side shrinks by 4.8.
        rect.inset(offset / 4 + padding, offset / 4 + padding)

        draw(canvas, rect)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // When one side is WRAP_CONTENT, the other side's measure spec value is reused for both
        // sides, which keeps the view square. Other layout params keep the result from `super`.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(heightMeasureSpec, heightMeasureSpec)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthMeasureSpec, widthMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Everything is sized from the shorter side, so the tile stays square inside a non-square
        // view.
        size = min(w, h)

        // A cover present at this point is stretched to fill the square exactly. Without one, the
        // existing matrix is multiplied by size / 384.
        if (pack != null && coverBitmap != null) bitmapMatrix.setScale(
            size.toFloat() / coverBitmap!!.width,
            size.toFloat() / coverBitmap!!.height
        )
        else bitmapMatrix.preScale(size / 384f, size / 384f)

        radius = size / 20f
        strokePaint.strokeWidth = radius
        roundCrop = Path().apply {
            addRoundRect(0f, 0f, size.toFloat(), size.toFloat(), radius, radius, Path.Direction.CW)
            close()
        }
        scanOffset = 0
        // Integer arithmetic: the scan bitmap is treated as eight-pixel bands, and scanStep is the
        // on-screen height of one band.
        scanStep = size / (scanLine.height / 8 - 1)
        scanMatrix.reset()
        // The vertical scale is chosen so one bitmap band maps to `scanStep` pixels; with height
        // 72 and size 384 it is 6.
        scanMatrix.setScale(
            size.toFloat() / scanLine.width,
            size.toFloat() / (scanLine.height / 8 - 1) * (scanLine.height / 8) / scanLine.height
        )
        scanMatrix.postTranslate(0f, -scanStep.toFloat())

        labelPaint.textSize = size / 12f
        priceTextPaint.textSize = size / 14f
        yellowPaint.textSize = size / 14f
        greenPaint.textSize = size / 14f

        // `highlightPaint` is shared across all tiles, so it keeps the width set by whichever tile
        // was resized last.
        highlightPaint.strokeWidth = size / 64f

        // Each dash and gap is PI × size / 24, so 12 dash-and-gap pairs span a length of PI ×
        // size.
        val path = DashPathEffect(floatArrayOf(PI.toFloat() * size / 24f, PI.toFloat() * size / 24f), 0f)
        dashPaint.apply {
            pathEffect = path
            strokeWidth = size / 48f
        }
    }

    /**
     * Mirrors the unhooking in the `pack` setter, so a detached view is no longer invalidated by
     * the pack's holders.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pack?.let { pack ->
            pack.midiHolder.d.remove(coverListener)
            pack.paidState.let {
                it.d.remove(statusListener)
                if (it.k() == PaidType.PAID || it.k() == PaidType.BOUGHT) pack.getMedia()
                    .productDetails.d.remove(billingListener)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The bottom-left third of the tile is the play area. Its touches are handled here, and
        // all other touches go to the Button.
        if (event.x < size / 3f && event.y > height - size / 3f) {
            if (event.action == MotionEvent.ACTION_UP) pack?.let { pack ->
                if (ForegroundWatcher.INSTANCE.audioFilePath == pack.name) ForegroundWatcher.INSTANCE.stop()
                else {
                    ForegroundWatcher.INSTANCE.stop()
                    ForegroundWatcher.job = GlobalScope.launch(Dispatchers.IO) { app.preset.PackPreviewCoroutine(this@PackView).run(this) }
                }
                invalidate()
            }
        } else super.onTouchEvent(event)

        // Always returns true, so this view consumes every touch sequence.
        return true
    }

    fun setDefaultLayoutParams(parent: ViewParent?) {
        // Example: in a vertical grid 1080 px wide with 4 spans and a 30 px margin, size is 270 −
        // 60 = 210. Other parents get a third of the display width, capped at 384.
        size = if (parent is RecyclerView && parent.layoutManager is GridLayoutManager) {
            if ((parent.layoutManager as GridLayoutManager).orientation == RecyclerView.VERTICAL)
                AppUtils.getDisplaySize().width / (parent.layoutManager as GridLayoutManager).spanCount - margin * 2
            else min(AppUtils.getDisplaySize().width / 3, 384)
        } else min(AppUtils.getDisplaySize().width / 3, 384)

        layoutParams = FrameLayout.LayoutParams(size, size).apply {
            setMargins(margin, margin, margin, margin)
        }
    }

    companion object {
        /**
         * Shared by every tile and decoded lazily through `scanLine`.
         */
        @JvmField var scanLineBitmap: Bitmap? = null

        val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            alpha = 180
        }
        val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = "#bd3bff".toColorInt()
            style = Paint.Style.STROKE
        }
    }
}
