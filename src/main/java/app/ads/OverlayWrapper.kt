/*
 * Wraps one delegate object and picks its behaviour by an integer mode set at construction. As a
 * Flow, mode 0 passes collection on to a wrapped flow, mode 1 emits the delegate itself, and any
 * other mode runs a stored suspend builder block. f and i also branch on mode and cast the
 * delegate to the type each branch expects. Because delegate is untyped, its actual type must
 * match mode for each method that is called, or a ClassCastException is thrown.
 */
package app.ads

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.Cw
import com.google.android.gms.internal.ads.Ie
import com.google.android.gms.internal.ads.Iw
import com.google.android.gms.internal.ads.Mi
import com.google.android.gms.internal.ads.Oj
import com.google.android.gms.internal.ads.Vf
import com.google.android.gms.internal.ads.Vq
import com.google.android.gms.internal.ads.ec
import com.google.android.gms.internal.ads.xl
import com.google.android.gms.internal.ads.yl
import app.ads.binder.AdInfo
import app.ads.holder.DelegateHolder
import app.ads.log.AdLog
import app.ads.overlay.OverlayLauncher
import app.ads.remote.WrappedObject
import app.datastore.StateUnwrapCollector
import app.flow.ScopeHolder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

open class OverlayWrapper : DelegateHolder, Flow<Any?>, yl, Mi {

    /**
     * One number drives collect, f and i, and it selects different things in each; for example,
     * mode 2 runs a builder block in collect but calls W() in f.
     */
    @JvmField
    val mode: Int

    /**
     * The type this must hold depends on mode and on the method called. For collect it is a Flow
     * in mode 0 and a suspend builder in modes 2 and up. For f it is a Vq in modes 0 to 2 and an
     * Ie otherwise. For i it is a Vf, an Iw or a Vq.
     */
    @JvmField
    var delegate: Any? = null

    constructor(mode: Int) {
        this.mode = mode
        // Every mode except 1 gets a provider matching the platform version
        if (mode != 1) {
            // VERSION_CODES.O is API 26; older platforms get LegacyProvider.
            delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Api26Provider(this)
            } else {
                LegacyProvider(this)
            }
        }
    }

    /**
     * Stores the delegate as given, with no check that its type fits mode.
     */
    constructor(mode: Int, delegate: Any?) {
        this.mode = mode
        this.delegate = delegate
    }

    /**
     * Mode 2 sends collect to its else branch, which invokes this block.
     */
    constructor(c: suspend FlowCollector<Any?>.() -> Unit) {
        this.mode = 2
        this.delegate = c
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Each value from the wrapped flow passes through a StateUnwrapCollector, built with
            // 0, before it reaches collector.
            0 -> (delegate as Flow<Any?>).collect(
                StateUnwrapCollector(0, collector)
            )

            // Emits exactly one value, even when delegate is null.
            1 -> collector.emit(delegate)
            else -> {
                // Runs the builder block with a collector bound to the current context
                val scopeHolder = ScopeHolder(collector, coroutineContext)
                try {
                    (delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(scopeHolder)
                } finally {
                    // The finally block makes releaseIntercepted run whether the block completes,
                    // throws or is cancelled.
                    scopeHolder.releaseIntercepted()
                }
            }
        }
    }

    /**
     * Modes 0 to 2 call c(enabled) on the Iw in vq.b, then make one call on its field a. A
     * Throwable from that call is wrapped in Cw, and any Cw is rethrown as xl carrying the
     * original cause.
     */
    @Throws(xl::class)
    override fun f(enabled: Boolean, context: Context?, oj: Oj?) {
        when (mode) {
            0 -> {
                val vq = delegate as Vq
                try {
                    (vq.b as Iw).c(enabled)
                    val iw = vq.b as Iw
                    try {
                        // Here the context goes to n2 inside a WrappedObject; mode 1 passes it to
                        // K1 the same way, and mode 2 calls W without it.
                        iw.a.n2(WrappedObject(context))
                    } catch (e: Throwable) {
                        throw Cw(e)
                    }
                } catch (cw: Cw) {
                    throw xl(cw.cause)
                }
            }
            1 -> {
                val vq = delegate as Vq
                try {
                    (vq.b as Iw).c(enabled)
                    val iw = vq.b as Iw
                    try {
                        iw.a.K1(WrappedObject(context))
                    } catch (e: Throwable) {
                        throw Cw(e)
                    }
                } catch (cw: Cw) {
                    throw xl(cw.cause)
                }
            }
            2 -> {
                val vq = delegate as Vq
                try {
                    (vq.b as Iw).c(enabled)
                    val iw = vq.b as Iw
                    try {
                        iw.a.W()
                    } catch (e: Throwable) {
                        throw Cw(e)
                    }
                } catch (cw: Cw) {
                    // Only mode 2 logs before rethrowing.
                    AdLog.error("Cannot show rewarded video.", cw)
                    throw xl(cw.cause)
                }
            }
            else -> {
                val ie = delegate as Ie
                try {
                    // The parcel comes from ie.b.get(); enabled is not used in this branch.
                    OverlayLauncher.show(context, ie.b.get() as AdOverlayInfoParcel, true)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Mode 0 returns Vf.v() with no wrapping. Mode 1 wraps any Throwable from a.g() in Cw. Other
     * modes wrap only a RemoteException from e() on vq.b cast to ec.
     */
    @Throws(Cw::class)
    override fun i(): AdInfo {
        return when (mode) {
            0 -> (delegate as Vf).v()
            1 -> {
                val iw = delegate as Iw
                try {
                    iw.a.g()
                } catch (e: Throwable) {
                    throw Cw(e)
                }
            }
            else -> {
                val vq = delegate as Vq
                try {
                    (vq.b as ec).e()
                } catch (e: RemoteException) {
                    throw Cw(e)
                }
            }
        }
    }

    fun getSlot(id: Int): Slot? {
        return null
    }

    fun getFallback(id: Int): Slot? {
        return null
    }

    fun handleAction(id: Int, action: Int, extras: Bundle?): Boolean {
        return false
    }

    /**
     * Returns the same field that the mode branches cast.
     */
    override fun getDelegate(): Any? = delegate
}
