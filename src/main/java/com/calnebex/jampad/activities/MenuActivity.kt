/*
 * MenuActivity hosts a two-page pager (library and projects) with a bottom navigation bar, a
 * header showing the current pack, and an ad banner. onCreate inflates the views, wires the bottom
 * navigation to the pager, starts a review-flow request and may ask once for the notification
 * permission. Each onResume attaches or refreshes the banner, registers a network callback and a
 * catalog listener, refreshes the pack header and opens any pending pack. It then picks which
 * popup, review request or ad to show from counters and from static flags on MainActivity and
 * StartupActivity. onPause pauses the banner and removes the listener and callback that onResume
 * registered.
 */
package com.calnebex.jampad.activities

import ads.AdManager
import ads.AdType
import ads.BannerProvider
import app.adapters.SectionAdapter
import app.analytics.AnalyticsPlacement
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import animation.ViewPagerPageAnimationDefault
import app.pack.sync.BasePackActivity
import app.ProductListener
import app.ProductPackage
import com.facebook.internal.AppHelpers
import com.google.android.material.datepicker.CaseClickListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.calnebex.jampad.components.TutorialFrameLayout
import com.calnebex.jampad.ext.Pack
import databinding.MenuBinding
import app.core.ObjectAction
import app.tasks.AppContextHolder
import app.rensatro.PackPickerDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.handlers.MenuActionRunnable
import app.ui.handlers.MenuClickHandler as MenuInsetsHandler
import app.ui.handlers.MenuLazyFactory
import app.ui.handlers.MenuTutorialCoroutine
import app.ui.handlers.NetworkStateCallback
import app.ui.handlers.PrefetchCoroutine
import app.ui.handlers.LoadInterstitialAdsCoroutine as ReviewRequestCoroutine
import app.ui.handlers.ShowReviewPopupCoroutine
import app.ui.renders.LoadAudioFilesCoroutine
import app.ui.renders.MenuViews
import app.billing.AppFlags
import app.billing.ForegroundWatcher
import app.billing.PackCatalog

/**
 * Implements ProductListener so catalog package changes reach onPackageUpdated, and
 * AnalyticsPlacement so analytics receive the name of the visible page.
 */
class MenuActivity : BasePackActivity(true, false), ProductListener, AnalyticsPlacement {

    lateinit var binding: MenuBinding
    /**
     * Created on first access, which is when onCreate sets the pager adapter.
     */
    val pagerAdapter by lazy {
        MenuViews(this)
    }
    private val bannerController by lazy {
        MenuLazyFactory(this, 1).invoke() as BannerProvider
    }
    /**
     * Created on the first onResume and reused after that; onPause unregisters it and onResume
     * registers it again.
     */
    private var networkCallback: NetworkStateCallback? = null
    val menuLazy = lazy(MenuLazyFactory(this, 2))
    /**
     * Holds whichever view currently parents the banner: the root layout or the colored strip. It
     * stays null until the first attach.
     */
    private var bannerContainer: FrameLayout? = null
    /**
     * Reads binding, so it must not be touched before onCreate has inflated the layout.
     */
    val tutorialLayout by lazy {
        binding.root
    }
    /**
     * The pack the header last showed; updatePackInfo compares against it to skip redundant
     * updates.
     */
    private var currentPack: Pack? = null
    @JvmField var packPicker : PackPickerDialog? = null
    val reviewManager by lazy{ ReviewManagerFactory.create(this) }
    @JvmField var reviewInfo: ReviewInfo? = null
    @JvmField val viewModelLazy = lazy(MenuLazyFactory(this, 5))
    /**
     * Opened on the next onResume and then cleared, so it opens only once.
     */
    @JvmField var pendingPack: Pack? = null
    /**
     * Added as a catalog listener in onResume, removed in onPause, and also run directly on
     * package updates.
     */
    private val refreshAction = MenuActionRunnable(this, 0)


    /**
     * Not cached here: every read calls createView(this) again.
     */
    val bannerView: View
        get() = bannerController.createView(this)

    override fun getOpenPlacement() = currentPageName

    /**
     * Maps the pager index to a name: 0 gives "library", 1 gives "projects", and any other index
     * gives "none".
     */
    val currentPageName: String
        get() = when(binding.pager.currentItem){
            0 -> "library"
            1 -> "projects"
            else -> "none"
        }

    // Places the banner either straight into the root layout or into a full-width colored strip
    private fun attachBannerView() {
        // Skips the attach when the banner already sits in the recorded container. After onCreate
        // has attached it, the first onResume on a phone therefore changes nothing.
        if (bannerView.parent != bannerContainer || bannerContainer == null) {
            // An Android view can have only one parent, and addView throws if the view is still
            // attached elsewhere.
            if (bannerView.parent != null) {
                val parent = bannerView.parent
                (parent as ViewGroup).removeView(bannerView)
            }
            // In this branch the banner goes straight into the root layout, wrap-sized, at the
            // bottom centre.
            if (AdManager.isYandexEnabled()) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bannerView.translationX = 0.0f
                bannerView.translationY = 0.0f
                tutorialLayout.addView(bannerView, params)
                bannerContainer = tutorialLayout
                AppHelpers.doOnLayout(MenuInsetsHandler(this, 0), bannerView)
            } else {
                // In this branch a full-width strip sits at the bottom, and the banner is centred
                // inside it.
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                val bannerParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                bannerParams.gravity = Gravity.CENTER
                val layout = FrameLayout(this)
                layout.setBackgroundColor(ContextCompat.getColor(this, 2131099700))
                layout.addView(bannerView, bannerParams)
                // Records the strip, so the next check compares the banner's parent with the strip
                // rather than with the root.
                bannerContainer = layout
                tutorialLayout.addView(layout, params)
                AppHelpers.doOnLayout(MenuInsetsHandler(this, 1), bannerView)
            }
        }
    }

    /**
     * Used on tablets: when the banner reports ready it is destroyed, and the pager is padded by
     * the bottom menu's height.
     */
    private fun updateBannerLayout() {
        if (bannerController.isBannerReady()) {
            bannerController.destroy()
            pagerAdapter.applyBottomPadding(binding.menuBottomLayout.height)
        }
    }

    fun updatePackInfo() {
        val shownPack = currentPack
        // Returns early when the header already shows the pack named in AppFlags.
        if (shownPack != null) {
            if (shownPack.name == AppFlags.currentPackName.getValue()) {
                return
            }
        }
        val packName = AppFlags.currentPackName.getValue()
        // A null pack name falls back to PackCatalog.lastChancePack.
        val pack = if (packName != null) {
            PackCatalog.findPack(packName)
        } else {
            PackCatalog.lastChancePack
        }
        currentPack = pack
        binding.packImage.pack = pack
        // The header text reads as "name | title".
        binding.packInfo.text = currentPack!!.name + " | " + currentPack!!.title
    }

    private fun scheduleReviewRequest() {
        val picker = packPicker
        // Not launched while the pack picker dialog is on screen; otherwise the coroutine starts
        // after 200 ms.
        if (picker == null || !picker.dialog.isShowing) {
            AppHelpers.launchDelayed(this, ReviewRequestCoroutine(this, null), 200L)
        }
    }

    override fun onPackageUpdated(productPackage: ProductPackage?) {
        // Only tablets re-evaluate the banner here; the refresh action runs on every device.
        if (AppContextHolder.isTablet()) updateBannerLayout()
        refreshAction.run()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MenuBinding.inflate(layoutInflater)
        binding.root.keepScreenOn = true
        setContentView(binding.root)

        // The adapter and the page animation are set only when the pager has none yet.
        if (binding.pager.adapter == null) {
            binding.pager.adapter = pagerAdapter
        }
        if(binding.pager.animationPager == null) {
            binding.pager.animationPager = ViewPagerPageAnimationDefault(7)
        }

        // Runs asynchronously; reviewInfo stays null until the request completes, and stays null
        // if it fails.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                this.reviewInfo = task.result
            }
        }

        binding.bottomNavigation.selectAction = object : ObjectAction {
            // The bar must pass the selected index as an Int, or the cast throws.
            override fun accept(value: Any?) { binding.pager.currentItem = value as Int }
            override fun invoke(p1: Any?): Any? = accept(p1)
        }

        // Runs once the bottom menu has been laid out and its height is known.
        AppHelpers.doOnLayout(MenuInsetsHandler(this, 2), binding.menuBottomLayout)

        // Runs on phones and tablets alike; onResume re-attaches only on phones.
        attachBannerView()

        binding.packInfo.setOnClickListener(CaseClickListener(6, this))

        // ask permission for notifications
        val notificationsRequested = AppFlags.notificationsRequested
        // Asked at most once and only when more than one project exists. The flag is set even
        // below API 33, where no runtime request is made. 123 is the request code that comes back
        // in the permission result.
        if(!notificationsRequested.getValue() && AppFlags.projects.getItems().size > 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    123
                )
            }
            notificationsRequested.setValue(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Banner resources are released after the base class has finished destroying.
        bannerController.destroy()
    }

    override fun onPause() {
        // The banner is paused before the base class pauses.
        bannerController.pause()

        super.onPause()

        ForegroundWatcher.INSTANCE.onStop()

        // unregister refresh action
        PackCatalog.catalogCache!!.listeners.remove(refreshAction)

        // cancel show button for pack picker
        val picker = packPicker
        // Cancels the picker's pending show-button job while paused and nulls it so the job no
        // longer appears pending.
        if(picker != null && picker.dialog.isShowing) {
            packPicker?.let {
                it.showButtonJob?.cancel()
                it.showButtonJob = null
            }
        }

        // Clears the tracked networks so the next registration in onResume starts empty.
        val networkCallback = networkCallback
        if (networkCallback != null) {
            networkCallback.connectivityManager.unregisterNetworkCallback(networkCallback)
            networkCallback.networks.clear()
        }
    }

    override fun onResume() {
        super.onResume()

        // Phones re-attach, refresh and show the menu banner on each resume; tablets only run
        // updateBannerLayout.
        if (!AppContextHolder.isTablet()) {
            attachBannerView()

            bannerController.refresh()
            AdManager.INSTANCE.show(AdType.BannerMenu, this, null)
        } else {
            updateBannerLayout()
        }

        // Register Network State
        val cb = networkCallback ?: NetworkStateCallback(this).also {
            networkCallback = it
        }
        // Registers the same callback object each time; this pairs with the unregister in onPause.
        cb.connectivityManager.registerNetworkCallback(cb.request, cb)

        // update pack info
        updatePackInfo()

        // open pending pack if needed
        pendingPack?.let { pack ->
            startPackActivity(
                this, pack,
                currentPageName,
                "none", false, false, 0L, 56
            )
            pendingPack = null
        }

        // show popup
        var isPopupShowed = !AppContextHolder.isTablet()
                && MainActivity.isFinishing
                && AppFlags.adCounter.a() % 4 == 0
                && AppFlags.popupCounter.a() < 6
        if (MainActivity.isFinishing) {
            if (!AppContextHolder.isTablet()) {
                val popupCounter = AppFlags.popupCounter
                if (popupCounter.a() < 6) {
                    val adCounter = AppFlags.adCounter
                    if (adCounter.a() % 4 == 0) {
                        if (AppHelpers.openPremiumOffer(this, false)) {
                            adCounter.b(0)
                            popupCounter.b(popupCounter.a() + 1)
                        } else {
                            isPopupShowed = false
                        }
                    }
                    adCounter.b(adCounter.a() + 1)
                }
            }

            // The review popup takes precedence once at least 3 projects exist and it has not been
            // shown. Otherwise phones whose tutorial is not done, and that showed no premium
            // offer, schedule a review request.
            if(!AppFlags.reviewPopupShown.getValue() && AppFlags.projects.getItems().size >= 3) {
                AppHelpers.launchDelayed(this, ShowReviewPopupCoroutine(this, null), 200L)
            } else if(!AppContextHolder.isTablet() && !AppFlags.tutorialDone.getValue() && !isPopupShowed) {
                scheduleReviewRequest()
            }
        } else {
            // Without a return from MainActivity, a review request is scheduled only on the first
            // resume after startup.
            if(StartupActivity.startupDone && !AppContextHolder.isTablet() && !AppFlags.tutorialDone.getValue()) {
                scheduleReviewRequest()
            }
        }

        // The exit ad is shown after a recording only if no premium offer appeared, and the flag
        // is cleared so it shows once.
        if (!AppContextHolder.isTablet() && MainActivity.isRecording && !isPopupShowed) {
            AdManager.INSTANCE.showWithResult(AdType.ExitMainActivity, this, null)
            MainActivity.isRecording = false
        }
        // When the offer was shown, isFinishing stays true, so the next resume runs the counter
        // block again.
        if (!isPopupShowed) MainActivity.isFinishing = false

        // Cleared so the startup branch fires only on the first resume after startup.
        StartupActivity.startupDone = false

        val loadFiles: suspend CoroutineScope.() -> Unit = { LoadAudioFilesCoroutine(pagerAdapter).load() }
        // Audio files load on the IO dispatcher, and pagerAdapter.refresh runs right away without
        // waiting for that load.
        AppHelpers.launch(this, Dispatchers.IO, loadFiles)
        pagerAdapter.refresh(this)

        // get adapter
        val views = pagerAdapter.views
        val adapter = (views[0] as RecyclerView).adapter as SectionAdapter?
        if (adapter != null) {
            views[0].context
        }

        // register refresh action
        if(PackCatalog.catalogCache!!.listeners.size < 1) {
            PackCatalog.catalogCache!!.listeners.add(refreshAction)

            if(PackCatalog.packs.size < 15) {
                AppHelpers.launch(this, Dispatchers.IO, PrefetchCoroutine(this, null))
            }
        }
    }

    /** The menu tutorial runs once; MenuTutorialCoroutine checks again when its delay ends. */
    fun isTutorialRequired() = !AppFlags.menuTutorialShown.getValue()

    // Show the menu tutorial once after an audio file was saved
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Runs when focus is gained, the menu tutorial has not been shown and a save has happened.
        if(hasFocus && !AppFlags.menuTutorialShown.getValue() && SaveAudioFileActivity.saveFlag) {
            // Requires another page than projects and at least one project. saveFlag is cleared
            // only when the tutorial is launched, so a later focus change can still trigger it.
            if(binding.pager.currentItem != 1 && AppFlags.projects.getItems().isNotEmpty()) {
                AppHelpers.launchDelayed(this, MenuTutorialCoroutine(this, null), 1000L)

                SaveAudioFileActivity.saveFlag = false
            }
        }
    }

    companion object {
        /**
         * Index 0 is the "library" page in currentPageName.
         */
        const val initialPage = 0
    }


}
