// Stands in for DivKit's storage module (com.yandex.div.storage: DivStorage over a database, its options, the
// repository, the component and the histogram reporter provider) under app.storage: an in-memory store.
package app.storage

import android.content.Context
import app.callbacks.StorageCallbacks
import com.yandex.div.core.dagger.a_2

interface Storage {
    fun read(key: String): String?
    fun write(key: String, value: String)
}

class StorageOptions(@JvmField val version: Int)

/** Keeps the values in memory; name is the database's name ("" the default one). */
class DatabaseStorage(context: Context, @JvmField val options: StorageOptions, @JvmField val name: String) : Storage {
    private val values = HashMap<String, String>()

    override fun read(key: String): String? = synchronized(values) { values[key] }

    override fun write(key: String, value: String) = synchronized(values) { values[key] = value }
}

class StorageRepository(@JvmField val storage: Storage)

interface StorageComponent {
    val repository: StorageRepository
}

class DefaultStorageComponent(
    @JvmField val callbacks: StorageCallbacks,
    override val repository: StorageRepository,
    @JvmField val storage: Storage
) : StorageComponent

/** Hands out the reporter that holder keeps. */
class ReporterProvider(private val holder: a_2, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = holder.reporter
}
