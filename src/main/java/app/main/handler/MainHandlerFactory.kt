@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")
package app.main.handler

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

/**
 * This class creates asynchronous [Handler] instances: through `Handler.createAsync`
 * when [Build.VERSION.SDK_INT] is at least 28 (API 28), otherwise through the
 * hidden asynchronous constructor.
 */
object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built once, when the object is initialized. Any failure while creating the main-looper
     * handler leaves this null instead of failing initialization.
     */
    private val handlerContext: HandlerContext? =
        try {
            HandlerContext(createHandler(Looper.getMainLooper()))
        } catch (t: Throwable) {
            null
        }

    /**
     * Creates an asynchronous [Handler]. Falls back to a plain [Handler] when the
     * hidden asynchronous constructor is missing.
     *
     * @param looper the [Looper] to attach to
     *
     * @return a new [Handler] for [looper]
     */
    fun createHandler(looper: Looper): Handler {
        return when {
            // From API 28 the public factory is called through reflection. Only the older path
            // below falls back to a plain Handler.
            SDK_INT >= VERSION_CODES.P -> {
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }

            else -> {
                try {
                    val constructor =
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType,
                        )
                    // A null callback, and true asks for an asynchronous handler.
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        }
    }
}
