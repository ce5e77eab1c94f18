// Stands in for DivKit's template parsing pieces (com.yandex.div.json: ParsingErrorLogger callback, the error
// handler, TemplateParser) under app.parsing.
package app.parsing

import app.deps.StorageDependencies
import app.logging.SilentErrorLogger
import org.json.JSONObject

/** Ignores parsing errors. */
object NoOpParsingCallback : (Exception) -> Unit {
    override fun invoke(e: Exception) {}
}

/** Hands parsing errors to callback; the second form also reports through the dependencies' logger. */
class ParsingErrorHandler(@JvmField val callback: ((Exception) -> Unit)?) {
    @JvmField var dependencies: StorageDependencies? = null
    @JvmField var logger: SilentErrorLogger? = null

    constructor(callback: ((Exception) -> Unit)?, dependencies: StorageDependencies, logger: SilentErrorLogger) :
        this(callback) {
        this.dependencies = dependencies
        this.logger = logger
    }

    fun onError(e: Exception) {
        callback?.invoke(e)
        logger?.logError(e)
    }
}

/** Reads a template's JSON text. */
class TemplateParser {
    fun parse(json: String): JSONObject = JSONObject(json)
}
