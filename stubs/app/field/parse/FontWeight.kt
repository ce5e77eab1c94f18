// Stands in for DivKit's DivFontWeight under the name app.field.parse.FontWeight.
package app.field.parse

enum class FontWeight(@JvmField val value: String) {
    LIGHT("light"), REGULAR("regular"), MEDIUM("medium"), BOLD("bold")
}
