// Stands in for DivKit's ParsingHistogramReporter (com.yandex.div.histogram) under app.histogram: times a parse.
package app.histogram

interface ParsingHistogramReporter {
    fun <T> measure(name: String, block: () -> T): T
}
