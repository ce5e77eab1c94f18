/*
 * Shows packs in a grid, filled from a named category, from every pack, or left empty for
 * free-text search. onCreate picks the source from the "search" extra, and a text watcher filters
 * the shared PackAdapter as the user types. A banner ad follows the lifecycle: onResume attaches
 * and refreshes it unless the app is ad-free, onPause pauses it, and onPackageUpdated removes it
 * once a purchase makes the app ad-free. setBottomPadding keeps the last rows clear of the banner.
 */
package com.calnebex.jampad.activities

import ads.AdManager
import ads.BannerProvider
import app.adapters.PackAdapter
import app.analytics.AnalyticsPlacement
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pack.sync.BasePackActivity
import com.facebook.internal.AppHelpers
import com.google.android.material.datepicker.CaseClickListener
import com.calnebex.jampad.R
import com.calnebex.jampad.ext.Pack
import app.ui.handlers.SearchTextWatcher
import app.ui.handlers.SearchViewLookup
import kotlin.math.max
import app.core.SwitchCallback as BannerLayoutAction
import app.pack.PackTracker
import app.billing.AppFlags
import app.billing.ForegroundWatcher
import app.billing.PackCatalog
import app.LazyProvider
import app.ProductListener
import app.ProductPackage
import sorting.EntryComparator
import app.tasks.AppContextHolder

class SearchActivity : BasePackActivity(false, false), ProductListener, AnalyticsPlacement {

    override fun getOpenPlacement(): String = "view_all_screen"

    /**
     * A purchase that turns the app ad-free removes a ready banner and drops the list's bottom
     * padding to zero.
     */
    override fun onPackageUpdated(product: ProductPackage?) {
        if (AppContextHolder.isAdFree()) {
            if ((bannerProviderLazy.value as BannerProvider).isBannerReady()) {
                (bannerProviderLazy.value as BannerProvider).destroy()
                setBottomPadding(0)
            }
        }
    }

    /**
     * The view the banner was last placed in: either the content frame itself or a wrapper
     * container. onResume compares against it to avoid attaching the banner again.
     */
    var bannerHost: FrameLayout? = null

    private val contentFrameLazy = lazy(SearchViewLookup(this, 0))
    private val recyclerViewLazy = lazy(SearchViewLookup(this, 1))
    private val bannerProviderLazy = lazy(LazyProvider(14))

    fun getBannerView(): View = (bannerProviderLazy.value as BannerProvider).createView(this)

    fun getRecyclerView(): RecyclerView = recyclerViewLazy.value as RecyclerView

    /**
     * Only the bottom padding changes. Turning off clipToPadding lets rows scroll through the
     * padded strip instead of being cut off at it.
     */
    fun setBottomPadding(px: Int) {
        getRecyclerView().clipToPadding = false
        getRecyclerView().setPadding(
            getRecyclerView().paddingLeft,
            getRecyclerView().paddingTop,
            getRecyclerView().paddingRight,
            px
        )
    }

    /**
     * Hides the keyboard first, since a search with no category forces it open.
     */
    override fun finish() {

        val currentFocus = this.currentFocus
        if (currentFocus != null) {

            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputManager.hideSoftInputFromWindow(
                currentFocus.windowToken, 0
            )
        }

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)

        // Starts empty, so the grid has an adapter before any pack source is chosen.
        val adapter = PackAdapter().also {
            it.packs = emptyList<Pack>()
        }

        getRecyclerView().adapter = adapter
        getRecyclerView().setItemViewCacheSize(2)
        // One column per 384 px of width, never fewer than two. A width of 1080 gives 2 columns,
        // and 1440 gives 3.
        getRecyclerView().layoutManager = GridLayoutManager(
            this,
            max(2, (displayStateLazy.value as android.util.Size).width / 384)
        )

        val back = findViewById<View>(R.id.uiteki_title_screen)!!
        val searchBar = findViewById<View>(R.id.SEARCH_BAR) as EditText
        val searchLayout = findViewById<View>(R.id.SEARCH_LAYOUT)!!

        back.setOnClickListener(CaseClickListener(7, this))

        searchLayout.setOnClickListener(CaseClickListener(8, searchBar))

        // The watcher receives both the search layout and the adapter, so typing updates the grid
        // in place.
        searchBar.addTextChangedListener(SearchTextWatcher(searchLayout, adapter))

        val searchCategory = intent.extras?.getString("search")

        if (searchCategory != null) {

            if (searchCategory == resources.getString(R.string.title_all_packs)) {

                // associateBy builds a LinkedHashMap, so its keys keep the order set by
                // EntryComparator(11). The loop below then adds packs in that sorted order.
                val packEntries = AppFlags.getPackMap()!!.entries
                    .sortedWith(EntryComparator(11))
                    .associateBy({ it.key }, { it.value })

                val packsList = ArrayList<Pack>()
                for (packName in packEntries.keys) {
                    packsList.add(PackCatalog.findPack(packName))
                }

                adapter.packs = packsList
                adapter.notifyDataSetChanged()

            } else {

                // An unknown category yields a null tracker and therefore an empty grid.
                val packsTracker = PackCatalog.catalogCache!![searchCategory] as PackTracker?

                val packsList = mutableListOf<Pack>()

                packsTracker?.names?.let {
                    packsList.addAll(it.map { packURL ->
                        PackCatalog.findPack(packURL as String)
                    })
                }

                adapter.packs = packsList
                adapter.notifyDataSetChanged()
            }
        }

        // With no category the screen starts blank, with focus and a forced keyboard on the search
        // bar.
        if (searchCategory == null) {

            searchBar.setText("")
            searchBar.requestFocus()

            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(searchBar, InputMethodManager.SHOW_FORCED)
        }
    }

    override fun onResume() {
        super.onResume()
        val adFree = AppContextHolder.isAdFree()
        if (adFree) {
            if ((bannerProviderLazy.value as BannerProvider).isBannerReady()) {
                (bannerProviderLazy.value as BannerProvider).destroy()
                setBottomPadding(0)
            }
        } else {
            // Reattaches only when there is no host yet or the banner sits in some other parent.
            // The banner is detached from its old parent first, because a view can have only one
            // parent.
            if (getBannerView().parent != bannerHost || bannerHost == null) {

                if (getBannerView().parent != null) {
                    (getBannerView().parent as ViewGroup).removeView(getBannerView())
                }

                // On this path the banner is added directly to the content frame, bottom-centred,
                // with any leftover translation reset.
                if (AdManager.isYandexEnabled()) {
                    val adParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }

                    getBannerView().translationX = 0f
                    getBannerView().translationY = 0f
                    (contentFrameLazy.value as FrameLayout).addView(getBannerView(), adParams)
                    bannerHost = contentFrameLazy.value as FrameLayout
                } else {
                    // Otherwise the banner is centred inside a full-width container with the
                    // background colour, and that container becomes the host.
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
                    val adParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER }
                    val container = FrameLayout(this).apply {
                        setBackgroundColor(ContextCompat.getColor(this@SearchActivity, R.color.background))
                        addView(getBannerView(), adParams)
                    }
                    bannerHost = container
                    (contentFrameLazy.value as FrameLayout).addView(container, layoutParams)
                }

                // Runs the layout callback once the banner has been laid out.
                AppHelpers.doOnLayout(BannerLayoutAction(5, this), getBannerView())
            }
            (bannerProviderLazy.value as BannerProvider).refresh()
        }
    }

    /**
     * Goes through finish so the keyboard is hidden here too.
     */
    override fun onNavigateUp(): Boolean {

        finish()
        return true
    }

    /**
     * Pauses the banner whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        (bannerProviderLazy.value as BannerProvider).pause()
        ForegroundWatcher.INSTANCE.onStop()
    }
}
