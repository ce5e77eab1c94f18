/*
 * Extends the base pack with per-pack state for the app. It covers purchase and demo flags, a
 * download of the pack's MIDI file into the location given by PackFileLocator, and lazily built
 * product objects, of which prepare() hands the product package to billing. It also holds a tint
 * colour derived from the cover bitmap and cached in an ObservableValue. refreshPaidState turns
 * PAID or AD into BOUGHT or FREE once AppFlags reports premium for the pack. loadIfNeeded starts
 * the download in the background unless the pack is purchased or in demo.
 */
package com.calnebex.jampad.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.PreferenceProduct
import app.ProductPackage
import app.pack.sync.PackProductProvider
import app.billing.AppFlags
import app.div.helpers.DivHelpers.Companion.hueToRgb
import com.google.android.play.core.appupdate.ObservableValue
import app.pack.sync.PackFileLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.pack.Pack as BasePack
import pack.PackConfig
import app.pack.PaidType
import net.ellazo.ApiClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class Pack(name : String, title : String, sort : Int, paidType: PaidType) : BasePack(name, title, sort, paidType) {

    var shown = false
    var purchased = false
    var demo = false

    val storage = PackFileLocator(name)

    /**
     * Read and written only under synchronized(this) in downloadMidi; true while a download is
     * running.
     */
    var downloading = false
    @JvmField var timestamp = 0L

    // The catalogue gives each pack its style as the title and its tempo as the sort value.
    val style: String get() = title
    val bpm: Int get() = sortOrder

    /** The pack's cover bitmap; the base class holds it as midiHolder. */
    @JvmField val image = midiHolder

    /**
     * Returns true only when the MIDI file is already on disk. A call that has to download returns
     * false whether or not the download succeeds, so the new file is reported on a later call.
     */
    suspend fun downloadMidi(context: Context): Boolean {
        val file = storage.resolveFile(context)
        if (file.exists()) return true
        // The check and the set happen under one lock, so two concurrent callers cannot both start
        // a download; the second gets false.
        synchronized(this) {
            if (downloading) return false
            downloading = true
        }
        try {
            val beatMachineAPIService =
                ApiClient.getInstance().service as IBeatMachineAPIService
            // Passes this coroutine's continuation straight to the service's suspending loadMIDI
            // and resumes with its Response.
            val response = suspendCoroutineUninterceptedOrReturn<retrofit2.Response<okhttp3.ResponseBody>> { beatMachineAPIService.loadMIDI(name, it) }

            if (response.isSuccessful) {
                try {
                    storage.resolveFile(context).createNewFile()
                    FileOutputStream(storage.resolveFile(context)).use { fileWriter ->
                        fileWriter.write(response.body()?.bytes())
                    }
                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                    // Deleting the half-written file stops the exists() check above from treating
                    // it as complete.
                    storage.resolveFile(context).delete()
                }
            }
            response.body()?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Clearing the flag in finally lets a later call retry after any failure.
            synchronized(this) {
                downloading = false
            }
        }
        return false
    }

    // PackProductProvider kind 0 makes the pack's product package, kind 1 its in-app product.
    @Suppress("UNCHECKED_CAST")
    val dataLazy = lazy(
        PackProductProvider(
            this,
            name,
            0
        ) as () -> ProductPackage
    )
    @Suppress("UNCHECKED_CAST")
    val mediaLazy = lazy(
        PackProductProvider(
            this,
            name,
            1
        ) as () -> PreferenceProduct
    )

    var tintCached = false
    val tint = ObservableValue(11, Color.BLACK)

    /**
     * Scales the cover to 2x2, converts the four pixels from RGB to HSL, keeps the most saturated
     * one and converts it back to RGB. The colour is stored in tint, and tintCached makes later
     * calls skip the work.
     */
    fun extractColor(): Int {
        if (!tintCached && midiHolder.k() != null) {
            val bitmap: Bitmap = midiHolder.k() as Bitmap
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 2, 2, false)
            val hslArray = arrayOfNulls<FloatArray>(4)
            for (i in 0..3) {
                // Index i maps to column i % 2 and row i / 2: 0 gives (0,0), 1 gives (1,0), 2
                // gives (0,1) and 3 gives (1,1).
                val pixel = scaledBitmap.getPixel(i % 2, i / 2)
                val hsl = FloatArray(3)
                val red = Color.red(pixel) / 255.0f
                val green = Color.green(pixel) / 255.0f
                val blue = Color.blue(pixel) / 255.0f
                val min = min(red, min(green, blue))
                val max = max(red, max(green, blue))
                var deltaMaxMin = max - min
                var h = 0.0f
                val s: Float
                var l = (max + min) / 2

                if (max == min) {
                    h = 0.0f
                    s = 0.0f
                } else {
                    s = if (l > 0.5f) deltaMaxMin / (2.0f - max - min) else deltaMaxMin / (max + min)

                    // Hue is found in sixths and divided by 6 below. When red is the max, the +6
                    // wraps a negative value: (1, 0, 0.5) gives -0.5 + 6 = 5.5, so h = 0.9167.
                    if (max == red) h = (green - blue) / deltaMaxMin + (if (green < blue) 6.0f else 0.0f)
                    else if (max == green) h = 2.0f + (blue - red) / deltaMaxMin
                    else if (max == blue) h = 4.0f + (red - green) / deltaMaxMin
                    h /= 6.0f
                }
                hsl[0] = h
                hsl[1] = s
                hsl[2] = l
                hslArray[i] = hsl
            }

            var hsl2 = hslArray[0]

            for (hsl in hslArray) {
                // Because the comparison is strict, ties keep the earlier pixel, so four equally
                // saturated pixels yield the top-left one.
                if (hsl!![1] > hsl2!![1]) hsl2 = hsl
            }
            val h2 = hsl2!![0]
            val s2 = hsl2!![1]
            val l2 = hsl2!![2]
            var r: Float
            var g: Float
            var b: Float

            // Zero saturation means grey, so every channel equals the lightness; l = 0.5 becomes
            // 127 after the truncation below.
            if (s2 == 0.00f) {
                r = l2
                g = l2
                b = l2 // achromatic
            } else {
                var q = if (l2 < 0.5f) l2 * (1.0f + s2)
                else l2 + s2 - l2 * s2
                val p = 2.0f * l2 - q
                // Red and blue are sampled a third of the hue circle either side of the hue used
                // for green.
                r = hueToRgb(p, q, h2 + 0.33333333f)
                g = hueToRgb(p, q, h2)
                b = hueToRgb(p, q, h2 - 0.33333333f)
            }

            tint.o(
                Color.rgb(
                    (r * 255).toInt(),
                    (g * 255).toInt(),
                    (b * 255).toInt()
                )
            )
            tintCached = true
        }
        return tint.k() as Int
    }

    fun hasImage(): Boolean {
        // Uses the same check that extractColor makes before it reads the bitmap.
        return midiHolder.k() != null
    }

    fun getMedia(): PreferenceProduct {
        return mediaLazy.value
    }

    /** Hands the pack's products to billing, which then fetches their price and purchase state. */
    fun prepare() {
        app.tasks.AppContextHolder.getApp().addProduct(dataLazy.value)
    }

    fun loadIfNeeded(context: Context) {
        // Packs already purchased or in demo are not downloaded here. The launch runs on
        // GlobalScope, so no screen's lifetime cancels it, and its result is ignored.
        if (!purchased && !demo) {
            GlobalScope.launch(Dispatchers.IO) {
                downloadMidi(context)
            }
        }
    }

    /**
     * Only PAID and AD change, and only when AppFlags.hasPremium reports the pack's name: PAID
     * becomes BOUGHT and AD becomes FREE. Other states are left alone, and exceptions are printed
     * and swallowed.
     */
    @Synchronized
    fun refreshPaidState(context: Context){
        try {
            val purchased = paidState.k() == PaidType.PAID
            val ad = (paidState.k() == PaidType.AD)
            if (purchased || ad) {
                if (AppFlags.hasPremium(
                        context,
                        name
                    )
                ) {
                    if (purchased) paidState.o(PaidType.BOUGHT)
                    else paidState.o(PaidType.FREE)
                }
            }
        }catch (exception : Exception){
            exception.printStackTrace()
        }
    }

    /**
     * Makes sure the pack directory exists and returns a .mid file path in it, so "intro" becomes
     * intro.mid; the file itself is not created.
     */
    fun getFile(context: Context, nameWithoutExtension: String) = app.pack.PackDirectory
        .ensurePackDir(context, name)
        .run {
            File(this, "$nameWithoutExtension.mid")
        }

    companion object {
        const val MIDI = "midi.mid"
        @JvmField val DEFAULT_CONFIG = PackConfig(6)
    }
}
