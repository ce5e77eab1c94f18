/*
 * Builds the three pages of the menu screen for a MenuActivity: a list of pack sections, a library
 * of audio files and a shop page. It exposes them through views in a fixed order that every other
 * method indexes into: 0 is the section RecyclerView, 1 the library FrameLayout and 2 the shop
 * layout. The library list is filled by a background task started from init. refresh keeps the
 * section list in step with PackCatalog.catalogCache and changes the shop when the user is
 * premium. removeFile and applyBottomPadding reach into the same views by position and child
 * index.
 */
package app.ui.renders

import app.ui.handlers.MenuClickListener
import app.tutorial.ScreenContent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.AudioFileAdapter
import app.adapters.PackListAdapter
import app.adapters.SectionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.billing.PackCatalog
import app.pack.PackTracker
import app.tasks.AppContextHolder
import com.facebook.internal.AppHelpers
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.MenuActivity
import java.io.File

class MenuViews(
    activity: MenuActivity
) : ScreenContent {
    /**
     * Order is fixed at construction; refresh, removeFile and applyBottomPadding cast views[0],
     * views[1] and views[2] to specific types, so reordering or swapping a page breaks those
     * casts.
     */
    @JvmField val views: Array<View>

    init {
        // Section list whose SectionAdapter items are only reconciled with the catalog later, by
        // refresh.
        val trackerView = RecyclerView(activity, null).apply {
            scrollBarSize = 0
            layoutManager = LinearLayoutManager(activity)
            this.adapter = SectionAdapter()
            setItemViewCacheSize(2)
        }

        // The file list must be the frame's first child, because removeFile and applyBottomPadding
        // read getChildAt(0); the empty-state view is added after it.
        val libraryView = FrameLayout(activity).also{library ->

            // Layout params are created without being assigned to the frame
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val menuEmpty = View.inflate(activity, R.layout.dialog_menu_empty, null)
            val recycler = RecyclerView(activity, null).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutManager = LinearLayoutManager(activity)
                // Top padding equals the activity's visible frame top, so the first row starts
                // below that area; with clipToPadding off, rows still scroll up into it.
                val top = activity.getVisibleFrame().top
                setPadding(0, top, 0, 0)
                clipToPadding = false
                setHasFixedSize(true)
                addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
                // Starts with an empty mutable list that removeFile later edits in place by index.
                adapter = AudioFileAdapter().also { it.files = ArrayList() }
                library.addView(this)
            }

            // Added second, so it draws over the list while child index 0 stays the RecyclerView.
            library.addView(menuEmpty)

            // The migration task receives the list and the empty view, and is handed to
            // AppHelpers.launch with the recycler and Dispatchers.IO.
            val migrate: suspend CoroutineScope.() -> Unit = { MigrateAudioFilesCoroutine(activity, recycler, menuEmpty).migrate() }
            AppHelpers.launch(
                recycler,
                Dispatchers.IO,
                migrate
            )

        }


        val shopView = View.inflate(activity, R.layout.dialog_menu_shop, null).apply {
            // The `!!` fails fast with a NullPointerException if the shop layout lacks this pager.
            this.findViewById<ViewPager2>(R.id.packBackgrounds)!!.apply {
                offscreenPageLimit = 2

                val pageMargin = activity.resources
                    .getDimensionPixelOffset(R.dimen.sliderMargin)

                adapter = MarginedPagerAdapter(pageMargin)

                // The 9000 ms value serves both as the first post delay and as the interval given
                // to AutoScrollRunnable.
                val pagerScrollDelay = 9000L

                val autoScroll = AutoScrollRunnable(this, pagerScrollDelay, 0)

                postDelayed(
                    autoScroll,
                    pagerScrollDelay
                )

            }
        }.apply {
            // Each shop button id is paired with its listener. Most use MenuClickListener with
            // their own number, and two use MenuListener with the activity and 0 or 1. A missing
            // id makes `!!` throw during construction.
            arrayOf<Pair<Int, View.OnClickListener>>(
                R.id.packOriginalsButton to MenuClickListener(1),
                R.id.packSubscribe to MenuClickListener(3),
                R.id.packDrumSamples to MenuClickListener(4),
                R.id.packModedDrums to MenuClickListener(5),
                R.id.packOup1 to MenuListener(activity, 0),
                R.id.packWerq to MenuClickListener(6),
                R.id.packHPglitch to MenuClickListener(7),
                R.id.packNinjaChanting to MenuClickListener(8),
                R.id.packWrzesnievoice2 to MenuListener(activity, 1),
                R.id.packKitDrum909 to MenuClickListener(9),
                R.id.packGame8bit to MenuClickListener(2)
            ).forEach { (key, value) ->
                findViewById<View>(key)!!.setOnClickListener(value)
            }
        }



        views =
            arrayOf(
                trackerView,
                libraryView,
                shopView
            )
    }

    /**
     * Finds the file by equality in the adapter's list and removes it. If the file is absent, or
     * the views are not the expected types, nothing happens.
     */
    fun removeFile(
        file: File,
        activity: MenuActivity,
    ) {
        if (views[1] is FrameLayout){
            val library = views[1] as FrameLayout

            if (library.getChildAt(0) is RecyclerView) {
                val recyclerView = library.getChildAt(0) as RecyclerView
                val adapter = recyclerView.adapter as AudioFileAdapter?
                if (adapter != null) {

                    val index = adapter.files.indexOf(file)

                    // indexOf returns -1 for an absent file, so the lower bound is what skips that
                    // case.
                    if (index >= 0 && index < adapter.files.size) {

                        adapter.files.removeAt(index)
                        adapter.notifyItemRemoved(index)
                        // Rebinds every row after the removed one so their positions stay current.
                        // Example: with files [a, b, c], removing b gives index 1 and a range of
                        // size 3-1-1 = 1, which covers c.
                        adapter.notifyItemRangeChanged(index, adapter.files.size - index)

                        // Once the last file is gone, LoadAudioFilesCoroutine is launched with
                        // this object, on Dispatchers.IO and tied to the activity.
                        if (adapter.files.isEmpty()) {

                            val load: suspend CoroutineScope.() -> Unit = { LoadAudioFilesCoroutine(this@MenuViews).load() }
                            AppHelpers.launch(
                                activity,
                                Dispatchers.IO,
                                load
                            )

                        }

                    }

                }
            }

        }

    }


    fun refresh(
        context: Context
    ){
        // Premium users get the promo text replaced and the subscribe button hidden; nothing here
        // reverts that for non-premium users.
        if (AppContextHolder.isPremium()) {

            views[2].findViewById<View>(R.id.promo).apply {
                (this as TextView).setText(R.string.packs_home)
            }

            views[2].findViewById<View>(R.id.packSubscribe)!!.visibility = View.GONE
        }

        // Both views[0] and PackCatalog.catalogCache must be set up; catalogCache!! throws if it
        // is still null.
        val rv = views[0] as RecyclerView
        val adapter = rv.adapter as SectionAdapter?

        adapter?.let { adapter ->

            val items = adapter.items
            // When the counts differ, the section list is rebuilt against the catalog. Example:
            // items [A, B] against a catalog of A and C drops B and appends a new adapter for C,
            // giving [A, C].
            if (items.size != PackCatalog.catalogCache!!.size) {

                val packs = PackCatalog.catalogCache!!.values

                // Removal uses equality against the catalog values, while the add step below uses
                // identity (===) against existing packStore references.
                items.removeAll { item -> (item as PackListAdapter).packStore !in packs }

                items.addAll(
                    packs
                        .filterNot { pack ->
                            items.any { (it as PackListAdapter).packStore === pack }
                        }
                        .map { pack ->
                            PackListAdapter(pack as PackTracker)
                        }
                    )
                adapter.notifyDataSetChanged()
            } else {

                // When the counts match, each adapter is looked up in the catalog by its pack name
                // and refreshed only if the pack's name count differs from the adapter's
                // itemCount.
                var changed = false

                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val adapt = iterator.next() as PackListAdapter
                    val pack = PackCatalog.catalogCache!![adapt.packStore.name]
                    if (pack != null &&
                        ((pack as PackTracker).names.size != adapt.itemCount)
                    ) {
                        adapt.packNames = (pack as PackTracker).names.toTypedArray() as Array<String>
                        adapt.packStore = pack
                        adapt.notifyDataSetChanged()
                        changed = true
                    }
                }

                // After any change, items[1] is treated as the originals section and reloaded from
                // the pack named by R.string.pack_originals; at least two items must exist.
                if (changed) {

                    val originals = items[1] as PackListAdapter
                    val pack = PackCatalog.catalogCache!![context.resources.getString(R.string.pack_originals)]

                    if (pack != null) {
                        originals.packNames = (pack as PackTracker).names.toTypedArray() as Array<String>
                        originals.packStore = pack
                        originals.notifyDataSetChanged()
                    }

                }

            }

        }

    }


    /**
     * Sets only the bottom padding on all three pages, keeping the other sides, and turns
     * clipToPadding off so content can scroll through the padded area.
     */
    fun applyBottomPadding(
        bottomPadding: Int
    ){
        val trackerView = views[0] as RecyclerView
        trackerView.clipToPadding = false
        trackerView.setPadding(
            trackerView.paddingLeft,
            trackerView.paddingTop,
            trackerView.paddingRight,
            bottomPadding
        )

        // Relies on the file list being child 0 of the library frame, as set up in init.
        val fileRecycler = (views[1] as FrameLayout).getChildAt(0) as RecyclerView
        fileRecycler.clipToPadding = false
        fileRecycler.setPadding(
            fileRecycler.paddingLeft,
            fileRecycler.paddingTop,
            fileRecycler.paddingRight,
            bottomPadding
        )

        // The shop layout's root must be a ScrollView, or this cast throws.
        val shopView = views[2] as ScrollView
        shopView.clipToPadding = false
        shopView.setPadding(
            shopView.paddingLeft,
            shopView.paddingTop,
            shopView.paddingRight,
            bottomPadding
        )

    }

}
