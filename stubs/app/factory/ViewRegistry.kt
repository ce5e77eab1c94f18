// Stands in for DivKit's image-holding view interface (com.yandex.div.core.view2 LoadableImage) under
// app.factory.ViewRegistry: a view told whenever its image changes.
package app.factory

import app.headers.ImageCopyCallback

interface ViewRegistry {
    fun setImageChangeCallback(callback: ImageCopyCallback?)
}
