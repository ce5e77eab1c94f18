// Stands in for kotlinx.serialization's JsonTreeReader and its lexer: token codes 0 (literal), 1 (string),
// 6 ('{') and 8 ('['), read with app.json.reader.readElement on the heap (DeepRecursiveFunction).
package app.json.reader

import app.json.JsonArray
import app.json.JsonElement
import app.json.JsonObject
import app.json.JsonPrimitive

class JsonLexer(private val source: String) {
    var position = 0

    fun getcur(): Byte {
        skipSpaces()
        if (position >= source.length) return 10
        return when (source[position]) {
            '"' -> 1
            '{' -> 6
            '}' -> 7
            '[' -> 8
            ']' -> 9
            ',' -> 4
            ':' -> 5
            else -> 0
        }
    }

    fun consume(c: Char) {
        skipSpaces()
        if (position >= source.length || source[position] != c) abort("Expected '$c'")
        position++
    }

    fun peek(c: Char): Boolean {
        skipSpaces()
        return position < source.length && source[position] == c
    }

    fun consumeString(): String {
        consume('"')
        val sb = StringBuilder()
        while (position < source.length && source[position] != '"') {
            var c = source[position++]
            if (c == '\\' && position < source.length) {
                c = source[position++]
                // Only n, t and u are translated. Any other escaped letter, such as r, b or f,
                // stays as that bare letter, unlike kotlinx.serialization, which gives the JSON
                // control characters.
                when (c) {
                    'n' -> c = '\n'
                    't' -> c = '\t'
                    'u' -> { c = source.substring(position, position + 4).toInt(16).toChar(); position += 4 }
                }
            }
            sb.append(c)
        }
        consume('"')
        return sb.toString()
    }

    fun consumeLiteral(): String {
        skipSpaces()
        val start = position
        while (position < source.length && source[position] !in ",:]} \t\r\n") position++
        if (start == position) abort("Expected a value")
        return source.substring(start, position)
    }

    fun abort(message: String): Nothing = throw IllegalArgumentException("$message at position $position in $source")

    private fun skipSpaces() {
        while (position < source.length && source[position].isWhitespace()) position++
    }
}

class ElementReader(input: String) {
    val lexer = JsonLexer(input)

    fun read(): JsonElement = DeepRecursiveFunction<Unit, JsonElement> { readElement(this@ElementReader) }(Unit)

    fun readValue(isString: Boolean): JsonElement =
        JsonPrimitive(if (isString) lexer.consumeString() else lexer.consumeLiteral(), isString)

    suspend fun DeepRecursiveScope<Unit, JsonElement>.readObject(): JsonElement {
        lexer.consume('{')
        val map = LinkedHashMap<String, JsonElement>()
        while (!lexer.peek('}')) {
            val key = lexer.consumeString()
            lexer.consume(':')
            map[key] = callRecursive(Unit)
            // A comma just before the closing brace (here or in readList) is accepted, unlike
            // kotlinx.serialization, which rejects a trailing comma by default.
            if (!lexer.peek('}')) lexer.consume(',')
        }
        lexer.consume('}')
        return JsonObject(map)
    }

    suspend fun DeepRecursiveScope<Unit, JsonElement>.readList(): JsonElement {
        lexer.consume('[')
        val list = ArrayList<JsonElement>()
        while (!lexer.peek(']')) {
            list.add(callRecursive(Unit))
            if (!lexer.peek(']')) lexer.consume(',')
        }
        lexer.consume(']')
        return JsonArray(list)
    }
}
