/*
 * Holds the app's pack catalogue: fixed built-in packs, a registry rebuilt from catalogue JSON,
 * and a featured tab filled from the sorted pack map. On first access, the init block creates a
 * PackRegistry in catalogCache and registers the default, main and extra packs by title.
 * loadCatalog parses a JSON array into a fresh registry, then merges the top ten sorted packs into
 * the featured entries. reloadLocal parses the stored PackBase.json through parseCatalog and swaps
 * catalogCache while keeping its listeners. fetchPacks and prefetch pull a new catalogue, guarded
 * by the loading flag.
 */
package app.billing

import android.content.Context
import android.util.JsonReader
import android.util.JsonToken
import app.ProductPackage
import app.pack.Pack as BasePack
import app.pack.PaidType
import app.pack.sync.PackRegistry
import app.preview.PackSource
import app.tasks.AppContextHolder
import catalog.CatalogBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnebex.jampad.JamPad
import com.calnebex.jampad.R
import com.calnebex.jampad.ext.Pack
import java.io.File
import java.io.StringReader
import net.ellazo.ApiClient
import loader.loadPacks
import sorting.PackComparator

object PackCatalog : CatalogBase(), PackSource {
    /**
     * Fallback pack: registered first, returned by findPack for null or unknown names, and also
     * exposed as defaultPack.
     */
    @JvmField val lastChancePack: Pack = Pack("Last Chance", "Drum & Bass", 170, PaidType.FREE)

    @JvmField val packs: Array<Pack> = arrayOf(
        Pack("Breakdance", "Liquid Funk", 172, PaidType.AD),
        Pack("Obscure", "EDM", 124, PaidType.PAID),
        Pack("Pixel", "EDM", 128, PaidType.PAID),
        Pack("Sublime", "SynthWave", 100, PaidType.PAID),
        Pack("More", "Other", 140, PaidType.AD),
        Pack("Sun Road", "Other", 124, PaidType.PAID),
        Pack("Ambition", "Lo-Fi", 92, PaidType.AD),
        Pack("Beta", "Tech House", 124, PaidType.PAID),
        Pack("Innocence", "SynthWave", 80, PaidType.AD),
        Pack("Escape", "Hip-Hop", 92, PaidType.AD),
        Pack("Razor", "SynthWave", 100, PaidType.PAID),
        Pack("The Future", "SynthWave", 87, PaidType.AD),
        Pack("Infinity 2.0", "SynthWave", 120, PaidType.PAID),
        Pack("Tribe", "Trap", 145, PaidType.AD),
        Pack("Fighter", "Trap", 120, PaidType.AD),
        Pack("Disarm", "Hyper Pop", 180, PaidType.AD),
        Pack("Halloween 2.0", "Trap", 140, PaidType.AD),
        Pack("Aero", "SynthWave", 95, PaidType.AD)
    )

    /**
     * "Tribe" is also in packs, so the same title is registered twice.
     */
    @JvmField val extraPacks: Array<Pack> = arrayOf(
        Pack("Method", "Hip-Hop", 155, PaidType.AD),
        Pack("Detective", "SynthWave", 120, PaidType.AD),
        Pack("Fizzy Water", "EDM", 128, PaidType.AD),
        Pack("Sakura", "Other", 120, PaidType.AD),
        Pack("Tribe", "Trap", 145, PaidType.AD)
    )

    // The names the menu and other screens read the same packs by.
    @JvmField
    val localPacks: Array<Pack> = packs
    @JvmField
    val otherPacks: Array<Pack> = extraPacks
    @JvmField
    val defaultPack: Pack = lastChancePack

    /**
     * Replaced as a whole by reloadLocal, so a reference kept elsewhere can go stale. Its
     * listeners are carried over to each new registry.
     */
    @JvmField
    var catalogCache: PackRegistry? = null
    /**
     * sortedPacks, cachedSize and sortedPackList form a sort cache for the featured tab. packMap
     * is re-sorted only when its size differs from cachedSize.
     */
    var sortedPacks: ArrayList<BasePack>? = null
    var cachedSize: Int = 0
    var sortedPackList: List<BasePack>? = null
    var loading: Boolean = false
    var featuredTitle: String? = null

    init {
        val cache = PackRegistry()
        catalogCache = cache
        register(lastChancePack.title, lastChancePack, cache)
        // The bound 18 equals the current length of packs. A pack added to that array is not
        // registered unless this bound is raised.
        for (i in 0 until 18) {
            val pack = packs[i]
            register(pack.title, pack, cache)
        }
        for (pack in extraPacks) {
            register(pack.title, pack, cache)
        }
    }

    /**
     * Falls back to lastChancePack when name is null or not in packMap. The final cast expects
     * every packMap value to be an ext Pack; any other BasePack makes it throw ClassCastException.
     */
    @JvmStatic
    fun findPack(name: String?): Pack {
        var result: BasePack = lastChancePack
        if (name != null) {
            val found = packMap[name]
            if (found != null) {
                result = found
            }
        }

        return result as Pack
    }

    override fun loadCatalog(context: Context, text: String): PackRegistry? {
        val cache = PackRegistry()
        var registry: PackRegistry? = cache
        if (featuredTitle == null) {
            featuredTitle = context.resources.getString(R.string.featured)
        }
        val tab = "Featured"
        val localStore = cache.localStore
        // Both the fixed "Featured" key and the localized title get entries in localStore before
        // parsing, so they exist even when the array is empty.
        cache.getOrCreateEntry(tab, localStore, this)
        val featuredName = featuredTitle!!
        cache.getOrCreateEntry(featuredName, localStore, this)
        val reader = JsonReader(StringReader(text))
        reader.isLenient = true
        reader.use { reader ->
            try {
                reader.beginArray()
                var token = reader.peek()
                // readEntry returns the next token, and the loop ends when that token is
                // END_ARRAY. For "[]" the loop body never runs.
                while (JsonToken.END_ARRAY != token) {
                    token = readEntry(context, reader, cache)
                }
                reader.endArray()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // After any parse error the partly filled registry is discarded, and the featured
                // merge below is skipped.
                registry = null
            }
        }
        if (registry != null && featuredTitle != null) {
            // Example: if packMap held 23 entries last time and still does, the old sortedPackList
            // is reused even if a pack was replaced.
            if (cachedSize != packMap.size) {
                sortedPacks = ArrayList(packMap.values)
                sortedPackList = sortedPacks!!.sortedWith(PackComparator(14))
                cachedSize = packMap.size
            }
            if (sortedPacks != null) {
                // Put the first ten sorted packs into the featured tab
                for (i in 0 until 10) {
                    if (i >= sortedPackList!!.size) {
                        break
                    }
                    val featured = featuredTitle!!
                    val pack = sortedPackList!![i]
                    val registryEntry = cache.getOrCreateEntry(featured, cache, this)
                    val packName = pack.name
                    // The name is inserted, the product is added and packMap is updated only when
                    // addUniqueName returns true.
                    val newlyAdded = registryEntry.addUniqueName(packName)
                    if (newlyAdded) {
                        val featuredEntry = cache.getOrCreateEntry(featured, cache.localStore, this)
                        val baseNames = featuredEntry.names
                        if (!baseNames.contains(packName)) {
                            // Inserting at i keeps the sorted rank among the existing names. A
                            // shorter list gets an append instead: with three names and i = 5, the
                            // name lands at index 3.
                            if (i < baseNames.size) {
                                baseNames.add(i, packName)
                            } else {
                                baseNames.add(packName)
                            }
                            featuredEntry.listeners.run()
                        }
                    }
                    // Newly added paid packs register their data as a product. A dataLazy value
                    // that is not a ProductPackage makes the cast throw.
                    if (newlyAdded && pack is Pack && pack.paidState.k() == PaidType.PAID) {
                        val ctx = JamPad.appContext
                        val data = pack.dataLazy.value as ProductPackage
                        AppContextHolder.getApp().addProduct(data)
                    }
                    if (newlyAdded) {
                        // Map.putIfAbsent exists on Android only from API 24, so older versions
                        // repeat the check by hand. Either way, an existing entry for the name is
                        // kept.
                        if (android.os.Build.VERSION.SDK_INT >= 24) {
                            packMap.putIfAbsent(packName, pack)
                        } else if (!packMap.containsKey(packName)) {
                            packMap.put(packName, pack)
                        }
                    }
                }
            }
        }
        return registry
    }

    override suspend fun fetchPacks(context: Context) {
        // The loading flag stops overlapping fetches. It is cleared even if loadPacks throws or is
        // cancelled.
        if (loading) return
        loading = true
        val ctx = JamPad.appContext
        val handler = ApiClient.getInstance()
        val onResult = ResultHandler(context, 0)
        val onFailure = ResultHandler(context, 1)
        try {
            loadPacks(context, handler, onResult, onFailure)
        } finally {
            loading = false
        }
    }

    fun getPack(name: String?): Pack = findPack(name)

    /** Reads the catalogue that the last fetch stored (PackBase.json), when there is one. */
    fun reloadLocal(context: Context) {
        val file = File(context.filesDir, "PackBase.json")
        if (!file.exists()) return
        // A null parse result leaves catalogCache and its listeners untouched.
        val registry = parseCatalog(context, file.readText()) ?: return
        // Listeners move to the new registry before the swap and then run once, so observers
        // rebuild from the new catalogue. catalogCache is set in the init block, so the !! holds.
        registry.setListeners(catalogCache!!.getListeners())
        catalogCache = registry
        registry.getListeners().run()
    }

    fun init(context: Context) = reloadLocal(context)

    fun reload(context: Context) = reloadLocal(context)

    /** Fetches the catalogue again in the background. */
    fun prefetch(context: Context) {
        // GlobalScope ties the fetch to no lifecycle, so the given context stays referenced until
        // loadPacks returns. A call made while loading is set returns at once.
        GlobalScope.launch(Dispatchers.IO) { fetchPacks(context) }
    }
}
