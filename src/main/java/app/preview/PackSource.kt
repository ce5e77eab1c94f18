package app.preview

import android.content.Context

/** Something that fetches the pack catalogue from the server. */
interface PackSource {
    suspend fun fetchPacks(context: Context)
}
