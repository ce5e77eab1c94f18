/*
 * Hashes a byte array with a MessageDigest algorithm named by the bufferSize3 delegate and joins
 * each byte formatted by the bufferSize9 pattern into one string. The companion loads native-lib,
 * recording failures to Crashlytics.
 */
package app.pack

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnebex.core.ext.NativeStringsKt.bufferSize3
import com.calnebex.core.ext.NativeStringsKt.bufferSize9
import java.security.MessageDigest

class SignatureChecker {
    private val code by bufferSize3
    private val format by bufferSize9

    fun hashBytes(bytes: ByteArray?): String? {
        val f = format
        val c = code

        // Null input or either delegate yielding null returns null before any digest work.
        if (bytes == null || c == null || f == null) return null

        return try {
            val md = MessageDigest.getInstance(c as String)
            md.update(bytes)

            val hashBytes = md.digest()
            hashBytes.joinToString("") { b -> (f as String).format(b) }
        } catch (e: Exception) {
            // An unknown algorithm name or a pattern that rejects a byte ends here, returning
            // null.
            e.printStackTrace()
            null
        }
    }

    companion object {
        // Retries loading the library up to count more times after a link error
        @JvmStatic
        fun loadNativeLibrary(count: Int) {
            try {
                System.loadLibrary("native-lib")
            } catch (e: UnsatisfiedLinkError) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (count > 0) {
                    loadNativeLibrary(count - 1)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
