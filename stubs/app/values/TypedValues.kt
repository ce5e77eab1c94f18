// Stands in for DivKit's typed value wrappers (com.yandex.div.evaluable.types Color and Url) under app.values.
package app.values

import android.net.Uri

data class ColorValue(val value: Int)

data class UrlValue(val value: Uri)
