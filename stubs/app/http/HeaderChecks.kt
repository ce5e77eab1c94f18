// Stands in for OkHttp's private header name/value checks (Headers.checkName/checkValue).
package app.http

/**
 * Both checks throw IllegalArgumentException at the first char outside visible ASCII; a name must
 * also be non-empty, and only a value may hold spaces and tabs.
 */
object HeaderChecks {
    fun checkName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            require(c in '\u0021'..'\u007e') { "Unexpected char 0x${c.code.toString(16)} at $i in header name: $name" }
        }
    }

    fun checkValue(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            require(c == '\t' || c in '\u0020'..'\u007e') {
                "Unexpected char 0x${c.code.toString(16)} at $i in $name value"
            }
        }
    }
}
