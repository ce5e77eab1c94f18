// Stands in for OkHttp's Headers: the name/value pairs that app.headers.HeadersBuilder builds, handed on to
// okhttp3.Headers.
package app.headers

import okhttp3.Headers

class HeaderSet(namesAndValues: Array<String>) {
    @JvmField val headers: Headers = Headers.headersOf(*namesAndValues)

    operator fun get(name: String): String? = headers[name]
}
