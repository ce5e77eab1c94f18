// Stands in for DivKit's ParsingErrorLogger.LOG-less variant under app.logging.SilentErrorLogger: drops errors.
package app.logging

class SilentErrorLogger private constructor() {
    fun logError(e: Exception) {}

    companion object {
        @JvmField val instance = SilentErrorLogger()
    }
}
