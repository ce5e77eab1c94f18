/*
 * Builds a value on demand from a fixed index, so one class can serve as many lazy initializers.
 * Each call runs its branch again and creates a new object; nothing is cached here. Index 0 gives
 * a whole-number format, index 1 a two-decimal format and index 2 a stereo 16-bit audio track.
 * Indices 3 to 14 give key data, service clients or the menu banner, and 23 and 24 stop voice
 * playback. Every other index returns Unit.
 */
package app

import app.billing.BillingManager
import com.calnebex.core.ext.NativeStringsKt.encoderConfig
import com.calnebex.core.ext.NativeStringsKt.getKeyBytes
import com.calnebex.core.ext.NativeStringsKt.getKeyPartB
import com.calnebex.core.ext.NativeStringsKt.getKeyPartC
import com.calnebex.core.ext.NativeStringsKt.getKeyPartD
import com.calnebex.core.ext.NativeStringsKt.getKeyPartE
import com.calnebex.core.ext.NativeStringsKt.getKeyPartF
import com.calnebex.core.ext.NativeStringsKt.getKeyPartG
import com.calnebex.core.ext.NativeStringsKt.getKeyPartH
import com.calnebex.core.ext.NativeStringsKt.getKeyPartI
import com.calnebex.jampad.JamPad
import com.calnebex.jampad.data.Audio
import ads.AdType
import ads.AdManager as AdsManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import net.ellazo.ApiClient
import java.text.NumberFormat

class LazyProvider(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when(index) {
        // With the default HALF_EVEN rounding, 1234.567 formats as 1,235 here and as 1,234.57
        // under index 1, in an English locale.
        0 -> NumberFormat.getInstance().apply {
            this.minimumFractionDigits = 0
            this.maximumFractionDigits = 0
        }
        1 -> NumberFormat.getInstance().apply {
            this.minimumFractionDigits = 2
            this.maximumFractionDigits = 2
        }
        2 -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before API 23 the legacy constructor needs an explicit buffer. 44100 frames × 2
                // channels × 2 bytes is 176400 bytes per second, so 88200 bytes holds half a
                // second.
                AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    88200,
                    AudioTrack.MODE_STREAM
                )
            } else {
                // The builder path sets no buffer size, so the platform picks its default.
                AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(44100)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .build()
                    )
                    .build()
            }
        }
        // Indices 3 to 11 pass through NativeStringsKt accessors unchanged, except index 10, which
        // hashes the key bytes with encoderConfig.
        3 -> getKeyPartB()
        4 -> getKeyPartF()
        5 -> getKeyPartG()
        6 -> getKeyPartH()
        7 -> getKeyPartD()
        8 -> getKeyPartC()
        9 -> getKeyPartE()
        10 -> encoderConfig.hashBytes(getKeyBytes())
        11 -> getKeyPartI()
        // Each call makes a new BillingManager or ApiClient on the application context.
        12 -> BillingManager(JamPad.appContext)
        13 -> ApiClient(JamPad.appContext)
        // Throws ClassCastException if the current provider's BannerMenu ad is not a
        // BannerProvider.
        14 -> {
            (AdsManager.currentProvider().getAd(AdType.BannerMenu) as ads.BannerProvider)
        }
        // Indices 15 to 22, 25 to 28 and any unknown index yield Unit.
        15 -> Unit
        16 -> Unit
        17 -> Unit
        18 -> Unit
        19 -> Unit
        20 -> Unit
        21 -> Unit
        22 -> Unit
        // Indices 23 and 24 both stop voice playback and return Unit.
        23 -> Audio.INSTANCE.run {
            stopVoice()
            Unit
        }
        24 -> Audio.INSTANCE.run {
            stopVoice()
            Unit
        }
        25 -> Unit
        26 -> Unit
        27 -> Unit
        28 -> Unit
        else -> Unit
    }
}
