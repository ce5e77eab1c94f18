/*
 * Stands in for many small binding lambdas. invoke branches on caseId and casts p1, receiver and
 * capture to the types that branch expects, so an instance only works with the caseId it was built
 * for. Branches complete a future from a Deferred and edit lists, variables and observers. They
 * also push resolved values such as orientation, input type, text, images, visibility and tab
 * position into views. Cases 2, 5 and 16 return a value; all others return Unit.
 */
package app.div.binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ViewCompat
import app.div.core.ExpressionVariables
import app.div.core.VisibleItemsState
import app.div.errors.ErrorReporter
import app.div.evaluable.Evaluable
import app.div.evaluable.EvaluableException
import app.div.expressions.ExpressionResolver
import app.div.expressions.MutableExpression
import app.div.host.DivHost
import app.div.image.ImageContainer
import app.div.images.BitmapImage
import app.div.images.DrawableImage
import app.div.images.LoadedImage
import app.div.mask.TextValue
import app.div.model.Div
import app.div.model.DivItem
import app.div.model.ImageScale
import app.div.model.InputType
import app.div.model.Orientation
import app.div.model.StateItem
import app.div.model.Visibility
import app.div.observers.DeclaredVariables
import app.div.observers.ValueObserver
import app.div.pager.TabsViewPager
import app.div.parsing.ParsingErrors
import app.div.storage.RawJsonWriter
import app.div.storage.ReplaceRawJsonsStatement
import app.div.tabs.TabsState
import app.div.variables.ArrayVariable
import app.div.variables.Variable
import app.div.view.DivHolderView
import app.div.view.DivImageView
import app.div.view.DivInputView
import app.div.view.DivLinearLayout
import app.div.view.DivLoadableView
import app.div.view.ZaltaRoLayout
import app.div.view.DivWrapLayout
import com.facebook.internal.D_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import org.json.JSONArray

// Shared callback for the bindings: caseId picks the behaviour, receiver and capture are its captured values.
class BindingCallback(val receiver: Any?, val caseId: Int, val capture: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
        // Completes the completer from the Deferred in capture: a CancellationException cancels
        // the future, another error fails it, and a null error sets the Deferred's completed
        // value.
        0 -> {
            val error = p1 as Throwable?
            if (error != null) {
                if (error is CancellationException) {
                    val completer = receiver as CallbackToFutureAdapter.Completer<Any?>
                    // attemptedSetting is raised before any outcome is tried.
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        // References are dropped only when the delegate accepted the outcome.
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } else {
                    val completer = receiver as CallbackToFutureAdapter.Completer<Any?>
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.setException(error)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            } else {
                val completer = receiver as CallbackToFutureAdapter.Completer<Any?>
                val result = (capture as Deferred<Any?>).getCompleted()
                completer.attemptedSetting = true
                val future = completer.future
                if (future != null && future.delegate.set(result)) {
                    completer.tag = null
                    completer.future = null
                    completer.cancellationFuture = null
                }
            }
        }
        // Inserts capture at the index held in receiver; an index past the list size makes add
        // throw.
        1 -> {
            val list = p1 as MutableList<Any?>
            list.add((receiver as Int), capture)
        }
        // Replaces an array variable's JSONArray with the result of the transform in capture. A
        // non-array variable or a non-JSONArray value is reported against the host view instead.
        2 -> {
            val oldVariable = p1 as Variable
            if (oldVariable !is ArrayVariable) {
                ErrorReporter.report((receiver as DivHost).view, IllegalArgumentException("Action requires array variable"))
            } else {
                val value = oldVariable.value()
                val oldValue = value as? JSONArray
                if (oldValue == null) {
                    ErrorReporter.report((receiver as DivHost).view, IllegalArgumentException("Invalid variable value"))
                } else {
                    val newValue = (capture as (Any?) -> Any?)(oldValue) as JSONArray
                    oldVariable.set(newValue)
                }
            }
            // The variable is returned on every path.
            return oldVariable
        }
        // Notifies the observer only when the value differs, by equals, from the last one kept in
        // the ObjectRef.
        3 -> {
            val variable = p1 as Variable
            val value = variable.value()
            val lastValue = receiver as Ref.ObjectRef<Any?>
            if (lastValue.element != value) {
                lastValue.element = value
                (capture as ValueObserver).onValueChanged(value)
            }
        }
        // Passes on only variables with no entry under their name in DeclaredVariables.
        4 -> {
            val variable = p1 as Variable
            if ((receiver as DeclaredVariables).variables[variable.name()] == null) {
                (capture as (Any?) -> Any?)(variable)
            }
        }
        // For a DivItem, appends its items evaluated with the resolver in capture; other Div kinds
        // add nothing, and true is returned either way.
        5 -> {
            val div = p1 as Div
            if (div is DivItem) {
                (receiver as ArrayDeque<Any?>).addLast(div.value.items.evaluate(capture as ExpressionResolver))
            }
            return true
        }
        // Hands the possibly null image to the callback in receiver, then clears a tag on the
        // loadable view.
        6 -> {
            (receiver as (Any?) -> Any?)(p1 as LoadedImage?)
            (capture as DivLoadableView).setTag(2131361900, null)
        }
        7 -> {
            val description = p1 as String
            val view = capture as View
            ViewCompat.setStateDescription(view, description)
        }
        // Turning clipping off also stops the direct parent from clipping; turning it on leaves
        // the parent's setting alone.
        8 -> {
            val needClipping = p1 as Boolean
            val divLayout = capture as ViewGroup
            (divLayout as DivHolderView).setNeedClipping(needClipping)

            val parent = divLayout.parent
            if (!needClipping && parent is ViewGroup) {
                parent.clipChildren = false
            }
        }
        9 -> {
            val orientation = p1 as Orientation
            (receiver as DivLinearLayout).orientation =
                when (orientation) {
                    // Only HORIZONTAL maps to 0; every other orientation maps to 1, here and in
                    // case 10.
                    Orientation.HORIZONTAL -> 0
                    else -> 1
                }
        }
        10 -> {
            val orientation = p1 as Orientation
            (receiver as DivWrapLayout).setWrapDirection(
                when (orientation) {
                    Orientation.HORIZONTAL -> 0
                    else -> 1
                },
            )
        }
        11 -> {
            val scale = p1 as ImageScale
            val scaleView = capture as DivImageView
            scaleView.setImageScale(D_2.k1(scale))
        }
        12 -> {
            val type = p1 as InputType
            val field = capture as DivInputView
            field.inputType =
                when (type) {
                    InputType.SINGLE_LINE_TEXT -> 1
                    InputType.MULTI_LINE_TEXT -> 131073
                    InputType.EMAIL -> 33
                    InputType.URI -> 17
                    InputType.NUMBER -> 12290
                    InputType.PHONE -> 3
                    InputType.PASSWORD -> 129
                }
            // Only MULTI_LINE_TEXT disables horizontal scrolling.
            field.setHorizontallyScrolling(type != InputType.MULTI_LINE_TEXT)
        }
        // The ObjectRef keeps the latest value even when it is null. Only a non-null value is
        // copied into the field, with the text set first so the cursor position lands in the new
        // text.
        13 -> {
            val value = p1 as TextValue?
            (receiver as Ref.ObjectRef<Any?>).element = value
            if (value != null) {
                val field = capture as DivInputView
                field.setText(value.text())
                field.setSelection(value.cursorPosition)
            }
        }
        // Writes the text to the host variable named in the ObjectRef; while no name is set
        // nothing is written.
        14 -> {
            val value = p1 as String
            val variableName = (receiver as Ref.ObjectRef<Any?>).element
            if (variableName != null) {
                (capture as DivHost).setVariable(variableName as String, value)
            }
        }
        // Collects the variable names the expression reads, parsing it once and caching the
        // Evaluable on it. A parse error is rethrown through ParsingErrors.invalidExpression with
        // the key and raw text.
        15 -> {
            (p1 as Number).toLong()
            val names = (receiver as ExpressionVariables).names
            val expression = capture as MutableExpression
            val rawExpression = expression.rawExpression
            var evaluable = expression.evaluable
            if (evaluable == null) {
                try {
                    evaluable = Evaluable(rawExpression)
                    expression.evaluable = evaluable
                } catch (e: EvaluableException) {
                    throw ParsingErrors.invalidExpression(expression.expressionKey, rawExpression, e)
                }
            }
            names.addAll(evaluable.variables)
        }
        // True only when the state's id, evaluated with the resolver, equals the string in
        // capture.
        16 -> {
            val state = p1 as StateItem
            return state.stateId.evaluate(receiver as ExpressionResolver) == capture as String
        }
        17 -> {
            val image = p1 as LoadedImage?
            if (image != null) {
                val imageView = capture as ImageView
                imageView.visibility = View.VISIBLE
                // Another LoadedImage kind shows the view without changing its content.
                if (image is DrawableImage) {
                    imageView.setImageDrawable(image.drawable)
                } else if (image is BitmapImage) {
                    imageView.setImageBitmap(image.bitmap)
                }
            }
            (receiver as ImageContainer).visibility = View.VISIBLE
        }
        // Keeps visibleItems ordered by original index and in step with each item's visibility,
        // reporting the position of each insert or removal.
        18 -> {
            val visibility = p1 as Visibility
            val itemsState = receiver as VisibleItemsState
            val item = capture as IndexedValue<*>
            val visibilityMap = itemsState.visibility
            // An item missing from the map counts as not showing.
            val wasShowing = visibilityMap[item.value] as Boolean? ?: false
            val isShowing = visibility != Visibility.GONE
            val visibleItems = itemsState.visibleItems
            if (!wasShowing && isShowing) {
                // Example: visible indices [0, 3, 5] and item 4 give position 2, so the list
                // becomes [0, 3, 4, 5] and onItemInserted(2) is called. When no item has a larger
                // index, the item is appended.
                var index = visibleItems.indexOfFirst { it.index > item.index }
                if (index == -1) {
                    index = visibleItems.size
                }
                visibleItems.add(index, item)
                itemsState.onItemInserted(index)
            } else if (wasShowing && !isShowing) {
                val index = visibleItems.indexOf(item)
                visibleItems.removeAt(index)
                itemsState.onItemRemoved(index)
            }
            // The map is updated on every call, so the next change compares against this state.
            visibilityMap[item.value] = isShowing
        }
        // Stores the position in TabsState and moves the pager only when its current item differs.
        19 -> {
            val position = (p1 as Number).toLong()
            (receiver as TabsState).currentItem = position
            val zaltaRoAdapter = (capture as ZaltaRoLayout).zaltaRoAdapter
            if (zaltaRoAdapter != null) {
                val pagerHolder = zaltaRoAdapter.pager
                if (pagerHolder != null) {
                    // Saturate the position to the Int range.
                    val high = position shr 31
                    // Shifting by 31 leaves 0 or -1 exactly when the value fits in an Int:
                    // 3_000_000_000 gives 1 and becomes Int.MAX_VALUE, while -5 gives -1 and stays
                    // -5.
                    val index =
                        if (high != 0L && high != -1L) {
                            if (position > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                        } else {
                            position.toInt()
                        }
                    if ((pagerHolder.viewPager as TabsViewPager).currentItem != index) {
                        (pagerHolder.viewPager as TabsViewPager).setCurrentItem(index)
                    }
                }
            }
        }
        else -> {
            // Any caseId not matched above appends a statement replacing the raw JSONs in capture,
            // written with RawJsonWriter.INSTANCE.
            val list = p1 as MutableList<Any?>
            val rawJsons = capture as List<*>
            list.add(ReplaceRawJsonsStatement(rawJsons, RawJsonWriter.INSTANCE))
        }
        }
        return Unit
    }
}
