/*
 * Groups app-wide static helpers: AES/CBC string encryption, a hash of the app's signing
 * certificate, a network check that also decides whether consent is requested, a guess at a
 * Russian region, and opening links in a browser. The crypto fields form a lazy cache.
 * getSecretKey and getIvSpec fill the key and IV caches on first use, and getCipher keeps one
 * shared Cipher. encrypt and decrypt re-init that Cipher on every call, so they can be called in
 * any order. The region answer is computed once per process and kept in ruRegionCache.
 */
package app.billing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.widget.Toast
import app.core.FullscreenActivity
import com.calnebex.core.ext.NativeStringsKt
import com.calnebex.jampad.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.TimeZone
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

abstract class AppUtils {
    companion object {
        /**
         * Raw byte caches behind secretKey and ivSpec. Null means not yet loaded; once set, they
         * are reused for the life of the process.
         */
        @JvmField
        var ivBytes: ByteArray? = null
        @JvmField
        var keyBytes: ByteArray? = null
        @JvmField
        var ivSpec: IvParameterSpec? = null
        @JvmField
        var secretKey: SecretKeySpec? = null
        /**
         * Stays null until isRussianRegion runs once. After that, its first answer is returned
         * without checking telephony or the time zone again.
         */
        @JvmField
        var ruRegionCache: Boolean? = null

        /**
         * Builds the AES key from the whole contents of R.raw.app on the first call; later calls
         * return the cached spec. Cipher.init rejects the key unless the resource holds 16, 24 or
         * 32 bytes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getSecretKey(context: Context): SecretKeySpec {
            if (secretKey == null) {
                if (keyBytes == null) {
                    context.resources.openRawResource(R.raw.app).use { stream ->
                        keyBytes = stream.readBytes()
                    }
                }
                secretKey = SecretKeySpec(keyBytes!!, "AES")
            }
            return secretKey!!
        }

        // The IV is created once and kept in the app's files directory.
        @JvmStatic
        @Throws(IOException::class)
        fun getIvSpec(context: Context): IvParameterSpec {
            // Lookup order is the cached spec, then the cached bytes, then iv.byt, and a new
            // random IV only when that file is absent. Because the file is reused, encryption in
            // later runs uses the same IV, so decrypt can read strings stored by earlier runs.
            if (ivSpec == null) {
                if (ivBytes == null) {
                    val dir = context.filesDir
                    val file = File(dir, "iv.byt")
                    if (file.exists()) {
                        FileInputStream(file).use { stream ->
                            ivBytes = stream.readBytes()
                        }
                    } else {
                        if (!file.createNewFile()) {
                            throw IOException("File not created")
                        }
                        // 16 bytes matches the AES block size, which CBC requires of its IV. An
                        // existing file of another length is read as it is, and Cipher.init then
                        // throws.
                        val bytes = ByteArray(16)
                        ivBytes = bytes
                        SecureRandom().nextBytes(bytes)
                        FileOutputStream(file).use { stream ->
                            stream.write(bytes)
                        }
                    }
                }
                ivSpec = IvParameterSpec(ivBytes!!)
            }
            return ivSpec!!
        }

        @JvmField
        var cipher: Cipher? = null

        /**
         * One Cipher is created on first use and shared, so every use must init it first, as
         * encrypt and decrypt do.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun getCipher(): Cipher {
            if (cipher == null) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            }
            return cipher!!
        }

        /**
         * Synchronized so that one thread's init cannot reset the shared cipher between another
         * thread's init and doFinal. Example: "hello" is 5 UTF-8 bytes, PKCS5 pads it to one
         * 16-byte block, and Base64 with NO_WRAP gives 24 characters with no line breaks.
         */
        @JvmStatic
        @Synchronized
        fun encrypt(context: Context, data: String): String {
            getCipher().init(Cipher.ENCRYPT_MODE, getSecretKey(context), getIvSpec(context))
            return Base64.encodeToString(getCipher().doFinal(data.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
        }

        /**
         * Needs the same key and IV as encrypt. Invalid Base64 makes Base64.decode throw
         * IllegalArgumentException; a wrong key or damaged data usually ends in
         * BadPaddingException.
         */
        @JvmStatic
        @Synchronized
        @Throws(
            IOException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decrypt(context: Context, enc: String): String {
            getCipher().init(Cipher.DECRYPT_MODE, getSecretKey(context), getIvSpec(context))
            return String(getCipher().doFinal(Base64.decode(enc, Base64.NO_WRAP)), StandardCharsets.UTF_8)
        }

        /**
         * Returns encoderConfig.hashBytes of the first signer's certificate. It returns null when
         * there is no signer or when any step throws; the exception is only printed. Below API 28
         * it reads signatures, from 28 it reads signingInfo.apkContentsSigners, and from 33 the
         * flags are passed as PackageInfoFlags.
         */
        @JvmStatic
        fun getSigningHash(context: Context): String? {
            try {
                @Suppress("DEPRECATION")
                val flags = if (android.os.Build.VERSION.SDK_INT < 28) {
                    PackageManager.GET_SIGNATURES
                } else {
                    PackageManager.GET_SIGNING_CERTIFICATES
                }
                val packageInfo = if (android.os.Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, flags)
                }
                val signatures = if (android.os.Build.VERSION.SDK_INT < 28) {
                    @Suppress("DEPRECATION")
                    packageInfo.signatures
                } else {
                    val signingInfo = packageInfo.signingInfo
                    signingInfo?.apkContentsSigners ?: null
                }
                if (signatures?.isNotEmpty() == true) {
                    val signature = signatures[0]
                    return NativeStringsKt.encoderConfig.hashBytes(signature.toByteArray())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /** A consent request needs the network; without one the app starts without asking. */
        @JvmStatic
        fun shouldRequestConsent(context: Context): Boolean = isNetworkAvailable(context)

        /**
         * Checks only that the active network uses Wi-Fi, cellular or Ethernet, not that the
         * internet is reachable. A network with only another transport, such as Bluetooth, counts
         * as unavailable.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } else {
                @Suppress("DEPRECATION")
                val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
                @Suppress("DEPRECATION")
                return when (activeNetworkInfo.type) {
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET -> true
                    else -> false
                }
            }
        }

        /**
         * Prefers the two-letter ISO country of the mobile network; if that is missing or empty,
         * it falls back to the time zone. Example: "RU" gives true through the case-insensitive
         * compare, while "de" gives false.
         */
        @JvmStatic
        fun isRussianRegion(activity: FullscreenActivity): Boolean {
            val cached = ruRegionCache
            if (cached != null) return cached

            val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val countryCode = telephonyManager?.networkCountryIso
            val result: Boolean

            if (countryCode != null && countryCode.length == 2) {
                android.util.Log.d("Context", "Country $countryCode")
                result = countryCode.equals("ru", ignoreCase = true)
            } else {
                // Without a network country, fall back to the city part of the time zone id
                val russianTimeZones = arrayOf(
                    "Irkutsk", "Kamchatka", "Krasnoyarsk", "Magadan", "Novokuznetsk",
                    "Novosibirsk", "Omsk", "Tomsk", "Vladivostok", "Yakutsk",
                    "Moscow", "Ulyanovsk", "Samara", "Yekaterinburg", "Srednekolymsk",
                    "Kaliningrad", "Barnaul", "Volgograd", "Kirov", "Saratov",
                    "Chita", "Anadyr", "Sakhalin"
                )
                val tz = TimeZone.getDefault()
                android.util.Log.d("Context", "Country ${tz.id}")
                // Only the second segment of the id is compared. "Europe/Moscow" splits into
                // [Europe, Moscow] and matches, while "UTC" has one part and gives false.
                val parts = tz.id.split("/")
                result = parts.size > 1 && russianTimeZones.contains(parts[1])
            }

            // The answer is cached even when false, so a later SIM change is not seen until the
            // process restarts.
            ruRegionCache = result
            return result
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-activity context. With no
         * app to handle the URI, a short toast is shown instead of a crash.
         */
        @JvmStatic
        fun openUrl(context: Context, url: String) {
            val uri = Uri.parse(url)
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(context, R.string.no_browser, Toast.LENGTH_SHORT).show()
            }
        }
    }

    abstract fun onError(error: Throwable)
    abstract fun onResult(result: Any?)
}
