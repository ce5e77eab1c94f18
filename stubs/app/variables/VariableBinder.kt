// Stands in for DivKit's variable binding pieces (com.yandex.div.core.expression.variables VariableController and
// its holder) under app.variables: VariableBinder resolves templates and keeps variables by name; BinderHolder
// gathers what it is built from.
package app.variables

import app.inject.ValueProvider
import app.logging.SilentErrorLogger
import app.parsing.ParsingErrorHandler
import app.storage.Storage
import app.templates.TemplateResolver
import java.util.concurrent.ConcurrentHashMap

class VariableBinder(@JvmField val logger: SilentErrorLogger, @JvmField val resolver: TemplateResolver) {
    @JvmField val variables = ConcurrentHashMap<String, RuntimeVariable>()
}

class BinderHolder {
    @JvmField var b: Storage? = null
    @JvmField var c: Any? = null
    @JvmField var d: ParsingErrorHandler? = null
    @JvmField var e: ValueProvider? = null
    @JvmField var f: ConcurrentHashMap<String, Any>? = null
    @JvmField var g: VariableBinder? = null
}
