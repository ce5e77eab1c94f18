// Stands in for kotlinx.serialization's JsonElement tree (primitive, object, array), as read by
// app.json.reader.readElement.
package app.json

sealed class JsonElement

data class JsonPrimitive(val content: String, val isString: Boolean) : JsonElement()

data class JsonObject(val content: Map<String, JsonElement>) : JsonElement()

data class JsonArray(val content: List<JsonElement>) : JsonElement()
