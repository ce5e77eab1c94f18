package catalog

import android.content.Context
import android.util.JsonReader
import android.util.JsonToken
import app.pack.Pack as BasePack
import app.pack.PaidType
import app.pack.sync.PackRegistry
import com.calnebex.jampad.ext.Pack
import java.util.concurrent.ConcurrentHashMap

/**
 * The pack catalogue's base: every known pack by name, and the reading of the server's catalogue
 * (a JSON array of {"name", "title" (the category), "sort", "paidType"}) into category entries.
 */
abstract class CatalogBase {
    /** Every known pack by name. */
    @JvmField
    val packsById = ConcurrentHashMap<String, BasePack>()

    val packMap: ConcurrentHashMap<String, BasePack>
        get() = packsById

    /** Builds the category registry from the catalogue text; null when the text cannot be read. */
    abstract fun loadCatalog(context: Context, text: String): PackRegistry?

    fun parseCatalog(context: Context, text: String): PackRegistry? = loadCatalog(context, text)

    /** Lists the pack under its category in the registry and keeps the first pack of each name. */
    fun register(title: String, pack: BasePack, registry: PackRegistry) {
        registry.getOrCreateEntry(title, registry, this).addUniqueName(pack.name)
        packsById.putIfAbsent(pack.name, pack)
    }

    /**
     * Reads one catalogue object and registers its pack (a known pack keeps its state), then
     * returns the next token. An unknown paidType or a missing name or title throws.
     */
    fun readEntry(context: Context, reader: JsonReader, registry: PackRegistry): JsonToken {
        var name: String? = null
        var title: String? = null
        var sort = 0
        var paidType = PaidType.FREE
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> name = reader.nextString()
                "title" -> title = reader.nextString()
                "sort" -> sort = reader.nextInt()
                "paidType" -> paidType = PaidType.valueOf(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        requireNotNull(name) { "catalogue entry without a name" }
        requireNotNull(title) { "catalogue entry $name without a title" }
        val pack = packsById[name] ?: Pack(name, title, sort, paidType).also { it.refreshPaidState(context) }
        register(title, pack, registry)
        return reader.peek()
    }
}
