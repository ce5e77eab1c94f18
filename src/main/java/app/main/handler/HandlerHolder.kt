package app.main.handler

import android.os.Handler

/** A screen that posts its delayed work on its own handler (CallbackDispatcher kind 5 cancels a post). */
interface HandlerHolder {
    val handler: Handler
}
