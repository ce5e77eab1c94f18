/*
 * Packs many unrelated one-argument callbacks into one class: invoke switches on kind, casts p1
 * and target to the types that branch expects, and either changes the target or returns a computed
 * value. A kind paired with the wrong target type fails at its cast. The branches cover DataStore
 * cleanup, variable and observer dispatch, view updates, a SQL lookup and serial descriptor
 * building. Kinds 11, 14 and 16 share one Boolean cast, and any kind not matched above falls to
 * the final branch.
 */
package app.datastore

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.CallbackHost
import app.common.LogId
import app.common.ObserveRequest
import app.common.ObserverDisposable
import app.data.ViewEvent
import app.errors.MeasureCallback
import app.errors.MeasureHolder
import app.errors.MeasureModel
import app.errors.SubscriptionFactory
import app.errors.SubscriptionHolder
import app.errors.TextSection
import app.list.KeyedItem
import app.logging.LogIdHolder
import app.field.parse.ScaleParams
import app.observe.Disposable
import app.observe.ObserverIterator
import app.observe.ObserverList
import app.render.ScaleView
import app.state.PathKey
import app.storage.DatabaseHolder
import app.store.VariableStoreA
import app.store.VariableStoreB
import app.ui.FocusUtils
import app.variables.ActionRegistry
import app.view.EllipsisView
import app.view.HintView
import app.widget.ColumnCountView
import app.widget.DivInterceptListener
import app.widget.DivView
import app.widget.InterceptView
import app.widget.PathView
import com.google.android.gms.internal.ads.a4_2
import geometry.BitmapHolderDrawable
import kotlin.jvm.internal.Lambda

// One class for many small lambdas; kind selects the body and target is the captured value.
class MultiLambda(val kind: Int, val target: Any?) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Completion handler for the store: a non-null cause moves state to ErrorState,
                // and in either case the file's absolute path leaves activeFiles under
                // activeFilesLock, since that set is shared across threads.
                val e = p1 as Throwable?
                if (e != null) {
                    (target as DataStoreCore).state.j(ErrorState(e))
                }
                synchronized(DataStoreCore.activeFilesLock) { DataStoreCore.activeFiles.remove((target as DataStoreCore).getFile().getAbsolutePath()) }
                return Unit
            }
            1 -> {
                val entry = p1 as Map.Entry<*, *>
                return J6.m_2.z0(
                    target as Iterable<*>,
                    K.G_2.h(entry.value as View)
                )
            }
            // Appends the captured target to whatever list is passed in.
            2 -> {
                (p1 as MutableList<Any?>).add(target)
                return Unit
            }
            3 -> {
                // Fires the actions bound to a changed variable: each key registered under the
                // variable's name is dropped from pendingKeys, then every callback in that key's
                // ObserverList runs in list order. A name with no key set does nothing.
                val variable = p1 as ViewEvent
                val registry = target as ActionRegistry
                val set = registry.keysByVariable.get(variable.name())
                val keys = if (set != null) J6.m_2.T0(set as Iterable<*>) else null
                if (keys != null) {
                    for (s in keys as Iterable<String>) {
                        registry.pendingKeys.remove(s)
                        // A key with no callback list is skipped after leaving pendingKeys.
                        val actions = registry.callbacks.get(s) as ObserverList?
                        if (actions != null) {
                            val iterator = ObserverIterator(actions)
                            while (iterator.hasNext()) {
                                (iterator.next() as () -> Any?).invoke()
                            }
                        }
                    }
                }
                return Unit
            }
            4 -> {
                // Kinds 4 and 5 do the same for two store types: the string goes to every
                // listener, in list order.
                for (listener in (target as VariableStoreA).listeners) {
                    listener.invoke(p1 as String)
                }
                return Unit
            }
            5 -> {
                for (listener in (target as VariableStoreB).listeners) {
                    listener.invoke(p1 as String)
                }
                return Unit
            }
            6 -> {
                // Predicate that is true only when the log id equals the holder's id.
                return (p1 as LogId).id == (target as LogIdHolder).id
            }
            7 -> {
                (target as CallbackHost).handler.removeCallbacksAndMessages(p1 as Map<*, *>)
                return Unit
            }
            8 -> {
                val view = p1 as View
                // Returns true for any view that is not a PathView and false for a PathView; each
                // PathView with a non-null path is recorded under that path, so a later view with
                // the same path replaces the earlier entry.
                if (view !is PathView) {
                    return true
                }
                val path = view.path
                if (path != null) {
                    (target as MutableMap<PathKey?, View>).put(path, view)
                }
                return false
            }
            9 -> {
                // The cache is cleared and dirty set before invalidateSelf, so the next draw works
                // from the new bitmap and keeps nothing cached from the old one.
                val bitmap = p1 as Bitmap
                (target as BitmapHolderDrawable).bitmap = bitmap
                (target as BitmapHolderDrawable).cache = null
                (target as BitmapHolderDrawable).dirty = true
                (target as BitmapHolderDrawable).invalidateSelf()
                return Unit
            }
            10 -> {
                // Clamps the long to Int range: the value fits only when every bit from bit 31 up
                // matches the sign. E.g. 3_000_000_000 shr 31 is 1, giving Int.MAX_VALUE;
                // -3_000_000_000 shr 31 is -2, giving Int.MIN_VALUE; 5 shr 31 is 0, so 5 passes
                // through.
                val longValue = (p1 as Number).toLong()
                (target as ColumnCountView).setColumnCount(
                    if (longValue shr 31 != 0L && longValue shr 31 != -1L) (if (longValue > 0) Int.MAX_VALUE else Int.MIN_VALUE) else longValue.toInt()
                )
                return Unit
            }
            11, 14, 16 -> {
                val booleanValue = p1 as Boolean
                // Kind 11 switches the view's enabled state; kind 16 installs DivInterceptListener
                // as the touch intercept listener when true and clears it when false.
                when (kind) {
                    11 -> {
                        // When disabling, focus is released first so the view is not left holding
                        // focus once it stops being enabled.
                        if (!booleanValue) {
                            val view = target as DivView
                            if (view.isFocused()) {
                                FocusUtils.release(view)
                            }
                        }
                        (target as DivView).setEnabled(booleanValue)
                    }
                    14 -> {
                    }

                    else -> {
                        (target as InterceptView).setOnInterceptTouchEventListener(if (booleanValue) DivInterceptListener else null)
                    }
                }
                return Unit
            }
            12 -> {
                (target as EllipsisView).setEllipsis(p1 as CharSequence)
                return Unit
            }
            13 -> {
                (target as TextView).setText(p1 as CharSequence, TextView.BufferType.NORMAL)
                return Unit
            }
            15 -> {
                (target as ScaleView).setScale(p1 as ScaleParams)
                return Unit
            }
            17 -> {
                // Rebuilds the overlay for a MeasureModel. With no previous model, or when
                // expanded flipped, both the hint and details views are removed so the set for the
                // new mode is built fresh below; lastModel is saved at the end for the next
                // comparison.
                val model = p1 as MeasureModel
                val holder = target as MeasureHolder
                val previous = holder.lastModel
                val expanded = model.expanded
                val viewGroup = holder.root
                if (previous == null || previous.expanded != expanded) {
                    val hintView = holder.hintView
                    if (hintView != null) {
                        viewGroup.removeView(hintView)
                    }
                    holder.hintView = null
                    val detailsView = holder.detailsView
                    if (detailsView != null) {
                        viewGroup.removeView(detailsView)
                    }
                    holder.detailsView = null
                }
                val secondCount = model.secondCount
                val firstCount = model.firstCount
                // Expanded mode shows a TextSection filling the root, created once and reused
                // while expanded stays true; its two MeasureCallbacks share the holder and differ
                // only by index 0 and 1.
                if (expanded) {
                    val rootContext = viewGroup.getContext()
                    if (holder.detailsView == null) {
                        val onFirst = MeasureCallback(holder, 0)
                        val onSecond = MeasureCallback(holder, 1)
                        val newDetailsView = TextSection(rootContext, onFirst, onSecond)
                        viewGroup.addView(newDetailsView, ViewGroup.LayoutParams(-1, -1))
                        holder.detailsView = newDetailsView
                    }

                    val detailsView = holder.detailsView
                    if (detailsView != null) {
                        var text = model.secondText
                        val firstText = model.firstText
                        // Text choice: both counts positive gives firstText, a blank line, then
                        // secondText; secondCount of zero or less gives firstText alone, even when
                        // firstCount is also zero or less; otherwise only secondText shows. E.g.
                        // counts 0 and 3 give secondText alone.
                        if (firstCount > 0 && secondCount > 0) {
                            text = firstText + "\n\n" + text
                        } else if (secondCount <= 0) {
                            text = firstText
                        }
                        detailsView.label.setText(text)
                    }
                } else {
                    // Collapsed mode shows a badge only when badgeText is non-empty; the HintView
                    // wrapping a small text view is built once and kept across calls, while an
                    // empty badge removes it.
                    val defaultBackground: Int = if (model.badgeText().length > 0) {
                        if (holder.hintView == null) {
                            val badgeContext = viewGroup.getContext()
                            val appCompatTextView = AppCompatTextView(badgeContext, null)
                            appCompatTextView.setBackgroundResource(R.drawable.bg_panda_suggestion)
                            appCompatTextView.setTextSize(12.0f)
                            appCompatTextView.setTextColor(
                                ViewCompat.MEASURED_STATE_MASK
                            )
                            appCompatTextView.setGravity(17)
                            val resources = appCompatTextView.getResources()
                            appCompatTextView.setElevation(resources.getDimension(R.dimen.dp1))
                            appCompatTextView.setOnClickListener(com.google.android.material.datepicker.CaseClickListener(15, holder))
                            val displayMetrics = viewGroup.getContext().getResources()
                                .getDisplayMetrics()
                            val containerContext = viewGroup.getContext()
                            val mainHintContainerView = HintView(containerContext, null, 0)
                            val size = com.facebook.internal.D_2.T(24, displayMetrics)
                            val margin = com.facebook.internal.D_2.T(8, displayMetrics)
                            val marginLayoutParams =
                                ViewGroup.MarginLayoutParams(size, size)
                            marginLayoutParams.topMargin = margin
                            marginLayoutParams.leftMargin = margin
                            marginLayoutParams.rightMargin = margin
                            marginLayoutParams.bottomMargin = margin
                            // The text view sits inside the HintView at a fixed square size with
                            // equal margins on all four sides, and the HintView then fills the
                            // root with -1, -1 (MATCH_PARENT) as width and height.
                            mainHintContainerView.addView(appCompatTextView, marginLayoutParams)
                            viewGroup.addView(
                                mainHintContainerView,
                                -1,
                                -1
                            )
                            holder.hintView = mainHintContainerView
                        }
                        R.drawable.bg_panda_suggestion
                    } else {
                        val hintView = holder.hintView
                        if (hintView != null) {
                            viewGroup.removeView(hintView)
                        }
                        holder.hintView = null
                        R.drawable.bg_panda_suggestion
                    }
                    val hintView = holder.hintView
                    // The badge text view is looked up as the HintView's first child; with no
                    // HintView, or a first child of another type, text and background are left
                    // untouched.
                    val childAt = if (hintView != null) hintView.getChildAt(0) else null
                    val appCompatTextView2 = if (childAt is AppCompatTextView) childAt else null
                    if (appCompatTextView2 != null) {
                        appCompatTextView2.setText(model.badgeText())
                        // Background by counts: both positive uses
                        // bg_panda_suggestion_before_system, only secondCount positive uses
                        // bg_panda_after_system, anything else uses defaultBackground. E.g.
                        // firstCount 0 and secondCount 4 give bg_panda_after_system.
                        appCompatTextView2.setBackgroundResource(if (secondCount <= 0 || firstCount <= 0) if (secondCount > 0) R.drawable.bg_panda_after_system else defaultBackground else R.drawable.bg_panda_suggestion_before_system)
                    }
                }
                holder.lastModel = model
                return Unit
            }
            18 -> {
                // Resubscribes the slot: the old disposable is closed first so only one
                // subscription per slot feeds the observer. The new one is built from the
                // request's pair, gets the observer, is updated, and the observer is called at
                // once with the current primary and secondary instead of waiting for a change; the
                // stored ObserverDisposable is what the next call closes.
                val observeRequest = p1 as ObserveRequest
                val subscriptionHolder = (target as SubscriptionHolder).slot
                val observerDisposable = subscriptionHolder.disposable as Disposable?
                if (observerDisposable != null) {
                    observerDisposable.close()
                }
                val subscription = (subscriptionHolder.factory as SubscriptionFactory).create(
                    observeRequest.first,
                    observeRequest.second
                )
                val observer = subscriptionHolder.observer as Function2<Any?, Any?, Any?>
                subscription.observers.add(observer)
                subscription.update()
                observer.invoke(subscription.primary, subscription.secondary)
                subscriptionHolder.disposable = ObserverDisposable(subscription, 1, observer)
                return Unit
            }
            19 -> {
                (p1 as RecyclerView).setRecycledViewPool(target as RecyclerView.RecycledViewPool)
                return Unit
            }
            20 -> {
                return !(target as Z6.d_2).a((p1 as KeyedItem).key)
            }
            21 -> {
                // Quotes inside ids are doubled so each id stays one SQL string literal.
                val query = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n ".plus(
                    (target as Set<String?>).joinToString(
                        separator = "', '",
                        prefix = "('",
                        postfix = "')"
                    ) { it.toString().replace("'", "''") })
                // Selection args are empty because the ids are written into the query text. E.g.
                // ids a and b give IN ('a', 'b'), and an empty set gives IN ('').
                return (p1 as DatabaseHolder).db.rawQuery(query, arrayOfNulls<String>(0))
            }
            22 -> {
                // A collection holding itself prints that element as (this Collection) instead of
                // calling its own toString again, which would recurse without end.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            23 -> {
                a4_2.s(p1)
                throw NullPointerException()
            }
            24 -> {
                return c7.k_2.O1(target as CharSequence, p1 as Z6.g_2)
            }
            25 -> {
                // Adds two elements to the builder, type and value, where value's serial name
                // wraps the result of g() on the target's a in
                // kotlinx.serialization.Polymorphic<...>; the target's b list is then stored on
                // the builder's b.
                val builder = p1 as p7.a_2
                p7.a_2.a(builder, "type", r7.t0_2.b)
                p7.a_2.a(
                    builder,
                    "value",
                    j7.b_2.e(
                        "kotlinx.serialization.Polymorphic<" + ((target as o7.e_2).a as kotlin.jvm.internal.e_2).g() + '>',
                        p7.l_2.a,
                        arrayOfNulls<p7.g_2>(0),
                        p7.k_2.g
                    )
                )
                val list = (target as o7.e_2).b
                builder.b = list
                return Unit
            }
            26 -> {
                val descriptorImpl = target as p7.h_2
                // Formats element intValue as its entry in f, a colon and space, then a() of the
                // matching g entry; an index out of range throws.
                val intValue = (p1 as Number).toInt()
                return descriptorImpl.f[intValue] + ": " + descriptorImpl.g[intValue].a()
            }
            27 -> {
                val builder1 = p1 as p7.a_2
                builder1.b = (target as r7.C_2).d
                return Unit
            }
            28 -> {
                val descriptor = target as r7.i0_2
                val intValue2 = (p1 as Number).toInt()
                return descriptor.e[intValue2] + ": " + descriptor.i(intValue2).a()
            }
            else -> {
                // Any other kind adds three elements named first, second and third, taking
                // descriptors from the target's a, b and c in that order.
                val builder2 = p1 as p7.a_2
                p7.a_2.a(builder2, "first", (target as r7.v0_2).a.descriptor)
                p7.a_2.a(
                    builder2,
                    "second",
                    (target as r7.v0_2).b.descriptor
                )
                p7.a_2.a(
                    builder2,
                    "third",
                    (target as r7.v0_2).c.descriptor
                )
                return Unit
            }
        }
    }
}
