// Stands in for the DivKit model classes (com.yandex.div2: DivFilter, DivFixedSize, DivShadow offsets, DivPivot,
// DivSize, DivStroke, DivBackground, DivDrawable/DivShape, DivEdgeInsets, DivPoint, DivVariable, DivAnimation) that
// app.div.helpers.DivHelpers checks and compares: sealed kinds holding only the fields it reads.
package app.field.parse

import android.net.Uri
import app.expressions.ExpressionList
import expressions.Expression
import org.json.JSONArray
import org.json.JSONObject

/**
 * These are plain holders built in code. DivKit's com.yandex.div2 classes have a CREATOR, default
 * values and validators, but none of these has any of them, so nothing here rejects a value such
 * as a negative blur radius or fixed size, and AnimationName carries no JSON value strings.
 */
sealed class FilterSpec
class MirrorFilter : FilterSpec()
class BlurFilter(@JvmField val value: Blur) : FilterSpec()
data class Blur(val radius: Expression<Long>)

data class FixedSize(val value: Expression<Long>, val unit: Expression<String>)
data class FixedValue(val value: Expression<Long>, val unit: Expression<String>)
data class OptionalFixedValue(val value: Expression<Long>?, val unit: Expression<String>?)
data class RelativeValue(val value: Expression<Double>)

sealed class ShadowSpec
class FixedShadowSpec(@JvmField val value: OptionalFixedValue) : ShadowSpec()
class RelativeShadowSpec(@JvmField val value: RelativeValue) : ShadowSpec()

sealed class AlignmentSpec
class FixedAlignmentSpec(@JvmField val value: FixedValue) : AlignmentSpec()
class RelativeAlignmentSpec(@JvmField val value: RelativeValue) : AlignmentSpec()

data class MatchParent(val weight: Expression<Double>?)
data class WrapContent(val constrained: Expression<Boolean>?, val minSize: FixedSize?, val maxSize: FixedSize?)

sealed class SizeSpec
class FixedSizeSpec(@JvmField val value: FixedSize) : SizeSpec()
class MatchParentSizeSpec(@JvmField val value: MatchParent) : SizeSpec()
class WrapContentSizeSpec(@JvmField val value: WrapContent) : SizeSpec()

data class Stroke(val color: Expression<Int>, val width: Expression<Long>, val unit: Expression<String>)

data class Solid(val color: Expression<Int>)
data class ImageSpec(
    val alpha: Expression<Double>,
    val horizontalAlignment: Expression<String>,
    val verticalAlignment: Expression<String>,
    val filters: List<FilterSpec>?,
    val imageUrl: Expression<Uri>,
    val preloadRequired: Expression<Boolean>,
    val scale: Expression<String>
)
data class LinearGradient(val angle: Expression<Long>, val colors: ExpressionList<Int>)
sealed class RadialRadius
class FixedRadialRadius(@JvmField val value: FixedValue) : RadialRadius()
class RelativeRadialRadius(@JvmField val value: RelativeValue) : RadialRadius()
data class RadialGradient(
    val centerX: AlignmentSpec?,
    val centerY: AlignmentSpec?,
    val colors: ExpressionList<Int>,
    val radius: RadialRadius?
)
data class NinePatchInsets(
    val left: Expression<Long>,
    val top: Expression<Long>,
    val right: Expression<Long>,
    val bottom: Expression<Long>
)
data class NinePatch(val imageUrl: Expression<Uri>, val insets: NinePatchInsets?)

sealed class Background
class SolidBackground(@JvmField val value: Solid) : Background()
class ImageBackground(@JvmField val value: ImageSpec) : Background()
class LinearGradientBackground(@JvmField val value: LinearGradient) : Background()
class RadialGradientBackground(@JvmField val value: RadialGradient) : Background()
class NinePatchBackground(@JvmField val value: NinePatch) : Background()

data class RoundedRectangle(
    val backgroundColor: Expression<Int>?,
    val stroke: Stroke?,
    val itemWidth: FixedSize?,
    val itemHeight: FixedSize?,
    val cornerRadius: FixedSize?
)
data class Circle(val backgroundColor: Expression<Int>?, val stroke: Stroke?, val radius: FixedSize?)
sealed class ShapeSpec
class RoundedRectangleShape(@JvmField val value: RoundedRectangle) : ShapeSpec()
class CircleShape(@JvmField val value: Circle) : ShapeSpec()
data class ShapeDrawable(val color: Expression<Int>, val shape: ShapeSpec?, val stroke: Stroke?)
class DrawableSpec(@JvmField val value: ShapeDrawable)

data class EdgeInsetsSpec(
    val left: Expression<Long>,
    val top: Expression<Long>,
    val right: Expression<Long>,
    val bottom: Expression<Long>,
    val start: Expression<Long>?,
    val end: Expression<Long>?
)

data class PointSpec(val x: FixedSize, val y: FixedSize)

data class Variable<T>(val name: String, val value: T)
sealed class VariableSpec
class BooleanVariableSpec(@JvmField val value: Variable<Boolean>) : VariableSpec()
class IntegerVariableSpec(@JvmField val value: Variable<Long>) : VariableSpec()
class NumberVariableSpec(@JvmField val value: Variable<Double>) : VariableSpec()
class StringVariableSpec(@JvmField val value: Variable<String>) : VariableSpec()
class ColorVariableSpec(@JvmField val value: Variable<Int>) : VariableSpec()
class UrlVariableSpec(@JvmField val value: Variable<Uri>) : VariableSpec()
class DictVariableSpec(@JvmField val value: Variable<JSONObject>) : VariableSpec()
class ArrayVariableSpec(@JvmField val value: Variable<JSONArray>) : VariableSpec()

/** The animation kinds, in DivKit's order: the ordinal picks the transition. */
enum class AnimationName { FADE, TRANSLATE, SCALE, NATIVE, SET, NO_ANIMATION }
class AnimationSpec(
    @JvmField val name: Expression<AnimationName>,
    @JvmField val startValue: Expression<Double>?,
    @JvmField val endValue: Expression<Double>?
)
