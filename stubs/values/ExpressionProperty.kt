// Stands in for DivKit's ExpressionResolver under the name values.ExpressionProperty: it holds the variables by
// name, evaluates the "@{...}" parts of a raw expression string (literals, variables, ( ), ! - * / % + - < <= > >=
// == != && || and ?:) and tells its observers when a variable changes.
package values

import observers.UnitType

/**
 * Evaluates expression strings against a variable map and runs every observer on each setVariable
 * call. Unlike DivKit's resolver, this stub's parser reads no function calls, so an expression
 * such as len('a') fails at the name len. It also converts mixed integer and number operands to
 * Double, where DivKit rejects operands of different types. Inside a quoted string it takes no
 * escape and ends the literal at the next quote.
 */
open class ExpressionProperty @JvmOverloads constructor(variables: Map<String, Any> = emptyMap()) {
    private val variables = HashMap(variables)
    private val observers = ArrayList<() -> Unit>()

    fun setVariable(name: String, value: Any) {
        variables[name] = value
        observers.toList().forEach { it() }
    }

    fun addObserver(observer: () -> Unit): UnitType {
        observers.add(observer)
        return object : UnitType() {
            override fun close() {
                observers.remove(observer)
            }
        }
    }

    /**
     * "@{expr}" alone gives expr's typed result; text with one or more "@{...}" parts gives a String. Throws
     * IllegalArgumentException on a syntax error, an unknown variable or mismatched operand types.
     */
    fun evaluate(raw: String): Any {
        val parts = ArrayList<Any>()
        var i = 0
        while (i < raw.length) {
            val start = raw.indexOf("@{", i)
            if (start < 0) {
                parts.add(raw.substring(i)); break
            }
            if (start > i) parts.add(raw.substring(i, start))
            val parser = Parser(raw, start + 2)
            val value = parser.ternary()
            parser.skipSpaces()
            require(parser.pos < raw.length && raw[parser.pos] == '}') { "Expected } at ${parser.pos} in $raw" }
            parts.add(Result(value))
            i = parser.pos + 1
        }
        if (parts.size == 1 && parts[0] is Result) return (parts[0] as Result).value
        return parts.joinToString("") { if (it is Result) it.value.toString() else it as String }
    }

    private class Result(val value: Any)

    private inner class Parser(val s: String, var pos: Int) {
        // true while parsing a part whose value is not used (a ?: branch not taken, the right side of a decided
        // && or ||): it is read but not evaluated, so it raises no error
        var skipping = false

        fun <R> skipIf(skip: Boolean, block: () -> R): R {
            val old = skipping
            skipping = old || skip
            try {
                return block()
            } finally {
                skipping = old
            }
        }

        fun skipSpaces() {
            while (pos < s.length && s[pos] == ' ') pos++
        }

        fun eat(token: String): Boolean {
            skipSpaces()
            if (!s.startsWith(token, pos)) return false
            // "<" must not take the first character of "<=", nor "!" of "!="
            if (token.length == 1 && token in "<>!=" && s.startsWith("=", pos + 1)) return false
            pos += token.length
            return true
        }

        fun ternary(): Any {
            val condition = binary(0)
            if (!eat("?")) return condition
            val taken = skipping || (condition as? Boolean ?: throw IllegalArgumentException("Condition is not boolean"))
            val first = skipIf(!taken) { ternary() }
            require(eat(":")) { "Expected : at $pos in $s" }
            val second = skipIf(taken) { ternary() }
            return if (taken) first else second
        }

        private val levels = listOf(listOf("||"), listOf("&&"), listOf("==", "!="), listOf("<=", ">=", "<", ">"),
            listOf("+", "-"), listOf("*", "/", "%"))

        fun binary(level: Int): Any {
            if (level == levels.size) return unary()
            var left = binary(level + 1)
            while (true) {
                val op = levels[level].firstOrNull { eat(it) } ?: return left
                val decided = (op == "&&" && left == false) || (op == "||" && left == true)
                val right = skipIf(decided) { binary(level + 1) }
                left = if (skipping || decided) left else apply(op, left, right)
            }
        }

        fun unary(): Any = when {
            skipping && (eat("!") || eat("-")) -> unary()
            eat("!") -> !(unary() as? Boolean ?: throw IllegalArgumentException("! needs a boolean"))
            eat("-") -> when (val v = unary()) {
                is Long -> -v; is Double -> -v; else -> throw IllegalArgumentException("- needs a number")
            }
            else -> primary()
        }

        fun primary(): Any {
            skipSpaces()
            require(pos < s.length) { "Unexpected end of $s" }
            val c = s[pos]
            if (eat("(")) return ternary().also { require(eat(")")) { "Expected ) at $pos in $s" } }
            if (c == '\'') {
                val end = s.indexOf('\'', pos + 1)
                require(end > 0) { "Unclosed string in $s" }
                return s.substring(pos + 1, end).also { pos = end + 1 }
            }
            val start = pos
            if (c.isDigit()) {
                while (pos < s.length && (s[pos].isDigit() || s[pos] == '.')) pos++
                val text = s.substring(start, pos)
                return if ('.' in text) text.toDouble() else text.toLong()
            }
            while (pos < s.length && (s[pos].isLetterOrDigit() || s[pos] == '_' || s[pos] == '.')) pos++
            require(pos > start) { "Unexpected '$c' at $start in $s" }
            return when (val name = s.substring(start, pos)) {
                "true" -> true
                "false" -> false
                else -> variables[name] ?: if (skipping) 0L else throw IllegalArgumentException("Variable '$name' is missing")
            }
        }

        fun apply(op: String, a: Any, b: Any): Any {
            when (op) {
                "&&", "||" -> {
                    require(a is Boolean && b is Boolean) { "$op needs booleans" }
                    return if (op == "&&") a && b else a || b
                }
                "==" -> return a == b
                "!=" -> return a != b
            }
            if (op == "+" && a is String && b is String) return a + b
            require(a is Number && b is Number) { "$op needs numbers: $a, $b" }
            if ((a is Long || a is Int) && (b is Long || b is Int)) return longOp(op, a.toLong(), b.toLong())
            val x = a.toDouble()
            val y = b.toDouble()
            return when (op) {
                "+" -> x + y; "-" -> x - y; "*" -> x * y; "/" -> x / y; "%" -> x % y
                "<" -> x < y; "<=" -> x <= y; ">" -> x > y; else -> x >= y
            }
        }

        fun longOp(op: String, a: Long, b: Long): Any {
            return when (op) {
                "+" -> a + b; "-" -> a - b; "*" -> a * b
                "/" -> { require(b != 0L) { "Division by zero" }; a / b }
                "%" -> { require(b != 0L) { "Division by zero" }; a % b }
                "<" -> a < b; "<=" -> a <= b; ">" -> a > b; else -> a >= b
            }
        }
    }
}
