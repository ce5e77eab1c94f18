// Stands in for DivKit's runtime variables (com.yandex.div.data.Variable and its kinds) under app.variables: a named,
// changeable value made from a variable declaration.
package app.variables

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

abstract class RuntimeVariable(@JvmField val name: String) {
    abstract fun getValue(): Any
}

class BooleanRuntimeVariable(name: String, @JvmField var value: Boolean) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
class IntegerRuntimeVariable(name: String, @JvmField var value: Long) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
class DoubleRuntimeVariable(name: String, @JvmField var value: Double) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
class StringRuntimeVariable(name: String, @JvmField var value: String) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
class ColorRuntimeVariable(name: String, @JvmField var value: Int) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
/** Takes its value first and its name second. */
class UrlRuntimeVariable(@JvmField var value: Uri, name: String) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
class DictRuntimeVariable(name: String, @JvmField var value: JSONObject) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
class ArrayRuntimeVariable(name: String, @JvmField var value: JSONArray) : RuntimeVariable(name) {
    override fun getValue(): Any = value
}
