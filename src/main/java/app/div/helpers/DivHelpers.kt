/*
 * Provides static helpers for parsed visual specs, view transitions, pack images and storage
 * setup, plus a few instance members for stored variables. The isValid family walks backgrounds,
 * drawables, sizes, alignments, shadows, insets and filters and reports whether every expression
 * inside is constant. The equals family compares two specs of the same kinds field by field, and
 * treats two nulls as equal. createTransition turns an animation spec into a visibility
 * transition, and createOverlayView puts a bitmap snapshot of a view into the scene root's
 * overlay, which image-change callbacks keep up to date. Pack images flow through loadPackImage,
 * which calls downloadImage when the cache file is absent and then decodes the file, while the two
 * concurrent sets keep a pack from being decoded or downloaded twice at once.
 */
package app.div.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import app.callbacks.StorageCallbacks
import app.coroutines.select.DrawableBitmaps
import app.deps.DependencyInitializer
import app.deps.StorageDependencies
import app.expressions.ConstantExpressionList
import app.expressions.ExpressionResolver
import app.expressions.equalsExpressionList
import app.expressions.evaluate
import app.expressions.isConstant
import app.expressions.isConstantOrNull
import app.factory.ViewRegistry
import app.field.parse.AlignmentSpec
import app.field.parse.AnimationSpec
import app.field.parse.ArrayVariableSpec
import app.field.parse.Background
import app.field.parse.BlurFilter
import app.field.parse.BooleanVariableSpec
import app.field.parse.CircleShape
import app.field.parse.ColorVariableSpec
import app.field.parse.DictVariableSpec
import app.field.parse.DrawableSpec
import app.field.parse.EdgeInsetsSpec
import app.field.parse.FilterSpec
import app.field.parse.FixedAlignmentSpec
import app.field.parse.FixedRadialRadius
import app.field.parse.FixedShadowSpec
import app.field.parse.FixedSize
import app.field.parse.FixedSizeSpec
import app.field.parse.ImageBackground
import app.field.parse.IntegerVariableSpec
import app.field.parse.LinearGradientBackground
import app.field.parse.MatchParentSizeSpec
import app.field.parse.MirrorFilter
import app.field.parse.NinePatchBackground
import app.field.parse.NumberVariableSpec
import app.field.parse.PointSpec
import app.field.parse.RadialGradientBackground
import app.field.parse.RelativeAlignmentSpec
import app.field.parse.RelativeRadialRadius
import app.field.parse.RelativeShadowSpec
import app.field.parse.RoundedRectangleShape
import app.field.parse.ShadowSpec
import app.field.parse.SizeSpec
import app.field.parse.SolidBackground
import app.field.parse.StringVariableSpec
import app.field.parse.Stroke
import app.field.parse.UrlVariableSpec
import app.field.parse.VariableSpec
import app.field.parse.WrapContentSizeSpec
import app.headers.FadeTransition
import app.headers.ImageCopyCallback
import app.headers.Message
import app.headers.OverlayTransitionListener
import app.headers.ScaleTransition
import app.headers.TranslateTransition
import app.headers.VisibilityTransition
import app.histogram.ParsingHistogramReporter
import okhttp3.Request.Builder as RequestBuilder
import okhttp3.internal.connection.RealCall as HttpCall
import app.http.coroutines.await
import app.images.BitmapSource
import app.images.CachedBitmap
import app.inject.ValueProvider
import app.layout.isLaidOut
import app.loading.FetchResult
import app.logging.SilentErrorLogger
import app.parsing.NoOpParsingCallback
import app.parsing.ParsingErrorHandler
import app.parsing.TemplateParser
import app.providers.CachingProvider
import net.ellazo.ApiClient as ApiHolder
import app.storage.DatabaseStorage
import app.storage.DefaultStorageComponent
import app.storage.ReporterProvider
import app.storage.Storage
import app.storage.StorageComponent
import app.storage.StorageOptions
import app.storage.StorageRepository
import app.tasks.Closeables
import app.templates.TemplateIndex
import app.templates.TemplateResolver
import app.transition.Transition
import app.values.ColorValue
import app.values.UrlValue
import app.variables.ArrayRuntimeVariable
import app.variables.BooleanRuntimeVariable
import app.variables.ColorRuntimeVariable
import app.variables.DictRuntimeVariable
import app.variables.DoubleRuntimeVariable
import app.variables.IntegerRuntimeVariable
import app.variables.RuntimeVariable
import app.variables.StoredBoolean
import app.variables.StoredColor
import app.variables.StoredDouble
import app.variables.StoredInteger
import app.variables.StoredString
import app.variables.StoredUrl
import app.variables.StringRuntimeVariable
import app.variables.UrlRuntimeVariable
import app.variables.VariableBinder
import app.variables.BinderHolder
import com.calnebex.server.IAPIService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.google.android.play.core.appupdate.ObservableValue
import com.calnebex.jampad.ext.Pack
import org.json.JSONArray
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream

abstract class DivHelpers : Message {

    companion object {
        @JvmField
        var names: Array<String>? = null

        // The packs whose image is being decoded or downloaded now.
        private val decodingPacks: MutableSet<Pack> = ConcurrentHashMap.newKeySet()
        /**
         * Both sets come from ConcurrentHashMap.newKeySet, so add is atomic and returns false when
         * the pack is already present. Callers treat that false as "another coroutine holds this
         * pack" and must remove the pack when done, or every later caller for it returns early.
         */
        private val downloadingPacks: MutableSet<Pack> = ConcurrentHashMap.newKeySet()

        /**
         * Reports whether the filter holds only constant expressions. A mirror has nothing to
         * evaluate, a blur passes only with a constant radius, and an absent filter counts as
         * valid. Any other FilterSpec subtype throws NoWhenBranchMatchedException rather than
         * returning false.
         */
        @JvmStatic fun isValidFilter(filter: FilterSpec?): Boolean = when (filter) {
            is MirrorFilter -> true
            is BlurFilter -> filter.value.radius.isConstant()
            null -> true
            else -> throw NoWhenBranchMatchedException()
        }
        /**
         * Returns true for a null size, and otherwise only when both value and unit are constant
         * expressions. isValidDrawable uses it for item widths, heights, corner radii and circle
         * radii.
         */
        @JvmStatic fun isBlankInsets(insets: FixedSize?): Boolean {
            if (insets == null) return true
            return insets.value.isConstant() && insets.unit.isConstant()
        }
        /**
         * A fixed shadow accepts an absent value or unit through isConstantOrNull, while a
         * relative shadow requires its value to be constant. A null shadow passes and an unknown
         * subtype throws.
         */
        @JvmStatic fun isValidShadow(shadow: ShadowSpec?): Boolean {
            if (shadow == null) return true
            if (shadow is FixedShadowSpec) {
                val p = shadow.value
                return p.value.isConstantOrNull() && p.unit.isConstantOrNull()
            }
            if (shadow is RelativeShadowSpec) {
                return shadow.value.value.isConstant()
            }
            throw NoWhenBranchMatchedException()
        }
        /**
         * A fixed alignment needs both unit and value constant, a relative one checks only its
         * value, and null passes. isValidBackground reuses this check for radial gradient centers.
         */
        @JvmStatic fun isValidAlignment(alignment: AlignmentSpec?): Boolean {
            if (alignment == null) return true
            if (alignment is FixedAlignmentSpec) {
                return alignment.value.unit.isConstant() && alignment.value.value.isConstant()
            }
            if (alignment is RelativeAlignmentSpec) {
                return alignment.value.value.isConstant()
            }
            throw NoWhenBranchMatchedException()
        }
        /**
         * A match-parent size may leave weight unset. A wrap-content size checks the constrained
         * flag and both bounds, and an absent minSize or maxSize feeds null into isConstantOrNull
         * through the safe call.
         */
        @JvmStatic fun isValidSize(size: SizeSpec?): Boolean {
            if (size == null) return true
            if (size is FixedSizeSpec) {
                return size.value.value.isConstant() && size.value.unit.isConstant()
            }
            if (size is MatchParentSizeSpec) {
                return size.value.weight.isConstantOrNull()
            }
            if (size is WrapContentSizeSpec) {
                val wrapContent = size.value
                return wrapContent.constrained.isConstantOrNull() &&
                    (wrapContent.minSize?.value).isConstantOrNull() &&
                    (wrapContent.minSize?.unit).isConstantOrNull() &&
                    (wrapContent.maxSize?.value).isConstantOrNull() &&
                    (wrapContent.maxSize?.unit).isConstantOrNull()
            }
            throw NoWhenBranchMatchedException()
        }
        /**
         * A null stroke passes, and a present one needs constant color, width and unit. Both shape
         * branches of isValidDrawable and the drawable's own stroke go through here.
         */
        @JvmStatic fun isBlankRange(range: Stroke?): Boolean {
            if (range == null) return true
            return range.color.isConstant() && range.width.isConstant() && range.unit.isConstant()
        }

        /**
         * Checks each background variant for non-constant parts. An image background needs every
         * scalar field constant and each filter valid, and a null filter list is accepted.
         * Gradients test their color list by type alone, so any list that is not a
         * ConstantExpressionList fails.
         */
        @JvmStatic fun isValidBackground(background: Background?): Boolean {
            if (background == null) return true
            return when (background) {
                is SolidBackground -> background.value.color.isConstant()
                is ImageBackground -> {
                    val image = background.value
                    val filters = image.filters
                    image.alpha.isConstant() && image.horizontalAlignment.isConstant() &&
                        image.verticalAlignment.isConstant() &&
                        (filters == null || filters.all { isValidFilter(it) }) &&
                        image.imageUrl.isConstant() && image.preloadRequired.isConstant() && image.scale.isConstant()
                }
                is LinearGradientBackground -> {
                    val gradient = background.value
                    gradient.angle.isConstant() && gradient.colors is ConstantExpressionList
                }
                is RadialGradientBackground -> {
                    val gradient = background.value
                    isValidAlignment(gradient.centerX) && isValidAlignment(gradient.centerY) &&
                        gradient.colors is ConstantExpressionList &&
                        when (val radius = gradient.radius) {
                            // A radial gradient without a radius passes. A fixed radius needs unit
                            // and value constant, and a relative radius only its value.
                            null -> true
                            is FixedRadialRadius -> radius.value.unit.isConstant() && radius.value.value.isConstant()
                            is RelativeRadialRadius -> radius.value.value.isConstant()
                            else -> throw NoWhenBranchMatchedException()
                        }
                }
                is NinePatchBackground -> {
                    // Nine-patch insets are optional, but when present all four sides must be
                    // constant along with the image URL.
                    val ninePatch = background.value
                    val insets = ninePatch.insets
                    ninePatch.imageUrl.isConstant() && (insets == null ||
                        insets.left.isConstant() && insets.top.isConstant() &&
                        insets.right.isConstant() && insets.bottom.isConstant())
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * The fill color is checked first, and a non-constant one returns false before the shape
         * is looked at. A null shape skips the shape checks. A rounded rectangle needs a constant
         * or absent background color plus constant stroke, item sizes and corner radius, and a
         * circle needs the same for its background color, stroke and radius. The drawable's own
         * stroke is checked last, and isBlankRange accepts it when it is null.
         */
        @JvmStatic fun isValidDrawable(drawable: DrawableSpec?): Boolean {
            if (drawable == null) return true
            val shapeDrawable = drawable.value
            if (!shapeDrawable.color.isConstant()) return false
            when (val shape = shapeDrawable.shape) {
                null -> {}
                is RoundedRectangleShape -> {
                    val rectangle = shape.value
                    if (!rectangle.backgroundColor.isConstantOrNull() || !isBlankRange(rectangle.stroke) ||
                        !isBlankInsets(rectangle.itemWidth) || !isBlankInsets(rectangle.itemHeight) ||
                        !isBlankInsets(rectangle.cornerRadius)
                    ) return false
                }
                is CircleShape -> {
                    val circle = shape.value
                    if (!circle.backgroundColor.isConstantOrNull()) return false
                    val stroke = circle.stroke
                    // && binds tighter than ||, so the circle is rejected when a present stroke
                    // has a non-constant part or when the radius is non-constant.
                    if (stroke != null && !isBlankRange(stroke) || !isBlankInsets(circle.radius)) return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return isBlankRange(shapeDrawable.stroke)
        }

        /**
         * left, top, right and bottom must be constant, while start and end may also be absent. A
         * null insets block passes.
         */
        @JvmStatic fun isValidInsets(insets: EdgeInsetsSpec?): Boolean {
            if (insets == null) return true
            return insets.left.isConstant() && insets.top.isConstant() && insets.right.isConstant() &&
                insets.bottom.isConstant() && insets.start.isConstantOrNull() && insets.end.isConstantOrNull()
        }

        /**
         * Returns true when both backgrounds are null, or when both are the same variant with
         * fields that compare equal through equals. A null first with a non-null second gives
         * false, and a non-null first with a null second fails each variant's type check. The
         * image branch returns directly, and the other branches fall through to true.
         */
        @JvmStatic fun equalsBackground(first: Background?, second: Background?): Boolean {
            if (first == null) return second == null
            when (first) {
                is SolidBackground -> {
                    if (second !is SolidBackground || first.value.color != second.value.color) return false
                }
                is ImageBackground -> {
                    val image = first.value
                    // A null filter list is treated as empty, so a null list and an empty list
                    // compare equal. Filters are compared pairwise by position, so [mirror, blur]
                    // and [blur, mirror] differ.
                    val filters = image.filters ?: emptyList()
                    if (second !is ImageBackground) return false
                    val other = second.value
                    if (image.alpha != other.alpha || image.horizontalAlignment != other.horizontalAlignment ||
                        image.verticalAlignment != other.verticalAlignment
                    ) return false
                    val otherFilters = other.filters ?: emptyList()
                    if (filters.size != otherFilters.size) return false
                    filters.forEachIndexed { index, filter ->
                        if (!equalsFilter(filter, otherFilters[index])) return false
                    }
                    return image.imageUrl == other.imageUrl && image.preloadRequired == other.preloadRequired &&
                        image.scale == other.scale
                }
                is LinearGradientBackground -> {
                    if (second !is LinearGradientBackground) return false
                    val gradient = first.value
                    if (gradient.angle != second.value.angle ||
                        !equalsExpressionList(gradient.colors, second.value.colors)
                    ) return false
                }
                is RadialGradientBackground -> {
                    if (second !is RadialGradientBackground) return false
                    val gradient = first.value
                    val other = second.value
                    if (!equalsAlignment(gradient.centerX, other.centerX) ||
                        !equalsAlignment(gradient.centerY, other.centerY) ||
                        !equalsExpressionList(gradient.colors, other.colors)
                    ) return false
                    // Both radii null match, and one null with the other set fails. Fixed and
                    // relative radii must match both in kind and in every field.
                    val radius = gradient.radius
                    val otherRadius = other.radius
                    when (radius) {
                        null -> if (otherRadius != null) return false
                        is FixedRadialRadius -> {
                            if (otherRadius !is FixedRadialRadius) return false
                            if (radius.value.unit != otherRadius.value.unit) return false
                            if (radius.value.value != otherRadius.value.value) return false
                        }
                        is RelativeRadialRadius -> {
                            if (otherRadius !is RelativeRadialRadius || radius.value.value != otherRadius.value.value) return false
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                is NinePatchBackground -> {
                    if (second !is NinePatchBackground) return false
                    if (first.value.imageUrl != second.value.imageUrl) return false
                    val insets = first.value.insets
                    val otherInsets = second.value.insets
                    // Insets are compared only when at least one side has them. When one block is
                    // absent, the safe calls read its four sides as null, so the two differ unless
                    // every side of the other block is null as well.
                    if ((insets != null || otherInsets != null) &&
                        (insets?.left != otherInsets?.left || insets?.top != otherInsets?.top ||
                            insets?.right != otherInsets?.right || insets?.bottom != otherInsets?.bottom)
                    ) return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return true
        }

        /**
         * Two nulls give true. With exactly one null, the safe calls compare null against the
         * other point's x and y, so the result is false unless both of those are null too.
         */
        @JvmStatic fun equalsPoint(first: PointSpec?, second: PointSpec?): Boolean {
            if (first == null && second == null) return true
            return first?.x == second?.x && first?.y == second?.y
        }

        /**
         * Checks run in this order: color, then shape kind and shape fields, then the outer
         * stroke, and the first mismatch returns false. Two nulls are equal, and a single null is
         * not.
         */
        @JvmStatic fun equalsDrawable(first: DrawableSpec?, second: DrawableSpec?): Boolean {
            if (first == null) return second == null
            if (second == null) return false
            val shapeDrawable = first.value
            if (shapeDrawable.color != second.value.color) return false
            val shape = shapeDrawable.shape
            val otherShape = second.value.shape
            when (shape) {
                null -> if (otherShape != null) return false
                is RoundedRectangleShape -> {
                    if (otherShape !is RoundedRectangleShape) return false
                    val rectangle = shape.value
                    val otherRectangle = otherShape.value
                    if (rectangle.backgroundColor != otherRectangle.backgroundColor) return false
                    if (!equalsStroke(rectangle.stroke, otherRectangle.stroke)) return false
                    if (!equalsFixedSize(rectangle.itemWidth, otherRectangle.itemWidth)) return false
                    if (!equalsFixedSize(rectangle.itemHeight, otherRectangle.itemHeight)) return false
                    if (!equalsFixedSize(rectangle.cornerRadius, otherRectangle.cornerRadius)) return false
                }
                is CircleShape -> {
                    if (otherShape !is CircleShape) return false
                    val circle = shape.value
                    val otherCircle = otherShape.value
                    if (circle.backgroundColor != otherCircle.backgroundColor) return false
                    if (!equalsStroke(circle.stroke, otherCircle.stroke)) return false
                    if (!equalsFixedSize(circle.radius, otherCircle.radius)) return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return equalsStroke(shapeDrawable.stroke, second.value.stroke)
        }

        /**
         * Uses the same null handling as equalsPoint, applied to all six edges including start and
         * end.
         */
        @JvmStatic fun equalsInsets(first: EdgeInsetsSpec?, second: EdgeInsetsSpec?): Boolean {
            if (first == null && second == null) return true
            return first?.left == second?.left && first?.top == second?.top &&
                first?.right == second?.right && first?.bottom == second?.bottom &&
                first?.start == second?.start && first?.end == second?.end
        }

        /**
         * Mirror filters always match each other because they carry no fields, and blur filters
         * match on their radius.
         */
        @JvmStatic fun equalsFilter(first: FilterSpec?, second: FilterSpec?): Boolean {
            if (first == null) return second == null
            return when (first) {
                is MirrorFilter -> second is MirrorFilter
                is BlurFilter -> second is BlurFilter && first.value.radius == second.value.radius
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Uses the same null rules as equalsPoint, applied to value and unit. It serves rectangle
         * item sizes, corner radius and circle radius.
         */
        @JvmStatic fun equalsFixedSize(first: FixedSize?, second: FixedSize?): Boolean {
            if (first == null && second == null) return true
            return first?.value == second?.value && first?.unit == second?.unit
        }

        /**
         * Fixed shadows must match in value and unit, and relative ones in value. Differing kinds
         * fail.
         */
        @JvmStatic fun equalsShadow(first: ShadowSpec?, second: ShadowSpec?): Boolean {
            if (first == null) return second == null
            when (first) {
                is FixedShadowSpec -> {
                    if (second !is FixedShadowSpec) return false
                    if (first.value.value != second.value.value || first.value.unit != second.value.unit) return false
                }
                is RelativeShadowSpec -> {
                    if (second !is RelativeShadowSpec || first.value.value != second.value.value) return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return true
        }

        /**
         * Fixed alignments must match in unit and value, and relative ones in value. Differing
         * kinds or a single null make the two unequal.
         */
        @JvmStatic fun equalsAlignment(first: AlignmentSpec?, second: AlignmentSpec?): Boolean {
            if (first == null) return second == null
            when (first) {
                is FixedAlignmentSpec -> {
                    if (second !is FixedAlignmentSpec) return false
                    if (first.value.unit != second.value.unit || first.value.value != second.value.value) return false
                }
                is RelativeAlignmentSpec -> {
                    if (second !is RelativeAlignmentSpec || first.value.value != second.value.value) return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return true
        }

        /**
         * Wrap-content sizes compare constrained and both bounds through safe calls, so an absent
         * bound reads as a null value and a null unit.
         */
        @JvmStatic fun equalsSize(first: SizeSpec?, second: SizeSpec?): Boolean {
            if (first == null) return second == null
            when (first) {
                is FixedSizeSpec -> {
                    if (second !is FixedSizeSpec) return false
                    if (first.value.value != second.value.value || first.value.unit != second.value.unit) return false
                }
                is MatchParentSizeSpec -> {
                    if (second !is MatchParentSizeSpec || first.value.weight != second.value.weight) return false
                }
                is WrapContentSizeSpec -> {
                    if (second !is WrapContentSizeSpec) return false
                    val wrapContent = first.value
                    val other = second.value
                    if (wrapContent.constrained != other.constrained) return false
                    if (wrapContent.minSize?.value != other.minSize?.value) return false
                    if (wrapContent.minSize?.unit != other.minSize?.unit) return false
                    if (wrapContent.maxSize?.value != other.maxSize?.value) return false
                    if (wrapContent.maxSize?.unit != other.maxSize?.unit) return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return true
        }

        /**
         * Uses the same null rules as equalsPoint, applied to color, width and unit.
         */
        @JvmStatic fun equalsStroke(first: Stroke?, second: Stroke?): Boolean {
            if (first == null && second == null) return true
            return first?.color == second?.color && first?.width == second?.width && first?.unit == second?.unit
        }

        /**
         * Interpolates each RGB channel from startColor at fraction 0 to endColor at fraction 1,
         * and expects fraction within 0..1. endColor is the second argument and startColor the
         * third. Channel results are truncated toward zero, and alpha is forced to 255, so any
         * input alpha is dropped. Example: red going from 0 to 255 at fraction 0.5 gives 127.5,
         * stored as 127.
         */
        @JvmStatic fun blendColors(fraction: Float, endColor: Int, startColor: Int): Int {
            val r1 = startColor shr 16 and 255
            val g1 = startColor shr 8 and 255
            val b1 = startColor and 255
            val r2 = endColor shr 16 and 255
            val g2 = endColor shr 8 and 255
            val b2 = endColor and 255
            return 255 shl 24 or
                ((r1 + (r2 - r1) * fraction).toLong().toInt() shl 16) or
                ((g1 + (g2 - g1) * fraction).toLong().toInt() shl 8) or
                                (b1 + (b2 - b1) * fraction).toLong().toInt()
        }
        /**
         * Returns null when no handler is given. Otherwise it builds a java.lang.reflect.Proxy
         * through DivHelpers' class loader that implements only proxiedClass and routes every call
         * to the handler. proxiedClass must therefore be an interface visible to that loader.
         */
        @JvmStatic fun createProxy(proxiedClass: Class<*>, invocationHandler: InvocationHandler?): Any? {
            if (invocationHandler == null) return null
            val loader = DivHelpers::class.java.classLoader
            return proxiedClass.cast(Proxy.newProxyInstance(
                loader,
                arrayOf(proxiedClass),
                invocationHandler
            ))
        }
        /**
         * Weighs red, green and blue by 0.2126, 0.7152 and 0.0722, which sum to 1, so the result
         * runs from 0.0 for black to 1.0 for white. Alpha is ignored. Example: pure green gives
         * 0.7152.
         */
        @JvmStatic fun getLuminance(color: Int): Double =
            ((Color.red(color) * 0.2126) / 255.0) +
            ((Color.green(color) * 0.7152) / 255.0) +
            ((Color.blue(color) * 0.0722) / 255.0)

        /**
         * Returns one channel of an HSL-to-RGB conversion from p, q and the hue offset t. t is
         * wrapped into 0..1 by a single add or subtract, so it must lie within -1..2. Example:
         * with p=0, q=1 and t=1/12, t is under 1/6 and yields 6 × 1/12 = 0.5, while t=0.4 falls in
         * the flat part and yields q.
         */
        @JvmStatic fun hueToRgb(p: Float, q: Float, t: Float): Float {
            var v = t
            if (v < 0) v += 1
            if (v > 1) v -= 1
            if (v < 1.0f / 6) return p + (q - p) * 6 * v
            if (v < 1.0f / 2) return q
            if (v < 2.0f / 3) return p + (q - p) * (2.0f / 3 - v) * 6
            return p
        }

        /**
         * Compresses everything readable from input into file, 8 KiB at a time, and a read
         * returning 0 or -1 ends the loop. finish writes the gzip trailer before the stream is
         * closed, and closeQuietly runs on failure as well. The input stream is left open for the
         * caller to close. If the file cannot be opened, sink stays null and the IOException
         * propagates.
         */
        @Throws(IOException::class)
        @JvmStatic fun gzipToFile(file: File, input: InputStream) {
            var sink: GZIPOutputStream? = null
            val buffer = ByteArray(1024 * 8)
            try {
                sink = GZIPOutputStream(FileOutputStream(file))
                while (true) {
                    val len = input.read(buffer)
                    if (len <= 0) break
                    sink.write(buffer, 0, len)
                }
                sink.finish()
            } finally {
                Closeables.closeQuietly(sink)
            }
        }

        /**
         * Copies the array's elements into a mutable list and lets build add, remove or reorder
         * them in place. It returns a new JSONArray built from the result and leaves the source
         * array unmodified.
         */
        @JvmStatic fun mapJsonArray(array: JSONArray, build: (MutableList<Any>) -> Unit): JSONArray {
            val length = array.length()
            val items = ArrayList<Any>(length)
            for (i in 0 until length) {
                items.add(array.get(i))
            }
            val list = items.toMutableList()
            build(list)
            return JSONArray(list)
        }

        /**
         * Hands the callback to every ViewRegistry in the subtree. Descent stops at a ViewRegistry
         * even if it is also a ViewGroup, and views that are neither are skipped. Passing null
         * clears the callbacks along the same path.
         */
        @JvmStatic fun setImageChangeCallbackRecursive(view: View, callback: ImageCopyCallback?) {
            if (view is ViewRegistry) {
                view.setImageChangeCallback(callback)
            } else if (view is ViewGroup) {
                view.children.forEach { child -> setImageChangeCallbackRecursive(child, callback) }
            }
        }

        /**
         * A BitmapDrawable inside an ImageView has its bitmap set on target directly. Otherwise
         * ImageCopyCallback does the copy, immediately if the view has been laid out, or after its
         * next layout change. That listener stays registered, so the copy also runs on each later
         * layout.
         */
        @JvmStatic fun copyImageFromView(view: View, target: ImageView): Unit {
            val drawable = (view as? ImageView)?.drawable as? BitmapDrawable
            val bitmap = drawable?.bitmap
            if (bitmap != null) {
                target.setImageBitmap(bitmap)
                return
            }
            val op = ImageCopyCallback(view, target)
            if (isLaidOut(view)) {
                op.invoke()
                return
            }
            if (isLaidOut(view) && !view.isLayoutRequested) {
                op.invoke()
                return
            }
            view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> op.invoke() }
        }
        /**
         * Formats a millisecond duration as mm:ss, zero-padding each part to two digits, and
         * minutes are not wrapped at 60. Example: 754000 ms is 12 min 34 s, shown as "12:34", and
         * 3725000 ms shows as "62:05".
         */
        @JvmStatic fun setDurationText(view: TextView, duration: Int): Unit {
            val min = duration / 60000
            val sec = duration / 1000 % 60
            val strMin = if (min >= 10) min.toString() else "0$min"
            val strSec = if (sec >= 10) sec.toString() else "0$sec"
            view.text = "${strMin}:${strSec}"
        }
        /**
         * Renders the picture drawable to a bitmap at once and wraps it as a memory-sourced
         * CachedBitmap for imageUrl, with the second argument left null.
         */
        @JvmStatic fun createPictureRequest(drawable: PictureDrawable, imageUrl: Uri): CachedBitmap =
            CachedBitmap(DrawableBitmaps.toBitmap(drawable), null, imageUrl, BitmapSource.MEMORY)

        /**
         * Maps each variable spec subtype to a runtime variable with the same name and initial
         * value. UrlRuntimeVariable takes the value before the name, unlike the other seven, so
         * keep that order when editing. An unlisted subtype throws.
         */
        @JvmStatic fun toRuntimeVariable(spec: VariableSpec): RuntimeVariable = when (spec) {
            is BooleanVariableSpec -> BooleanRuntimeVariable(spec.value.name, spec.value.value)
            is IntegerVariableSpec -> IntegerRuntimeVariable(spec.value.name, spec.value.value)
            is NumberVariableSpec -> DoubleRuntimeVariable(spec.value.name, spec.value.value)
            is StringVariableSpec -> StringRuntimeVariable(spec.value.name, spec.value.value)
            is ColorVariableSpec -> ColorRuntimeVariable(spec.value.name, spec.value.value)
            is UrlVariableSpec -> UrlRuntimeVariable(spec.value.value, spec.value.name)
            is DictVariableSpec -> DictRuntimeVariable(spec.value.name, spec.value.value)
            is ArrayVariableSpec -> ArrayRuntimeVariable(spec.value.name, spec.value.value)
            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * Null stays null. Other values are narrowed to Float and clamped to -1..1, so 1.7 gives
         * 1.0f and -3.0 gives -1.0f.
         */
        @JvmStatic fun toClampedFloat(d: Double?): Float? =
            d?.toFloat()?.coerceIn(-1.0f, 1.0f)

        // The animation name's ordinal selects the transition; ordinal 5 yields none.
        @JvmStatic fun createTransition(
            animation: AnimationSpec,
            appearing: Boolean,
            resolver: ExpressionResolver
        ): VisibilityTransition? {
            // Only the enum ordinal of the evaluated name is used, so reordering that enum's
            // constants changes which transition is built.
            val ordinal = animation.name.evaluate(resolver).ordinal
            val endValue = animation.endValue
            val startValue = animation.startValue
            return when (ordinal) {
                1 -> {
                    // from takes startValue when appearing and endValue otherwise, and to takes
                    // the other one. Absent values default to -1 for from and 0 for to, and both
                    // are clamped to -1..1. Example: appearing with start 2.0 and no end gives
                    // TranslateTransition(1.0, 0.0).
                    val from = if (appearing) {
                        startValue?.let { toClampedFloat(it.evaluate(resolver).toDouble()) }
                    } else {
                        endValue?.let { toClampedFloat(it.evaluate(resolver).toDouble()) }
                    }
                    val to = if (appearing) {
                        toClampedFloat(endValue?.evaluate(resolver))
                    } else {
                        toClampedFloat(startValue?.evaluate(resolver))
                    }
                    TranslateTransition(from ?: -1.0f, to ?: 0.0f)
                }
                2 -> {
                    // The scale comes from startValue when appearing and endValue otherwise,
                    // floored at 0 and defaulting to 1. Both pivot arguments are 0.5.
                    val scale = (if (appearing) startValue else endValue)
                        ?.evaluate(resolver)?.toFloat()?.coerceAtLeast(0.0f)
                    ScaleTransition(scale ?: 1.0f, 0.5f, 0.5f)
                }
                5 -> null
                else -> {
                    // Every ordinal other than 1, 2 and 5 lands here. The fade's alpha comes from
                    // startValue when appearing and endValue otherwise, clamped to 0..1 with a
                    // default of 1, and the mode is 1 for appearing and 2 for disappearing.
                    val alpha = (if (appearing) startValue else endValue)
                        ?.evaluate(resolver)?.toFloat()?.coerceIn(0.0f, 1.0f)
                    val fade = FadeTransition(alpha ?: 1.0f)
                    fade.setMode(if (appearing) 1 else 2)
                    fade
                }
            }
        }

        // Places a snapshot of the view into the scene root's overlay for the transition.
        @JvmStatic fun createOverlayView(
            view: View,
            sceneRoot: ViewGroup,
            transition: Transition,
            endPosition: IntArray
        ): View {
            // The overlay is cached on the view under this tag key. A second call for the same
            // view returns the first snapshot without creating, offsetting or adding it again,
            // even when endPosition differs.
            val savedOverlay = view.getTag(2131362353) as? View
            if (savedOverlay != null) return savedOverlay
            val overlayImage = ImageView(view.context)
            overlayImage.scaleType = ImageView.ScaleType.CENTER_CROP
            copyImageFromView(view, overlayImage)
            // The snapshot is measured and laid out by hand at the view's exact size, because
            // views added to a ViewGroupOverlay get no layout pass from a parent.
            overlayImage.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )
            overlayImage.layout(0, 0, view.width, view.height)
            val rootPosition = IntArray(2)
            sceneRoot.getLocationOnScreen(rootPosition)
            // endPosition is treated as screen coordinates, and subtracting the scene root's
            // screen location turns them into overlay coordinates. Example: endPosition (300, 500)
            // with the root at (0, 200) places the snapshot at (300, 300) inside the root.
            overlayImage.offsetLeftAndRight(endPosition[0] - rootPosition[0])
            overlayImage.offsetTopAndBottom(endPosition[1] - rootPosition[1])
            view.setTag(2131362353, overlayImage)
            val overlay = sceneRoot.overlay
            // The real view becomes INVISIBLE, which keeps its space in layout, so only the
            // snapshot shows. OverlayTransitionListener receives the view, the overlay and the
            // snapshot.
            view.visibility = View.INVISIBLE
            overlay.add(overlayImage)
            transition.addListener(OverlayTransitionListener(view, overlay, overlayImage, 2))
            // Image changes inside the view are copied into the snapshot. If the snapshot is not
            // attached at this point, the callbacks are cleared right away. Otherwise they are
            // cleared when it detaches, and the listener removes itself so it fires once.
            setImageChangeCallbackRecursive(view, ImageCopyCallback(view, overlayImage))
            if (!overlayImage.isAttachedToWindow) {
                setImageChangeCallbackRecursive(view, null)
            } else {
                overlayImage.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) = Unit

                    override fun onViewDetachedFromWindow(v: View) {
                        overlayImage.removeOnAttachStateChangeListener(this)
                        setImageChangeCallbackRecursive(view, null)
                    }
                })
            }
            return overlayImage
        }

        // Reads the pack's Last-Modified header, retrying up to five times.
        @JvmStatic suspend fun fetchLastModified(pack: Pack, name: String, api: ApiHolder?): FetchResult {
            // Without an api holder, no request is made. The request is a HEAD for base URL + name
            // + "/pack.base", so only headers come back.
            if (api == null) return FetchResult.ERROR
            try {
                val request = RequestBuilder()
                    .url(api.config.baseUrl + name + "/pack.base")
                    .method("HEAD", null)
                    .build()
                // The pattern stops before the zone name, and parse reads from the start of the
                // string and may ignore trailing text. The US locale keeps day and month names in
                // English, and the GMT zone supplies the offset.
                val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                // Only a non-successful status retries. A success without the header returns ERROR
                // at once, and an IOException ends all attempts. Each failed attempt sleeps 500 ms
                // with Thread.sleep, so five failures spend 2500 ms sleeping before ERROR.
                for (attempt in 0 until 5) {
                    val response = HttpCall(api.config.client, request, false).await()
                    if (response.isSuccessful) {
                        val lastModified = response.header("Last-Modified")
                        if (lastModified != null) {
                            val date = dateFormat.parse(lastModified)
                            if (date != null) {
                                // timestamp receives milliseconds since the epoch.
                                pack.timestamp = date.time
                                return FetchResult.SUCCESS
                            }
                        }
                        return FetchResult.ERROR
                    }
                    Thread.sleep(500L)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return FetchResult.ERROR
        }

        // Decodes the cached image, downloading it first when it is missing.
        @JvmStatic suspend fun loadPackImage(pack: Pack, name: String, file: File, api: ApiHolder?) {
            // This is a quick exit while another caller decodes the pack. The add below is the
            // atomic claim that decides who decodes.
            if (pack in decodingPacks) return
            if (file.exists()) {
                val holder = pack.midiHolder
                // Decoding runs only while holder.k() returns null. Whenever the file exists, the
                // method returns after this block without downloading.
                if (holder.k() == null) {
                    if (!decodingPacks.add(pack)) return
                    try {
                        val options = BitmapFactory.Options()
                        // RGB_565 stores two bytes per pixel and has no alpha channel. It uses
                        // half the memory of ARGB_8888 but gives up transparency.
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        holder.o(BitmapFactory.decodeFile(file.absolutePath, options))
                    } finally {
                        // The claim is released in finally, so a failed decode does not leave the
                        // pack held.
                        decodingPacks.remove(pack)
                    }
                }
                return
            }
            // After a download attempt, the method calls itself again only if the file now exists.
            // That call takes the decoding branch, so the recursion is one level deep.
            downloadImage(pack, name, file, api)
            if (file.exists()) {
                loadPackImage(pack, name, file, api)
            }
        }

        @JvmStatic suspend fun downloadImage(pack: Pack, name: String, file: File, api: ApiHolder?): Boolean {
            val exists = file.exists()
            // An existing file returns true without any request. Otherwise the pack is claimed,
            // and if another caller already holds it, false comes back at once and nothing is
            // written.
            if (exists || !downloadingPacks.add(pack)) return exists
            if (api != null) {
                try {
                    // suspendCoroutineUninterceptedOrReturn passes this coroutine's continuation
                    // straight to loadImage. The call either returns the Retrofit response
                    // directly or suspends until the service resumes with it.
                    val response = suspendCoroutineUninterceptedOrReturn<retrofit2.Response<okhttp3.ResponseBody>> { (api.service as IAPIService).loadImage(name, it) }
                    if (response.isSuccessful && response.body() != null) {
                        // bytes() reads the whole body into memory, and it is written in one go. A
                        // non-successful response or one with no body leaves no file.
                        FileOutputStream(file).use { stream ->
                            stream.write(response.body()!!.bytes())
                        }
                    }
                    response.body()?.close()
                } catch (e: IOException) {
                    // On an IOException the partial file is deleted. Without this, the next
                    // loadPackImage would find the file and decode a truncated image.
                    file.delete()
                    downloadingPacks.remove(pack)
                    e.printStackTrace()
                }
            }
            // Removal runs on every path that claimed the pack, and removing twice after the catch
            // has no further effect on a set. The return value is the existence seen before the
            // download, so on this path it is false, and callers check file.exists() afterwards,
            // as loadPackImage does.
            downloadingPacks.remove(pack)
            return exists
        }

        @JvmStatic fun obtainStorageComponent(
            component: com.yandex.div.core.dagger.b_2,
            context: Context,
            parsingHistogramReporter: ParsingHistogramReporter
        ): StorageComponent {
            // When component.a.a is non-null, it is cast and returned, and none of the objects
            // below are built.
            val cached = component.a.a
            if (cached != null) return cached as StorageComponent
            val reporterHolder = com.yandex.div.core.dagger.a_2(parsingHistogramReporter)
            val logger = SilentErrorLogger.instance
            val options = StorageOptions(26)
            val storage = DatabaseStorage(context, options, "")
            val reporterProvider = ReporterProvider(reporterHolder, 1)
            val cachingProvider = CachingProvider(1, reporterProvider)
            val handler = ParsingErrorHandler(NoOpParsingCallback)
            // The storage, silent logger, error handler and caching provider are shared between
            // StorageDependencies and the BinderHolder built next, so both hold the same
            // instances.
            val dependencies = StorageDependencies()
            dependencies.storage = storage
            dependencies.logger = logger
            dependencies.handler = handler
            dependencies.provider = cachingProvider
            dependencies.primaryListener = null
            dependencies.secondaryListener = null
            // These casts view the same objects as Storage, SilentErrorLogger and ValueProvider
            // for the binder holder's fields. They throw ClassCastException if those classes stop
            // implementing these types.
            val baseStorage = storage as Storage
            val errorLogger = logger as SilentErrorLogger
            val valueProvider = cachingProvider as ValueProvider
            val binderHolder = BinderHolder()
            binderHolder.b = baseStorage
            binderHolder.c = null
            binderHolder.d = handler
            binderHolder.e = valueProvider
            binderHolder.f = ConcurrentHashMap()
            val templateIndex = TemplateIndex()
            val templateParser = TemplateParser()
            // VariableBinder gets the silent logger and a template resolver over a fresh index and
            // parser.
            val templateResolver = TemplateResolver(templateIndex, templateParser)
            binderHolder.g = VariableBinder(errorLogger, templateResolver)
            dependencies.binderHolder = binderHolder
            dependencies.entries = LinkedHashMap()
            dependencies.pendingEntries = LinkedHashMap()
            // lazy defers creating the resolver until first access, and the initializer receives
            // the dependencies object, whose fields are all assigned above.
            dependencies.resolver = lazy(DependencyInitializer(14, dependencies))
            ParsingErrorHandler(null, dependencies, logger)
            val callbacks = StorageCallbacks()
            LinkedHashMap<Any, Any>()
            // The returned component gets new callbacks, a repository over the same storage, and
            // the storage itself.
            val repository = StorageRepository(storage)
            return DefaultStorageComponent(callbacks, repository, storage)
        }
    }

    /**
     * Both translation getters ignore distance and sceneRoot and report the view's current
     * translation on their axis.
     */
    override fun getTranslationXOf(distance: Int, view: View, sceneRoot: ViewGroup): Float = view.translationX

    override fun getTranslationYOf(distance: Int, view: View, sceneRoot: ViewGroup): Float = view.translationY

    /**
     * Dispatches on the concrete stored subtype. Strings, integers, booleans and doubles come back
     * as raw values, while colors and URLs are wrapped in ColorValue and UrlValue. Any other
     * subclass of DivHelpers throws NoWhenBranchMatchedException.
     */
    fun getValue(): Any? = when (this) {
        is StoredString -> this.value
        is StoredInteger -> this.value
        is StoredBoolean -> this.value
        is StoredDouble -> this.value
        is StoredColor -> ColorValue(this.value)
        is StoredUrl -> UrlValue(this.value)
        else -> throw NoWhenBranchMatchedException()
    }

    abstract fun getName(): String

}
