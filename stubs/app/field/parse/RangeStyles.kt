// Stands in for DivKit's DivTextRangeBorder and DivTextRangeBackground (com.yandex.div2) under the names
// app.field.parse.BorderStyle and BackgroundStyle: the corner radius (dp), stroke and fill colour of a text range.
package app.field.parse

import values.ExpressionLong

class BorderStyle(
    @JvmField val cornerRadius: ExpressionLong?,
    @JvmField val strokeColor: ExpressionLong?,
    @JvmField val strokeWidth: ExpressionLong?
)

class BackgroundStyle(@JvmField val color: ExpressionLong?)
