package app.tags

/**
 * The ID3 fields to write into a rendered MP3: the title, and further fields by key ("album", "track_number").
 */
class MetaRequest(val title: String) {

    val fields = LinkedHashMap<String, String>()

    /** Adds a field; keys other than the known ones are refused. */
    fun put(key: String, value: Any?): MetaRequest {
        require(key in KEYS) { "Unknown tag field: $key" }
        if (value == null) fields.remove(key) else fields[key] = value.toString()
        return this
    }

    companion object {
        val KEYS = setOf("album", "track_number")
    }
}
