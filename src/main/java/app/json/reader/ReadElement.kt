package app.json.reader

import app.json.JsonElement

// Chooses how to read the next element from the token code reported by the lexer
suspend fun DeepRecursiveScope<Unit, JsonElement>.readElement(reader: ElementReader): JsonElement {
	// Runs in DeepRecursiveScope so deeply nested input uses heap, not call stack.
	with(reader) {
		return when (lexer.getcur()) {
			1.toByte() -> readValue(true)
			0.toByte() -> readValue(false)
			6.toByte() -> readObject()
			8.toByte() -> readList()
			else -> lexer.abort("Can't begin reading element, unexpected token")
		}
	}
}
