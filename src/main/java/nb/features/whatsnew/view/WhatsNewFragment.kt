/*
 * Shows a swipeable carousel of WhatsNewPage items in one of two modes, "what's new" or welcome,
 * chosen by a boolean argument. Pages come from the cached list, from saved state or from the
 * fragment arguments. If none are found, the fragment hides itself and subscribes to the
 * presenter's service with a 3000 ms timeout. PageChangeListener ties pager scrolling to a
 * parallax background and switches the primary button between moving forward and leaving. Leaving
 * always goes through exitOrLogin. The page list and pager position are saved across recreation,
 * and binding is only usable between onCreateView and onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.whatsnew.view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.viewpager.widget.ViewPager
import ui.whatsnew.WhatsNewPagerAdapter
import app.fragment.BaseMvpFragment
import coil.ImageLoader
import common.ActivityDestination
import app.ui6.ViewClickBinder
import databinding.WhatsnewFragmentBinding
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.insets.Edges
import app.insets.Padding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import logging.ErrorLogger
import app.whatsnew.WhatsNewPage
import mvp.Presenter
import app.callbacks5.FinishCallback
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.coil.NonAuthenticatingCoil
import nb.features.whatsnew.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import presentation.WhatsNewPresenter
import service.WhatsNewService
import app.ui.util.EventUtils
import app.ui.util.ActivityUtils
import util.getStatusBarHeight
import insets.setupEdgeToEdge
import identity.resolveThemeResourceId
import whatsnew.WhatsNewView
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as UiToolkitR

class WhatsNewFragment : BaseMvpFragment<WhatsNewView, WhatsNewPresenter>(), WhatsNewView {
    /**
     * Feature flags from Koin, checked to choose between edge-to-edge insets and the fixed
     * status-bar buffer.
     */
    private val featureFlags: FeatureFlags = get()
    private val config: AppVariant = KoinJavaComponent.get(AppVariant::class.java)

    /** The app variant, whose country and segment pick the become-a-customer page. */
    val appVariant: AppVariant
        get() = config
    /**
     * Lazily injected Coil loader with the non-authenticating qualifier, handed to the pager
     * adapter in setupPages.
     */
    private val imageLoader: ImageLoader by KoinJavaComponent.inject<ImageLoader>(
        ImageLoader::class.java,
        NonAuthenticatingCoil.qualifier
    )

    /**
     * Reads fragment.binding on every callback, so it must only fire while the fragment's view
     * exists.
     */
    class PageChangeListener(private val pager: ViewPager, private val fragment: WhatsNewFragment) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit

        // Scrolls the background in proportion to the pager's scroll position
        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            // Maps pager scroll onto the spare background width. Example: width 1000, position 1,
            // offsetPixels 250 give 1250. With 3 pages, scrollScale is 2000. A 1600 px background
            // gives contentScale 600, so the background scrolls to 600/2000*1250 = 375.
            val absoluteScroll = position * pager.width + offsetPixels.toFloat()
            val scrollScale = pager.width * ((pager.adapter?.count ?: 0) - 1)
            val contentScale = fragment.binding.scrollingBackgroundContainer.width - pager.width

            val l = contentScale.toFloat() / scrollScale * absoluteScroll
            fragment.binding.scrollingBackgroundScrollview.scrollTo(l.toInt(), 0)
        }

        // Logs the page view, then rebinds the buttons so that only the last page (index count -
        // 1) exits.
        override fun onPageSelected(position: Int) {
            fragment.trackScroll(position)
            val adapter = pager.adapter ?: return
            fragment.binding.whatsNewSecondaryButton.visibility = if (position != adapter.count - 1) View.VISIBLE else View.GONE
            val primaryButton = fragment.binding.whatsNewPrimaryButton
            if (position != adapter.count - 1) {
                primaryButton.text = fragment.getString(UiToolkitR.string.G_Next)
                ViewClickBinder.bind(primaryButton) { fragment.binding.whatsNewContent.currentItem += 1 }
            } else {
                primaryButton.text = fragment.getString(UiToolkitR.string.G_Got_It)
                ViewClickBinder.bind(primaryButton) { fragment.exitOrLogin() }
            }
        }
    }

    /**
     * Set in onAttach only when the activity implements FinishCallback; otherwise null, and
     * exitOrLogin falls through to the login screen.
     */
    private var host: FinishCallback? = null

    /**
     * Backing field for binding; non-null only between onCreateView and onDestroyView.
     */
    private var _binding: WhatsnewFragmentBinding? = null

    /**
     * requireNotNull throws IllegalArgumentException if the view is not created or already
     * destroyed.
     */
    val binding: WhatsnewFragmentBinding
        get() = requireNotNull(_binding)

    /**
     * Pages kept from showItems or saved state; they take priority over the arguments so loaded
     * content survives recreation.
     */
    private var pageList: List<WhatsNewPage>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostViewModel.run {
            progressBarColor = NccR.color.ncc_deep_blue
            subtitle = ""
            hideActions()
        }

        // Adds bottom padding for the navigation bar through the shared edge-to-edge helper.
        EdgeToEdge.fixBottomPadding(this, featureFlags, padding = Padding(0, 0, 2, Edges.BOTTOM))

        // Get pages
        val pages = pageList ?: arguments?.let {
            // API 33 and later use the typed overload; older versions fall back to the deprecated
            // unchecked call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayList(KEY_PAGES, WhatsNewPage::class.java)
            else
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<WhatsNewPage>(KEY_PAGES)
        }

        when {
            // Pages are already known, so the pager is filled at once and the saved position is
            // put back.
            pages != null -> {
                hostViewModel.run {
                    progressBarMax = R.drawable.whatsnew_background
                    setProgressCounterRange(requireContext().getColor(NccR.color.ncc_topnavi_item), 0)
                    clearNavigation()
                }
                setupPages(pages)
                // The position comes from onSaveInstanceState; without this step, rotation would
                // return to the first page.
                if (savedInstanceState != null) {
                    val page = savedInstanceState.getInt(KEY_PAGE_POSITION)
                    binding.whatsNewContent.currentItem = page
                    binding.whatsNewPageIndicator.setCurrentItem(page)
                }
            }

            else -> {
                // Stay hidden until the pages have been loaded
                parentFragmentManager.beginTransaction().hide(this).commit()

                // Fetches pages for the presenter's market and language. After 3000 ms with no
                // result, the timeout fails the stream into onLoadFailed. The subscription is
                // added to the presenter's disposables.
                val whatsNewPresenter = presenter as WhatsNewPresenter
                val presenterConfig = whatsNewPresenter.config
                whatsNewPresenter.disposables.add(
                    whatsNewPresenter.service.getPages(presenterConfig.market, presenterConfig.language)
                        .timeout(3000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { loadedPages -> whatsNewPresenter.onPagesLoaded(loadedPages) },
                            { error -> whatsNewPresenter.onLoadFailed(error) }
                        )
                )
            }
        }

        val arguments = arguments
        // Only a relaunched "what's new" screen gets the close button, which finishes the activity
        // through exitOrLogin.
        if (arguments?.getBoolean(KEY_IS_WHATS_NEW_RELAUNCH) == true) {
            binding.closeButton.run {
                visibility = View.VISIBLE
                setOnClickListener { exitOrLogin() }
            }
        }
    }

    /**
     * Picks the WHATS_NEW or WELCOME service by Koin qualifier and passes !isWhatsNew as the last
     * argument.
     */
    override fun createPresenter(): WhatsNewPresenter {
        val koinScope = getKoinScope()
        return WhatsNewPresenter(
            koinScope.get<WhatsNewService>(named(if (isWhatsNew) ServiceType.WHATS_NEW else ServiceType.WELCOME)),
            get<SharedPreferences>(), config, !isWhatsNew
        )
    }

    /**
     * Caches items so onSaveInstanceState can store them, then reveals the hidden fragment.
     * commitAllowingStateLoss lets the show go through even after state is saved, since the load
     * result is asynchronous.
     */
    override fun showItems(items: List<WhatsNewPage>) {
        pageList = items
        hostViewModel.run {
            progressBarMax = R.drawable.whatsnew_background
            setProgressCounterRange(requireContext().getColor(NccR.color.ncc_topnavi_item), 0)
            clearNavigation()
        }

        parentFragmentManager.beginTransaction().show(this).commitAllowingStateLoss()
        setupPages(items)
    }

    /**
     * Logs the failure and continues with no pages. setupPages then exits in "what's new" mode or
     * shows the default welcome page.
     */
    override fun showError(throwable: Throwable) {
        ErrorLogger.logError(throwable, "welcome_error", "failed to load content")
        showItems(emptyList())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves host null when the activity does not implement FinishCallback.
        host = context as? FinishCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to this fragment's lifecycle, so system back leaves through exitOrLogin instead of
        // plain popping.
        onBackPressedDispatcher.addCallback(this) { exitOrLogin() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = WhatsnewFragmentBinding.inflate(inflater, container, false)

        binding.apply {
            cydaliaLogo.secondIcon.drawable?.setTint(requireContext().getColor(requireContext().resolveThemeResourceId(
                NccR.attr.ncc_appBarText
            )))

            // With edge-to-edge, the buffer view is dropped and system insets become root padding;
            // otherwise the buffer is sized to the status bar.
            if (featureFlags.isEnabled(FeatureFlag.EDGE_TO_EDGE)) {
                buffer.visibility = View.GONE
                root.setupEdgeToEdge(featureFlags) { view, insets ->
                    view.updatePadding(top = insets.top, bottom = insets.bottom)
                }
            } else {
                buffer.updateLayoutParams {
                    height = resources.getStatusBarHeight()
                }
            }

            // Restores pageList before the button setup below reads it.
            if (savedInstanceState != null) {
                pageList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    savedInstanceState.getParcelableArrayList(KEY_PAGE_LIST, WhatsNewPage::class.java)
                else
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList<WhatsNewPage>(KEY_PAGE_LIST)
            }
        }

        when {
            // "What's new" mode: the primary button moves forward when more than one page is
            // already known, otherwise it exits; the secondary button always exits.
            isWhatsNew -> {
                binding.whatsNewButtons.visibility = View.VISIBLE
                val pages = pageList ?: arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        it.getParcelableArrayList(KEY_PAGES, WhatsNewPage::class.java)
                    else
                        @Suppress("DEPRECATION")
                        it.getParcelableArrayList<WhatsNewPage>(KEY_PAGES)
                }
                binding.whatsNewPrimaryButton.apply {
                    // Null pages count as 0, so the button exits until setupPages rebinds it for a
                    // loaded list of two or more.
                    if ((pages?.size ?: 0) > 1) {
                        text = getString(UiToolkitR.string.G_Next)
                        ViewClickBinder.bind(this) { binding.whatsNewContent.currentItem += 1 }
                    } else {
                        ViewClickBinder.bind(this) { exitOrLogin() }
                    }
                }
                ViewClickBinder.bind(binding.whatsNewSecondaryButton) { exitOrLogin() }
            }

            else -> {
                binding.welcomeButtons.visibility = View.VISIBLE
                ViewClickBinder.bind(binding.welcomePrimaryButton) { exitOrLogin() }
                // Goes through the back dispatcher, so the callback registered in onCreate can
                // handle it.
                ViewClickBinder.bind(binding.welcomeSecondaryButton) { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }
        }

        binding.whatsNewContent.addOnPageChangeListener(
            PageChangeListener(binding.whatsNewContent, this)
        )

        val ui = hostViewModel
        val activity = requireActivity()

        ui.run {
            resetProgress()
            showActionsPrimary()
        }
        ActivityUtils.applyDefaultStatusBarAppearance(activity)

        return binding.root
    }

    /**
     * Checked in order: a relaunch finishes the activity, then a FinishCallback host is notified,
     * else the login activity starts and this activity finishes.
     */
    fun exitOrLogin() {
        val arguments = arguments
        when {
            arguments?.getBoolean(KEY_IS_WHATS_NEW_RELAUNCH) == true -> {
                requireActivity().finish()
            }
            host != null -> {
                host?.onFinish()
            }
            else -> {
                startActivity(Intent(context, ActivityDestination.LOGIN_ACTIVITY.activityClass))
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding no longer holds the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied to ArrayList because the Bundle API takes that type.
        pageList?.let { outState.putParcelableArrayList(KEY_PAGE_LIST, ArrayList(it)) }
        // Reads _binding rather than binding, because state can be saved after the view is gone.
        _binding?.let { outState.putInt(KEY_PAGE_POSITION, it.whatsNewContent.currentItem) }
    }

    fun trackScroll(position: Int) {
        // Example: "what's new" mode at position 0 sends "whatsnew-scroll-view-1"; positions are
        // reported 1-based.
        EventUtils.sendEventWithDefaults(this, "${if (isWhatsNew) "whatsnew" else "welcome"}-scroll-view-${position + 1}")
    }

    /**
     * False when arguments are missing or the flag is absent, which selects welcome mode.
     */
    val isWhatsNew: Boolean
        get() = arguments?.getBoolean(KEY_IS_WHATS_NEW) == true

    /**
     * Replaces the pager adapter and resets the indicator and buttons for the given list.
     */
    fun setupPages(pages: List<WhatsNewPage>) {
        val pagesToShow = when {
            // An empty "what's new" list exits straight away. An empty welcome list is replaced by
            // one built-in page with the ready title and step-through text.
            pages.isEmpty() -> {
                if (isWhatsNew) {
                    exitOrLogin()
                    emptyList()
                } else listOf(WhatsNewPage(
                    title = getString(UiToolkitR.string.Welcome_Ready),
                    content = getString(UiToolkitR.string.Welcome_Step_Through),
                    image = "welcomedoor_illustration"))
            }
            else -> pages
        }

        val binding = binding
        val adapter = WhatsNewPagerAdapter(pagesToShow, imageLoader, isWhatsNew)
        binding.whatsNewContent.adapter = adapter
        // The pager does not report the first page as selected, so the primary button is bound
        // here for pages that arrived after onCreateView.
        if (isWhatsNew && pagesToShow.size > 1) {
            binding.whatsNewPrimaryButton.text = getString(UiToolkitR.string.G_Next)
            ViewClickBinder.bind(binding.whatsNewPrimaryButton) { binding.whatsNewContent.currentItem += 1 }
        }

        binding.whatsNewPageIndicator.apply {
            setViewPager(binding.whatsNewContent)
            setCurrentItem(0)
        }

        // Logs the page shown at first, since onPageSelected is not called for it.
        binding.whatsNewContent.invalidate()
        (binding.whatsNewContent.currentItem).let(::trackScroll)

        // With zero or one page there is nothing to swipe, so the indicator is hidden. The primary
        // button is shown, and the secondary button stays only in welcome mode.
        if (pagesToShow.size < 2) {
            binding.whatsNewPageIndicator.visibility = View.GONE
            binding.whatsNewPrimaryButton.visibility = View.VISIBLE
            binding.whatsNewSecondaryButton.visibility = if (isWhatsNew) View.GONE else View.VISIBLE
        }
    }

    /**
     * Bundle keys: the first three are for arguments, the last two for saved instance state. Only
     * KEY_IS_WHATS_NEW can be used from outside the class.
     */
    companion object {
        private const val KEY_PAGES = "feature_highlights_pages"
        const val KEY_IS_WHATS_NEW = "feature_highlights_is_whats_new"
        private const val KEY_IS_WHATS_NEW_RELAUNCH = "feature_highlights_is_whats_new_relaunch"

        private const val KEY_PAGE_POSITION = "key_page_position"
        private const val KEY_PAGE_LIST = "key_page_list"
    }
}
