// Stands in for DivKit's template lookup (com.yandex.div.json.templates: TemplateProvider in memory and its
// resolver) under app.templates.
package app.templates

import app.parsing.TemplateParser
import org.json.JSONObject

class TemplateIndex {
    @JvmField val templates = HashMap<String, JSONObject>()
}

class TemplateResolver(@JvmField val index: TemplateIndex, @JvmField val parser: TemplateParser) {
    fun resolve(name: String): JSONObject? = index.templates[name]
}
