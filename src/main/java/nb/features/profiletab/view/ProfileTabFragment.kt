/*
 * Drives the profile tab screen. It inflates and binds the layout, creates a ProfilePresenter from
 * injected dependencies, and implements view callbacks that the presenter uses to build, fill,
 * show and hide rows in a vertical stack of accordion sections. Once the view exists it starts the
 * profile load (agreements first, then the customer and signing-option availability together) and
 * the offer feed, and keeps both subscriptions in the presenter's disposables. showDialog builds
 * the whole accordion list. Later callbacks find sections and rows by view id, and two recorded
 * insertion indexes let rows be added to the settings and access sections afterwards. The binding
 * exists only from onCreateView to onDestroyView.
 */
package nb.features.profiletab.view

import androidx.core.view.MenuProvider
import B9.Analytics
import B9.AnalyticsKey
import B9.CustomData
import app.analytics2.InteractionEvent
import B9.ScreenInfo
import androidx.viewbinding.ViewBindings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import G9.Feature
import G9.FeatureFlags
import G9.MicroWebAppsUrlFactory
import H7.Presenter
import Hq.RxBus
import Jf.FrameLayoutFactory
import Kf.One2OneOffer
import app.display.One2OneOffer2
import Mf.BannerViews
import customer.Customer
import app.user2.UserSessionCache as CustomerCache
import androidx.fragment.app.Fragment
import profile.consent.ProfilePresenter
import app.ui.renderer.DisturbanceBanners
import app.ui.renderer.ListRenderer
import app.agreements.model.Agreement
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.SnackbarBuilder
import permissions.UserAuthorisationPermissions
import app.ui6.AppRoute
import app.ui6.onDebouncedClick
import app.altetec.AnalyticsTracker
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding2.NavbarBinding
import app.ui.padding2.EdgeToEdge
import app.payment.util.ContactPhoneUtils
import app.profile.listeners.IconLabelRow
import app.profile.listeners.MarginAttachListener
import app.profile.listeners.ProfileHeaderCallback
import app.profile.listeners.ProfileHeaderContainer
import app.profile.listeners.ProfileTabFirstClickListener
import app.profile.listeners.ProfileTabSecondClickListener
import app.profile.listeners.ProfileTabView
import app.fragment.HeaderOverlapFragment
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.customerinformation.view.EditContactInfoActivity
import nb.features.guidance.GuidanceController
import nb.features.profiletab.R
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui.util.LanguageNames
import app.ui.util.ThemeUtils
import app.guidance.GuidanceType
import app.bravelix.BraveLixBottomSheet
import da.GuidanceAnalytics
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * The fragment is both the presenter's view (ProfileTabView) and the disturbance-banner renderer
 * (ListRenderer), so it passes itself twice when banner rendering starts in onViewCreated.
 */
class ProfileTabFragment :
    HeaderOverlapFragment<ProfileTabView, ProfilePresenter>(), ProfileTabView, ScreenInfo, ListRenderer {

    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that go through requireBinding
     * throw while it is null. Methods that use binding?. do nothing instead.
     */
    private var binding: ProfileTabLayout? = null
    /**
     * Child count of the settings section right after the language row, recorded in showDialog.
     * navigateBack inserts its separator at this index and its row just after it, so they land
     * after the language row and before any dark-mode or what's-new rows.
     */
    private var appSettingsItemCount = 0
    /**
     * Child count of the access section right after the login/logout row and its separator,
     * recorded in showDialog. onRefresh inserts the confirmation-settings row at this index, so it
     * lands before the enrolments row.
     */
    private var accessSettingsItemCount = 0
    /**
     * Set to true when the parent fragment manager delivers a "BraveLixBottomSheet" result (see
     * onViewCreated). This class only writes it.
     */
    var pendingRefresh = false
    /** Set once the agreement switch sheet has been offered for this fragment (DispatchAction 14). */
    var profilesShown = false
    /**
     * Captured in onCreateMenu so that onPrepareMenu can bind and style the item's action view. It
     * stays null until the menu has been created.
     */
    private var logoutMenuItem: MenuItem? = null

    /**
     * Receives the renderList calls that this fragment gets as a ListRenderer.
     */
    private val viewDelegate = DisturbanceBanners()
    /**
     * Used to register CustomerCache instances that are created on demand in this class.
     */
    private val rxBus: RxBus = get()
    /**
     * Used for the market and country checks, the app version text, and the primary-email lookup.
     */
    val variant: AppVariant = get()
    private val offerHandler: FrameLayoutFactory = get()
    private val featureToggles: FeatureFlags = get()
    /**
     * Passed into the presenter; this class does not read it directly.
     */
    private val offerConfig: ItemStore = get()
    /**
     * Backs the collapse state of the accordions that are built with a preference key, and records
     * guidance as shown.
     */
    private val preferences: SharedPreferences = get()
    /**
     * Decides whether the notification-settings row and the access-and-identification section are
     * built.
     */
    private val permissionChecker: UserAuthorisationPermissions = get()
    val dataStore: GuidanceAnalytics = get()
    private val guidanceManager: GuidanceController = get()

    /**
     * Registered as a field initializer, which places the registration during fragment
     * construction, before the fragment is started, as the Activity Result API requires.
     */
    private val editContactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The callback ignores the result code, so the presenter is told the edit finished after
        // both a completed and a cancelled edit.
        if (presenter is ProfilePresenter) {
            (presenter as ProfilePresenter).onEditContactInfoFinished()
        }
    }

    /**
     * Resolved lazily, on first use in showDialog, where it decides whether the document-signing
     * and documents rows appear.
     */
    val documentSettings: AnalyticsTracker by inject()

    init {
        // Gives the fragment a non-null, empty arguments bundle from construction onward.
        arguments = Bundle()
    }

    /**
     * Every constructor argument comes from the injection container. The fourteenth uses
     * getOrNull, so a missing binding there gives null instead of an exception. The argument order
     * has to match ProfilePresenter's constructor, because most arguments are resolved by type
     * inference alone.
     */
    override fun createPresenter(): ProfilePresenter = ProfilePresenter(
        get(),
        get(),
        get(),
        variant,
        get(),
        get(),
        get(),
        featureToggles,
        get(),
        offerConfig,
        preferences,
        get(),
        get(),
        getKoin().getOrNull(),
        get()
    )

    /**
     * The same "/profile-tab" path is used for banner rendering in onViewCreated and for the
     * red-dot analytics event in showDialog.
     */
    override fun getCategory(): String? = "/profile-tab"

    override fun getUrl(): String? = null

    /**
     * The screen title comes from the shared toolkit's G_Profile string.
     */
    override fun getText2(): CharSequence? = getString(UiToolkitR.string.G_Profile)

    /**
     * Lookups run in layout order. Each one records its id in missingId first, so the first null
     * stops the chain and that id's resource name goes into the exception. For example, if
     * profile_menu_spinner is absent, the first three lookups succeed and the message names
     * profile_menu_spinner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.profile_tab_v2, container, false)
        // Binds the layout by hand; the id of the first missing view ends up in the error message
        var missingId = R.id.accordion_container
        val accordionContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
        if (accordionContainer != null) {
            missingId = R.id.disturbance_messages_container
            val disturbanceMessagesContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
            if (disturbanceMessagesContainer != null) {
                missingId = R.id.limited_access_notification
                val limitedAccessNotification = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (limitedAccessNotification != null) {
                    missingId = R.id.profile_menu_spinner
                    val profileMenuSpinner = ViewBindings.findChildViewById<NccActivityIndicator>(view, missingId)
                    if (profileMenuSpinner != null) {
                        // The layout root must be a NestedScrollView, otherwise this cast throws
                        // ClassCastException. The root is then passed to the binding both as root
                        // and as profileScrollView.
                        val profileScrollView = view as NestedScrollView
                        missingId = R.id.profile_tab_container
                        val profileTabContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                        if (profileTabContainer != null) {
                            binding = ProfileTabLayout(
                                profileScrollView,
                                accordionContainer,
                                disturbanceMessagesContainer,
                                limitedAccessNotification,
                                profileMenuSpinner,
                                profileScrollView,
                                profileTabContainer
                            )
                            return requireBinding().root
                        }
                    }
                }
            }
        }
        // Only reached when one of the lookups returned null. missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Order matters. The binding must exist (from onCreateView) before any requireBinding call,
     * and the header container must be set before the menu's onPrepareMenu reads its collapsed
     * state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders disturbance banners for Feature.PROFILE_TAB into the dedicated container. The
        // fragment is passed both as the host and as the renderer, so the rendering ends up in
        // renderList and viewDelegate.
        ListRenderer.ListRendererDefaults.renderWithDefaults(
            this,
            this,
            "/profile-tab",
            requireBinding().disturbanceMessagesContainer,
            listOf(Feature.PROFILE_TAB),
            false,
            0
        )

        // Installs a ProfileHeaderContainer as the overlapping header. The headerContainer
        // property only returns a header of this type, so the braveLix and dialog callbacks depend
        // on this step.
        val topHeaderContainer = ProfileHeaderContainer(requireContext())
        setHeaderContainer(topHeaderContainer, false)
        // Removes the accordion list's top margin and the tab container's top padding, so the list
        // starts directly under the overlapping header.
        val accordionContainer = requireBinding().accordionContainer
        val params = accordionContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        accordionContainer.layoutParams = params

        val profileTabContainer = requireBinding().profileTabContainer
        profileTabContainer.setPadding(
            profileTabContainer.paddingLeft,
            0,
            profileTabContainer.paddingRight,
            profileTabContainer.paddingBottom
        )
        // The collapse callback gets both the header and this fragment, so changes in the header's
        // collapsed state can reach the fragment.
        topHeaderContainer.setCollapseListener(ProfileHeaderCallback(topHeaderContainer, this))

        // Applies edge-to-edge window insets to the scroll view, depending on the injected feature
        // flags.
        EdgeToEdge.applyInsets(requireBinding().profileScrollView, featureToggles) { _, _, _ -> false }
        // Setup logout menu item
        requireActivity().addMenuProvider(object : MenuProvider {
            // The logout action lives in the activity's menu. It is tied to viewLifecycleOwner
            // with state RESUMED, so the item is shown only while this view is resumed and is
            // removed with the view.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.profile_logout_menu, menu)
                // Keeps a reference to the item so that onPrepareMenu can reach its custom action
                // view.
                logoutMenuItem = menu.findItem(R.id.profile_logout)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Returns early if onCreateMenu has not yet found the item. The item's action view
                // must exist, or requireNotNull throws.
                val it: MenuItem = logoutMenuItem ?: return
                val actionView = requireNotNull(it.actionView)
                val navbarBinding = NavbarBinding.bind(actionView)
                val itemTitle = getText(UiToolkitR.string.G_Logout)
                with(navbarBinding.root) {
                    contentDescription = itemTitle
                    isEnabled = true
                    // The logout click is handled here on the action view root, with debouncing,
                    // instead of in onMenuItemSelected.
                    onDebouncedClick { (presenter as ProfilePresenter).onLogoutClick() }
                }
                navbarBinding.navbarIcon.apply {
                    setImageResource(UiToolkitR.drawable.logout)
                    visibility = View.VISIBLE
                }
                navbarBinding.navbarText.apply {
                    setText(UiToolkitR.string.G_Logout)
                    // The label is hidden while the header is collapsed, and also when no
                    // ProfileHeaderContainer is installed, because a null header falls back to
                    // true. Only the icon is then visible.
                    visibility = if (headerContainer?.isCollapsed ?: true) View.GONE else View.VISIBLE
                }
            }

            // Reports the logout id as handled so that other menu providers do not act on it. The
            // click itself is handled on the action view.
            override fun onMenuItemSelected(menuItem: MenuItem) =
                menuItem.itemId == R.id.profile_logout
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Listens on the parent fragment manager, where setItems also shows the bottom sheet, and
        // uses this fragment as the lifecycle owner.
        parentFragmentManager.setFragmentResultListener(
            "BraveLixBottomSheet",
            this
        ) { _, _ -> pendingRefresh = true }

        // Shows the loading indicator through the presenter's attached view before the load
        // starts. doFinally below hides it again.
        val profilePresenter = presenter as ProfilePresenter
        profilePresenter.attachedView().setVisible(true)
        // Converting to an Observable and mapping each item to an empty Completable gives a
        // Completable that ignores the agreements. It completes when the fetch succeeds and errors
        // when the fetch fails, so the following steps wait for the fetch without using its value.
        val agreementsLoaded = profilePresenter.backendCommunicator.fetchAgreements()
            .toObservable()
            .flatMapCompletable { Completable.complete() }
        val customerLoaded = profilePresenter.userSessionCache.loadCustomer()
        val presenterFlags = profilePresenter.featureFlags
        // Signing settings are available when SIGNING_METHOD_SELECTION is on. Otherwise they
        // depend on ORDER_CONFIRMATION_SETTINGS: with that flag on and a non-null
        // orderConfirmationSettings, its isAvailable result is used. In every other case the
        // answer is false.
        val signingSettingsAvailable: Single<Boolean> =
            if (presenterFlags.isEnabled(FeatureFlag.SIGNING_METHOD_SELECTION)) {
                Single.just(true)
            } else if (presenterFlags.isEnabled(FeatureFlag.ORDER_CONFIRMATION_SETTINGS)) {
                val orderConfirmationSettings = profilePresenter.orderConfirmationSettings
                if (orderConfirmationSettings != null) {
                    orderConfirmationSettings.isAvailable()
                } else {
                    Single.just(false)
                }
            } else {
                Single.just(false)
            }
        // Customer and availability are loaded only after agreements complete, and zip waits for
        // both. doFinally hides the spinner on success, on error and on disposal. A failed
        // agreements fetch skips both loads and goes directly to onProfileLoadFailed.
        val profileLoading = agreementsLoaded
            .andThen(Single.zip(customerLoaded, signingSettingsAvailable) { customer, signingAvailable ->
                customer to signingAvailable
            })
            .doFinally { profilePresenter.attachedView().setVisible(false) }
            .subscribe(
                { profilePresenter.onProfileLoaded(it.first, it.second) },
                { profilePresenter.onProfileLoadFailed(it) }
            )
        // Both subscriptions are kept in the presenter's disposables, so their lifetime follows
        // the presenter instead of this view.
        val disposables = profilePresenter.disposables
        disposables.add(profileLoading)
        val offerFeed = profilePresenter.offerFeed
        // The OFFER_V3 remote-config key chooses between redeemable and active offers for the same
        // "NDHM_PROFILE" key. In both branches an error hides the offer.
        if (profilePresenter.remoteConfig.isEnabled(RemoteConfigKey.OFFER_V3)) {
            disposables.add(
                offerFeed.redeemableOffers("NDHM_PROFILE").subscribe(
                    { profilePresenter.showOfferV3(it) },
                    { profilePresenter.hideOffer() }
                )
            )
        } else {
            disposables.add(
                offerFeed.activeOffers("NDHM_PROFILE").subscribe(
                    { profilePresenter.showOffer(it) },
                    { profilePresenter.hideOffer() }
                )
            )
        }
        // Registers the presenter on the bus only after the subscriptions above have been started.
        profilePresenter.rxBus.register(profilePresenter)
    }

    /**
     * Adds the confirmation-settings row to the access section, if that section exists (it is
     * built only with the AUTHENTICATION_SETTINGS permission). Both views are inserted at the same
     * index, so the second insert pushes the separator down. Example: login row 0, separator 1,
     * index 2. The result is the new row at 2, the separator at 3 and enrolments at 4.
     */
    override fun onRefresh() {
        binding?.accordionContainer
            ?.findViewById<NccAccordionView?>(R.id.access_and_identification)
            ?.contentContainer
            ?.run {
                val item = createNavigationItem(
                    fragment = this@ProfileTabFragment,
                    title = context.getString(UiToolkitR.string.G_Confirmation_settings),
                    iconId = R.drawable.profile_tab_signing,
                    route = AppRoute.SIGNING_SETTINGS_FRAGMENT,
                    analyticsName = "open-signing-method-selection-settings"
                )
                addView(NccSeparator(context), accessSettingsItemCount)
                addView(item, accessSettingsItemCount)
            }
    }

    /**
     * Builds an icon row whose click goes through ProfileTabFirstClickListener with the route and
     * analytics name. Several sections use it for plain navigation rows.
     */
    private fun createNavigationItem(
        fragment: ProfileTabFragment,
        title: String,
        iconId: Int,
        route: AppRoute,
        analyticsName: String?
    ): NccSingleTextItem {
        return NccSingleTextItem.createWithIcon(fragment.requireContext(), title, iconId)
            .apply { setOnClickListener(ProfileTabFirstClickListener(fragment, route, analyticsName)) }
    }

    override fun renderList(
        fragment: Fragment,
        screenPath: String,
        container: LinearLayout?,
        features: List<*>?,
        isCompact: Boolean,
        isDismissible: Boolean,
        isAnimated: Boolean
    ) {
        // Forwards the call unchanged to the DisturbanceBanners instance.
        viewDelegate.renderList(
            fragment,
            screenPath,
            container,
            features,
            isCompact,
            isDismissible,
            isAnimated
        )
    }

    /**
     * Restores the contact section's interactive state: the missing-info subtitle, the Edit
     * footer, and clickable e-mail and phone rows. refreshHeader undoes each of these.
     */
    override fun showContent() {
        val accordionContainer = requireBinding().accordionContainer
        // The contact section exists only if showDialog found a cached customer, so each lookup
        // here may find nothing and is skipped.
        accordionContainer.findViewById<NccAccordionView?>(R.id.contact_accordion)?.run {
            visibility = View.VISIBLE
            subtitle = buildContactSubtitle()
            footer = requireContext().getString(UiToolkitR.string.G_Edit)
        }

        accordionContainer.findViewById<NccDoubleTextItem?>(R.id.profile_tab_customer_email)?.run {
            isClickable = true
        }

        accordionContainer.findViewById<NccDoubleTextItem?>(R.id.profile_tab_customer_phone)?.run {
            isClickable = true
        }
    }

    /**
     * Shows the limited-access notice when checked is true and hides it otherwise.
     */
    override fun setSwitchChecked(checked: Boolean) {
        requireBinding().limitedAccessNotification.visibility =
            if (checked) View.VISIBLE
            else View.GONE
    }

    /**
     * Keeps the contact section visible but clears its subtitle and footer and makes the e-mail
     * and phone rows non-clickable.
     */
    override fun refreshHeader() {
        val accordionContainer = requireBinding().accordionContainer
        accordionContainer.findViewById<NccAccordionView?>(R.id.contact_accordion)?.run {
            visibility = View.VISIBLE
            subtitle = ""
            footer = ""
        }

        accordionContainer.findViewById<NccDoubleTextItem?>(R.id.profile_tab_customer_email)?.run {
            isClickable = false
        }

        accordionContainer.findViewById<NccDoubleTextItem?>(R.id.profile_tab_customer_phone)?.run {
            isClickable = false
        }
    }

    /**
     * Shows the agreement-switch guidance anchored to the header's braveLix layout. post delays
     * this until after the next layout pass, when the anchor has a size. Dismissing the guidance
     * calls braveLixGuidanceDismissed. Nothing happens without a ProfileHeaderContainer or its
     * layout.
     */
    override fun clearState() {
        headerContainer?.braveLixLayout?.let { braveLixLayout ->
            braveLixLayout.post {
                dataStore.show(
                    requireActivity(),
                    requireContext().getString(UiToolkitR.string.ChangeAgreement_Guidance_Description),
                    braveLixLayout,
                    ::braveLixGuidanceDismissed
                )
            }
        }
    }

    /**
     * Makes the header's braveLix layout visible and clickable. A click asks the presenter to open
     * it.
     */
    override fun hideProgress() {
        headerContainer
            ?.braveLixLayout?.apply {
                visibility = View.VISIBLE
                onDebouncedClick { (presenter as ProfilePresenter).openBraveLix() }
            }
    }

    /**
     * Builds an offer banner in the activity. Its two callbacks open or hide the offer through the
     * presenter. setCategory does the same for the second offer type.
     */
    override fun setUserData(offer: One2OneOffer) {
        val currentActivity = activity
        val banner = offerHandler.create(
            requireActivity(),
            offer,
            { (presenter as ProfilePresenter).openOffer() },
            { (presenter as ProfilePresenter).hideOffer() }
        )
        BannerViews.showBanner(currentActivity, banner)
    }

    override fun setCategory(offer: One2OneOffer2) {
        val currentActivity = activity
        val banner = offerHandler.create(
            requireActivity(),
            offer,
            { (presenter as ProfilePresenter).openOffer() },
            { (presenter as ProfilePresenter).hideOffer() }
        )
        BannerViews.showBanner(currentActivity, banner)
    }

    /**
     * Appends the current-version line to the settings section.
     */
    override fun hideHeader() {
        addVersionText()
    }

    /**
     * Builds the whole accordion list. Each call adds a fresh set of sections to
     * accordionContainer, and views already in it are not removed. The other view callbacks find
     * these sections and rows by id, so they only act after this method has run.
     */
    override fun showDialog(subheading: String?, bodyText: String?) {
        headerContainer?.binding?.run {
            tvSubheading.text = subheading ?: ""
            // The body text is only set and shown when it is non-empty. Otherwise the view keeps
            // its previous text and visibility.
            if (!bodyText.isNullOrEmpty()) {
                tvBodyText.run {
                    visibility = View.VISIBLE
                    text = bodyText
                }
            }
        }

        requireBinding().accordionContainer
            .apply {
                // The customer cache is shared and created on first use
                if (CustomerCache.instance == null) {
                    val cache = CustomerCache(rxBus)
                    rxBus.register(cache)
                    CustomerCache.instance = cache
                }
                // When no customer is cached, no contact section is built, and an error snackbar
                // reports the failed load instead.
                val userInfo: Customer? = CustomerCache.instance!!.userInfo
                when {
                    userInfo != null -> {
                        addView(
                            NccAccordionView(requireContext()).apply {
                                id = R.id.contact_accordion
                                title = requireContext().getString(UiToolkitR.string.ProfileTab_Title)

                                initiallyCollapsed = false
                                collapsible = false
                                canAdjustMargins = false
                                contentContainer.let { container ->
                                    container.addView(
                                        NccDoubleTextItem.create(
                                            container.context,
                                            (presenter as ProfilePresenter).getEmail(
                                                requireContext()
                                                    .getString(UiToolkitR.string.ProfileTab_Add_Email)
                                            ),
                                            container.context.getString(UiToolkitR.string.ProfileTab_Email),
                                            false,
                                            R.drawable.profile_tab_email,
                                            true
                                        ).apply {
                                            id = R.id.profile_tab_customer_email
                                            // The boolean tells openEditContactInfo which field to
                                            // edit: false for e-mail here, true for the phone row
                                            // below.
                                            setOnClickListener { openEditContactInfo(false) }
                                        }
                                    )
                                    container.addView(NccSeparator(container.context))
                                    container.addView(
                                        NccDoubleTextItem.create(
                                            container.context,
                                            (presenter as ProfilePresenter).getPhoneNumber(
                                                requireContext()
                                                    .getString(UiToolkitR.string.ProfileTab_Add_PhoneNumber)
                                            ),
                                            container.context
                                                .getString(UiToolkitR.string.ProfileTab_PhoneNumber),
                                            false,
                                            R.drawable.profile_tab_phone,
                                            true
                                        ).apply {
                                            id = R.id.profile_tab_customer_phone
                                            setOnClickListener { openEditContactInfo(true) }
                                        }
                                    )
                                }
                                footer = requireContext().getString(UiToolkitR.string.G_Edit)
                                hideEmptyFooter = true
                                onMainClickListener = { (presenter as ProfilePresenter).onContactInfoClick() }
                                // The subtitle carries the missing-contact hint built by
                                // buildContactSubtitle.
                                subtitle = buildContactSubtitle()

                                // Layout params are only set up once the accordion is in a parent.
                                // When the view is already attached, the margins are set now.
                                // Otherwise they are left to a MarginAttachListener that runs on
                                // attach.
                                if (isAttachedToWindow) {
                                    val margin = resources.getDimensionPixelSize(NccR.dimen.ncc_margin_small)
                                    val params = layoutParams as ViewGroup.MarginLayoutParams
                                    params.apply {
                                        topMargin = 0
                                        leftMargin = margin
                                        rightMargin = margin
                                        bottomMargin = margin
                                    }
                                    layoutParams = params
                                } else {
                                    // The accordion is passed twice, as the view and as the
                                    // listener's target.
                                    addOnAttachStateChangeListener(MarginAttachListener(this, this))
                                }
                            }
                        )
                        if (CustomerCache.instance == null) {
                            val cache = CustomerCache(rxBus)
                            rxBus.register(cache)
                            CustomerCache.instance = cache
                        }
                        // Sends a single "/profile-tab" analytics event that reports which contact
                        // fields are missing. An empty primary phone or primary e-mail counts as
                        // missing. Example: with no primary phone and an e-mail present, WA_MISC_1
                        // is "red-dot-phonenumber-missing" and WA_MISC_2 is "visible". Only when
                        // both are present is it "red-dot-not-visible" with "hidden".
                        CustomerCache.instance!!.userInfo?.let {
                            val emptyMobileList = ContactPhoneUtils.primaryPhoneNumber(it.phoneNumbers)
                                .isEmpty()
                            val emptyHomeEmailList = ContactPhoneUtils.primaryEmail(it.emails, variant)
                                .isEmpty()
                            val customData = CustomData()
                            when {
                                emptyMobileList && emptyHomeEmailList -> {
                                    customData.put(AnalyticsKey.WA_MISC_1, "red-dot-email-and-phone-missing")
                                    customData.put(AnalyticsKey.WA_MISC_2, "visible")
                                }
                                emptyMobileList -> {
                                    customData.put(AnalyticsKey.WA_MISC_1, "red-dot-phonenumber-missing")
                                    customData.put(AnalyticsKey.WA_MISC_2, "visible")
                                }
                                emptyHomeEmailList -> {
                                    customData.put(AnalyticsKey.WA_MISC_1, "red-dot-email-missing")
                                    customData.put(AnalyticsKey.WA_MISC_2, "visible")
                                }
                                else -> {
                                    customData.put(AnalyticsKey.WA_MISC_1, "red-dot-not-visible")
                                    customData.put(AnalyticsKey.WA_MISC_2, "hidden")
                                }
                            }
                            EventUtils.sendEvent(this@ProfileTabFragment, "/profile-tab", customData)
                        }
                    }

                    else -> showTitle(resources.getString(UiToolkitR.string.G_Error_InDataLoading))
                }

                // Each documents row is built only when its conditions hold and is otherwise null.
                // The documents section is added only if at least one row exists.
                val eSalaryItem =
                    if (featureToggles.isEnabled(FeatureFlag.ESALARY))
                        createNavigationItem(
                            fragment = this@ProfileTabFragment,
                            title = requireContext().getString(UiToolkitR.string.More_Menu_Salary_Data),
                            iconId = UiToolkitR.drawable.profile_tab_e_salary,
                            route = AppRoute.ESALARY_FRAGMENT,
                            analyticsName = "open-e-salary"
                        )
                    else null

                // Document signing needs both the tracker's canSignDocuments and the
                // DOCUMENT_SIGNING_IN_PROFILE_TAB flag.
                val documentSignings =
                    if (documentSettings.canSignDocuments() &&
                        featureToggles.isEnabled(FeatureFlag.DOCUMENT_SIGNING_IN_PROFILE_TAB)
                    )
                        NccSingleTextItem.createWithIcon(
                            requireContext(),
                            requireContext().getString(UiToolkitR.string.DocumentSigning_Title),
                            UiToolkitR.drawable.profile_tab_agreements
                        ).apply {
                            onDebouncedClick { (presenter as ProfilePresenter).onDocumentSigningClick() }
                        }
                    else null

                val eDocuments =
                    if (featureToggles.isEnabled(FeatureFlag.DOCUMENTS_OVERVIEW_IN_PROFILE_TAB) &&
                        documentSettings.canReadDocuments()
                    )
                        NccSingleTextItem.createWithIcon(
                            requireContext(),
                            requireContext().getString(UiToolkitR.string.ProfileTab_Documents_MWA),
                            R.drawable.profile_tab_documents
                        ).apply {
                            onDebouncedClick { (presenter as ProfilePresenter).onDocumentsClick() }
                        }
                    else null

                // With all three rows null, no documents section is created.
                if (eSalaryItem != null ||
                    documentSignings != null ||
                    eDocuments != null
                ) {

                    val documents =
                        NccAccordionView(requireContext()).apply {
                            title = requireContext().getString(UiToolkitR.string.ProfileTab_Documents)
                            initiallyCollapsed = false
                            collapsible = false
                            contentContainer.run {
                                // A separator goes in only when a row was already added above.
                                // Example: with no e-salary row, signing and documents give
                                // signing, separator, documents, with no leading separator.
                                if (eSalaryItem != null) addView(eSalaryItem)

                                if (documentSignings != null) {
                                    if (eSalaryItem != null)
                                        addView(NccSeparator(context))
                                    addView(documentSignings)
                                }

                                if (eDocuments != null) {
                                    if (eSalaryItem != null || documentSignings != null)
                                        addView(NccSeparator(context))
                                    addView(
                                        eDocuments
                                    )
                                }
                            }
                            hideEmptyFooter = true
                        }

                    addView(documents)
                }

                // The preference key passed to this constructor names the stored collapse state
                // for the section. The id lets navigateBack, showList and addVersionText find it
                // later.
                val settings: NccAccordionView =
                    NccAccordionView(
                        requireContext(), preferences,
                        "app_settings_collapse_state_key"
                    ).apply {
                        id = R.id.app_settings_accordion
                        title = requireContext().getString(UiToolkitR.string.ProfileTab_Settings)

                        initiallyCollapsed = false
                        collapsible = false

                        // The notification-settings row and its trailing separator need the
                        // NOTIFICATIONS_SETTINGS_WRITE permission, checked under the
                        // NOTIFICATIONS_SETTINGS_PERMISSIONS flag.
                        contentContainer.let { container ->
                            if (permissionChecker.hasPermission(
                                    UserAuthorisationPermissions.PermissionType.NOTIFICATIONS_SETTINGS_WRITE,
                                    FeatureFlag.NOTIFICATIONS_SETTINGS_PERMISSIONS
                                )
                            ) {
                                container.addView(
                                    NccSingleTextItem.createWithIcon(
                                        requireContext(),
                                        container.context
                                            .getString(UiToolkitR.string.G_Household_Notifications_Mobile),
                                        R.drawable.profile_tab_notification
                                    ).apply {
                                        onDebouncedClick {
                                            (presenter as ProfilePresenter).onNotificationSettingsClick()
                                        }
                                    }
                                )
                                container.addView(NccSeparator(container.context))
                            }
                            // Shows the selected language next to the label when the app offers several
                            val languageVariant = (presenter as ProfilePresenter).variant
                            // Example: in a multi-language variant the row reads "<language
                            // label>: <language name>". Otherwise it is the label alone.
                            val languageTitle = if (languageVariant.isMultiLanguage) {
                                String.format(
                                    "%s: %s",
                                    requireContext().getString(UiToolkitR.string.G_Household_Language_Mobile),
                                    LanguageNames.getLanguageName(requireContext(), languageVariant.language)
                                )
                            } else {
                                requireContext().getString(UiToolkitR.string.G_Household_Language_Mobile)
                            }
                            container.addView(
                                NccSingleTextItem.createWithIcon(
                                    container.context,
                                    languageTitle,
                                    R.drawable.profile_tab_language
                                ).apply {
                                    setOnClickListener { (presenter as ProfilePresenter).onAppLanguageClick() }
                                }
                            )

                            // Recorded here so that later insertions from navigateBack come
                            // directly after the language row. This holds even when the dark-mode
                            // row below is present.
                            appSettingsItemCount = contentContainer.childCount
                            (presenter as ProfilePresenter)
                                .loadFeatureWeek()
                            // The dark-mode switch is added only when both conditions hold. Its
                            // checked state is read from the "nightMode" boolean, which defaults
                            // to false.
                            if (variant.marketId() == 0 && Build.VERSION.SDK_INT == 28) {
                                container.addView(NccSeparator(container.context))
                                container.addView(
                                    NccSingleTextItem(container.context, 1163752692).apply {
                                        primaryText = container.context
                                            .getString(UiToolkitR.string.Settings_DarkMode_Title)
                                        itemEnabled = true
                                        itemChecked = KoinJavaComponent
                                            .get<SharedPreferences>(SharedPreferences::class.java)
                                            .getBoolean("nightMode", false)
                                        setAirySpacing(false)
                                        // Each toggle stores the new value and recreates the
                                        // hosting activity when the context is an Activity, so the
                                        // change takes effect on recreation.
                                        setSwitchOnCheckedListener { _, isChecked ->
                                            KoinJavaComponent
                                                .get<SharedPreferences>(SharedPreferences::class.java)
                                                .edit()
                                                .putBoolean("nightMode", isChecked)
                                                .apply()
                                            (container.context as? Activity)?.recreate()
                                        }
                                    }
                                )
                            }
                            // loadWhatsNew runs only under the same market check. Its result is
                            // expected back through showList, which appends to this section.
                            if (variant.marketId() == 0) {
                                (presenter as ProfilePresenter)
                                    .loadWhatsNew()
                            }
                        }
                        hideEmptyFooter = true
                    }
                addView(settings)

                // The access-and-identification section is built only with the
                // AUTHENTICATION_SETTINGS permission. Without it, the section id is absent and
                // onRefresh finds nothing.
                if (permissionChecker.hasPermission(UserAuthorisationPermissions.PermissionType.AUTHENTICATION_SETTINGS))
                    addView(
                        NccAccordionView(
                            requireContext(), preferences,
                            "access_and_identification_settings_collapse_state_key"
                        ).apply {
                            id = R.id.access_and_identification
                            title =
                                getString(UiToolkitR.string.ProfileTab_Access_And_Identification)

                            initiallyCollapsed = false
                            collapsible = false

                            contentContainer.let { container ->
                                if (featureToggles.isEnabled(FeatureFlag.SHOW_MTA_USER_ID)) {
                                    container.addView(
                                        NccSingleTextItem.createWithIcon(
                                            requireContext(),
                                            getString(UiToolkitR.string.ProfileTab_View_Your_UserId),
                                            R.drawable.profile_tab_show_user_id
                                        ).apply {
                                            onDebouncedClick {
                                                (presenter as ProfilePresenter).onMtaIdentifierClick()
                                            }
                                        }
                                    )
                                    container.addView(NccSeparator(container.context))
                                }
                                container.addView(
                                    createNavigationItem(
                                        fragment = this@ProfileTabFragment,
                                        title = container.context
                                            .getString(UiToolkitR.string.Settings_Login_And_Logout),
                                        iconId = R.drawable.profile_tab_login_logout,
                                        route = AppRoute.LOGIN_AND_LOGOUT_FRAGMENT,
                                        analyticsName = "open-login-logout-settings"
                                    )
                                )

                                container.addView(NccSeparator(container.context))
                                // Taken after the login row's separator, so onRefresh inserts
                                // before the enrolments row. Example: with the user-id row enabled
                                // the count is 4; without it, 2.
                                accessSettingsItemCount = container.childCount
                                container.addView(
                                    createNavigationItem(
                                        fragment = this@ProfileTabFragment,
                                        title = container.context
                                            .getString(UiToolkitR.string.Enrolments_My_Enrolments),
                                        iconId = R.drawable.profile_tab_trusted_devices,
                                        route = AppRoute.ENROLMENTS_FRAGMENT,
                                        analyticsName = "open-trusted-devices-settings"
                                    )
                                )
                                // BOOS and OPEN_BANK_ID_SE_MWA_FROM_PROFILE each add a row with
                                // the same label. The first has an open-app trailing icon, the
                                // second none. With both flags on, both rows are shown.
                                if (featureToggles.isEnabled(FeatureFlag.BOOS)) {
                                    container.addView(NccSeparator(container.context))
                                    container.addView(
                                        IconLabelRow(
                                            requireContext(),
                                            getString(UiToolkitR.string.ProfileTab_BankID),
                                            R.drawable.bank_id_se,
                                            UiToolkitR.drawable.ic_open_app,
                                            ThemeUtils.resolveAttribute(
                                                container.context,
                                                NccR.attr.ncc_buttonFlatText
                                            )
                                        ).apply {
                                            onDebouncedClick {
                                                (presenter as ProfilePresenter)
                                                    .openBoos(
                                                        this@ProfileTabFragment
                                                    )
                                            }
                                        }
                                    )
                                }
                                if (featureToggles.isEnabled(
                                        FeatureFlag.OPEN_BANK_ID_SE_MWA_FROM_PROFILE
                                    )
                                ) {
                                    container.addView(NccSeparator(container.context))
                                    container.addView(
                                        IconLabelRow(
                                            requireContext(),
                                            getString(UiToolkitR.string.ProfileTab_BankID),
                                            R.drawable.bank_id_se,
                                            null,
                                            ThemeUtils.resolveAttribute(
                                                container.context,
                                                NccR.attr.ncc_buttonFlatText
                                            )
                                        ).apply {
                                            onDebouncedClick {
                                                (presenter as ProfilePresenter)
                                                    .openBankIdSe(this@ProfileTabFragment)
                                            }
                                        }
                                    )
                                }
                                // Each optional row adds its own leading separator, so separators
                                // appear only between rows that are present.
                                if (featureToggles.isEnabled(
                                        FeatureFlag.MY_BANK_ID_PROFILE_MENU
                                    )
                                ) {
                                    container.addView(NccSeparator(container.context))
                                    container.addView(
                                        NccSingleTextItem.createWithIcon(
                                            requireContext(),
                                            getString(UiToolkitR.string.G_BankID),
                                            R.drawable.profile_tab_trusted_devices
                                        ).apply {
                                            onDebouncedClick {
                                                (presenter as ProfilePresenter)
                                                    .onBankIDClick()
                                            }
                                        }
                                    )
                                }
                            }
                            hideEmptyFooter = true
                        }
                    )

                // The benefits section is built hidden. showProgress makes it visible through its
                // id.
                addView(
                    NccAccordionView(
                        requireContext(), preferences,
                        "benefits_collapse_state_key"
                    ).apply {
                        id = R.id.benefits_accordion
                        title = getString(UiToolkitR.string.ProfileTab_Benefits)

                        initiallyCollapsed = false
                        collapsible = false
                        // It stays GONE until showProgress runs.
                        visibility = View.GONE

                        contentContainer.let { container ->
                            container.addView(
                                NccSingleTextItem.createWithIcon(
                                    requireContext(),
                                    getString(UiToolkitR.string.Investment_Services),
                                    R.drawable.other_service
                                ).apply {
                                    onDebouncedClick {
                                        (presenter as ProfilePresenter).onOtherInvestmentServicesClick()
                                    }
                                }
                            )
                        }
                        hideEmptyFooter = true
                    }
                )

                // The consent row gets the id consent_item, which setLoading uses to show or hide
                // it. The legal row has no id.
                addView(
                    NccAccordionView(
                        requireContext(), preferences,
                        "others_collapse_state_key"
                    ).apply {
                        title = requireContext().getString(UiToolkitR.string.ProfileTab_Other)

                        initiallyCollapsed = false
                        collapsible = false

                        contentContainer.let { container ->
                            container.addView(
                                createSimpleItem(
                                    name = container.context
                                        .getString(UiToolkitR.string.Settings_marketing_consent_title),
                                    route = AppRoute.PROFILE_CONSENT_SELECTION_FRAGMENT,
                                    analyticsName = "open-consent-settings",
                                    id = R.id.consent_item
                                )
                            )
                            container.addView(NccSeparator(container.context))
                            container.addView(
                                createSimpleItem(
                                    name = container.context.getString(UiToolkitR.string.G_Legal),
                                    route = AppRoute.LEGAL_MENU_FRAGMENT,
                                    analyticsName = "open-examplebank-legal",
                                    id = null
                                )
                            )
                        }
                        hideEmptyFooter = true
                    }
                )
            }
    }

    /**
     * Reveals the benefits section built hidden in showDialog. Nothing happens before that or
     * after the view is destroyed.
     */
    override fun showProgress() {
        binding?.accordionContainer
            ?.findViewById<NccAccordionView?>(R.id.benefits_accordion)
            ?.apply { visibility = View.VISIBLE }
    }

    /**
     * Hides the contact section. Unlike most lookups here, this one goes through requireBinding,
     * so it throws when the view is gone.
     */
    override fun onSelected() {
        requireBinding().accordionContainer
            .findViewById<NccAccordionView?>(R.id.contact_accordion)
            ?.visibility = View.GONE
    }

    /**
     * Shows the consent row when isLoading is true and hides it otherwise.
     */
    override fun setLoading(isLoading: Boolean) {
        requireBinding().accordionContainer.findViewById<NccSingleTextItem?>(R.id.consent_item)
            ?.apply { visibility = if (isLoading) View.VISIBLE else View.GONE }
    }

    /**
     * Shows an error-styled snackbar. The given text is formatted into the default error message
     * through ErrorMessages.
     */
    override fun showTitle(title: String?) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.useErrorStyle()
        snackbar.message = ErrorMessages.format(UiToolkitR.string.error_default, requireContext(), title)
        snackbar.show()
    }

    /**
     * Shows the profile spinner when show is true and hides it otherwise. onViewCreated relies on
     * this, through the attached view, around the profile load.
     */
    override fun setVisible(show: Boolean) {
        requireBinding().profileMenuSpinner.visibility =
            if (show) View.VISIBLE
            else View.GONE
    }

    /**
     * Clears the contact section's footer. It does not change the subtitle or the row state.
     */
    override fun updateBadge() {
        requireBinding().accordionContainer
            .findViewById<NccAccordionView?>(R.id.contact_accordion)
            ?.footer = ""
    }

    /**
     * Starts the micro web app activity with the configured base URL and the given web app name as
     * extras. It does nothing when the fragment has no activity.
     */
    fun openCalvaFen(webApp: String?) {
        val context = activity
        if (context != null) {
            Intent(activity, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass())
                .apply {
                    val extras = Bundle()
                    extras.putString(
                        "baseurl",
                        get<MicroWebAppsUrlFactory>().baseUrl()
                    )
                    extras.putString("webapp", webApp)
                    putExtras(extras)
                }
                .also {
                    context.startActivity(it)
                }
        }
    }

    /**
     * Updates the primary text of the e-mail and phone rows. This only happens when a customer is
     * cached, matching the condition under which showDialog created those rows.
     */
    override fun openLink(email: String, phoneNumber: String) {
        if (CustomerCache.instance == null) {
            val cache = CustomerCache(rxBus)
            rxBus.register(cache)
            CustomerCache.instance = cache
        }
        if (CustomerCache.instance!!.userInfo != null) {
            binding?.accordionContainer
                ?.findViewById<NccDoubleTextItem?>(R.id.profile_tab_customer_email)
                ?.primaryText = email
            binding?.accordionContainer
                ?.findViewById<NccDoubleTextItem?>(R.id.profile_tab_customer_phone)
                ?.primaryText = phoneNumber
        }
    }

    override fun onDestroyView() {
        // The binding is cleared first, so view callbacks that check binding do nothing from this
        // point on.
        binding = null
        // Removes the offer banner that setUserData or setCategory may have added to the activity.
        BannerViews.removeBanner(activity)
        super.onDestroyView()
    }

    /**
     * Called when the agreement-switch guidance started in clearState is dismissed. It records the
     * guidance type as shown in preferences, then dismisses the controller.
     */
    fun braveLixGuidanceDismissed() {

        guidanceManager.markAsShown(
            GuidanceType.PROFILE_TAB_AGREEMENT_SWITCH_GUIDANCE,
            preferences
        )

        guidanceManager.dismiss()
    }

    /**
     * Shows the agreement bottom sheet with the agreements in its arguments, on the same parent
     * fragment manager whose result listener sets pendingRefresh.
     */
    override fun setItems(agreements: ArrayList<Agreement>) {
        BraveLixBottomSheet()
            .apply {
                arguments = Bundle().apply { putParcelableArrayList("agreements_extra", agreements) }
            }
            .show(
                parentFragmentManager,
                "BraveLixBottomSheetFragment"
            )
    }

    /**
     * Returns the contact section's subtitle: an alert dot followed by the missing-info text, or
     * an empty string. The dot is shown unless the cached customer has both a usable phone and a
     * usable e-mail. With no cached customer it is always shown.
     */
    private fun buildContactSubtitle(): SpannedString {
        if (CustomerCache.instance == null) {
            val cache = CustomerCache(rxBus)
            rxBus.register(cache)
            CustomerCache.instance = cache
        }
        val cached: Customer? = CustomerCache.instance!!.userInfo
        // The hint is shown unless both a usable phone number and an e-mail are known
        val showOrangeDot = if (cached != null) {
            !(when {
                // For countryId values other than 0 and 1, only a "mobile" phone and a "home"
                // e-mail count. Otherwise a "mobile" or "sms" phone counts, plus a non-blank value
                // in the first e-mail. Example: an sms number with first e-mail value " " under
                // country 0 still shows the dot.
                variant.countryId() != 0 && variant.countryId() != 1 -> {
                    cached.phoneNumbers.orEmpty().any {
                        it.hasType("mobile")
                    }
                }

                else -> {
                    cached.phoneNumbers.orEmpty().any {
                        it.hasType("mobile") || it.hasType("sms")
                    }
                }
            } && when {
                variant.countryId() != 0 && variant.countryId() != 1 -> {
                    cached.emails.orEmpty().any { it.hasType("home") }
                }

                else -> {
                    cached.emails?.firstOrNull()?.value.isNullOrBlank().not()
                }
            })
        } else true

        val spannable = SpannableStringBuilder()

        if (showOrangeDot) {
            // The two leading spaces give the span room. The ImageSpan over index 0 to 1 replaces
            // the first space with the alert-dot drawable, and the second space stays as a gap
            // before the text.
            spannable.append("  ")
            spannable.append(
                requireContext()
                    .getString(UiToolkitR.string.ProfileTab_ContactInformation_Missing)
            )
            spannable.setSpan(
                ImageSpan(
                    requireContext(),
                    NccR.drawable.ncc_alert_dot,
                    DynamicDrawableSpan.ALIGN_BASELINE
                ), 0, 1, 0
            )
        }
        // Wraps the builder in an immutable SpannedString.
        return SpannedString(spannable)
    }

    /**
     * Tracks the action when a name is given, then replaces the current content in the activity's
     * fragment manager with a new fragment for the route. The new fragment gets an empty arguments
     * bundle.
     */
    fun openFragment(route: AppRoute, analyticsName: String?) {
        if (analyticsName != null) Analytics.trackAction(analyticsName)
        val fragmentManager = requireActivity().supportFragmentManager
        route.createFragment()
            .also {
                it.arguments = Bundle()
                FragmentTransactions.replace(fragmentManager, it)
            }
    }

    /**
     * Runs on every resume. It passes the localized "add e-mail" and "add phone" texts to the
     * presenter's formatters, then pushes the results through the attached view's openLink to
     * refresh the contact rows.
     */
    fun updateMissingContactInfo() {
        with(presenter as ProfilePresenter) {
            val emailMissing = requireContext()
                .getString(UiToolkitR.string.ProfileTab_Add_Email)
            val phoneNumMissing = requireContext()
                .getString(UiToolkitR.string.ProfileTab_Add_PhoneNumber)
            attachedView().openLink(
                formatEmail(emailMissing),
                formatPhoneNumber(phoneNumMissing)
            )
        }
    }

    /**
     * Always tracks the interaction and launches the edit screen. Split-flow extras are added only
     * when SPLIT_CONTACT_INFO_EDIT_FLOW is on and a customer is cached. Otherwise the intent
     * carries no extras.
     */
    fun openEditContactInfo(activePhone: Boolean) {
        Analytics.trackInteraction(
            "edit-contact-info",
            InteractionEvent.ComponentType.BUTTON,
            null,
            null
        )
        val intent = Intent(activity, EditContactInfoActivity::class.java)
        if (featureToggles.isEnabled(FeatureFlag.SPLIT_CONTACT_INFO_EDIT_FLOW)) {
            if (activePhone) {
                if (CustomerCache.instance == null) {
                    val cache = CustomerCache(rxBus)
                    rxBus.register(cache)
                    CustomerCache.instance = cache
                }
                val userInfo: Customer? = CustomerCache.instance!!.userInfo

                if (userInfo != null) {
                    val phoneNumber: String =
                        ContactPhoneUtils.primaryPhoneNumber(userInfo.phoneNumbers)

                    // The dial code is "+" followed by ContactPhoneUtils.countryCode. Example: a
                    // country code of "31" gives "+31".
                    val dialCode: String =
                        "+" + ContactPhoneUtils.countryCode(userInfo.phoneNumbers)

                    intent.let {
                        it.putExtra("SHOULD_SHOW_SPLIT_CONTACT_INFO", true)
                        it.putExtra("INITIAL_COUNTRY_CODE", dialCode)
                        it.putExtra("INITIAL_PHONE_NUMBER", phoneNumber)
                        it.putExtra("EDITING_PHONE_NUMBER", true)
                    }
                }
            } else {
                if (CustomerCache.instance == null) {
                    val cache = CustomerCache(rxBus)
                    rxBus.register(cache)
                    CustomerCache.instance = cache
                }
                val userInfo: Customer? = CustomerCache.instance!!.userInfo

                if (userInfo != null) {
                    val email: String =
                        ContactPhoneUtils.primaryEmail(userInfo.emails, variant)

                    intent
                        .apply {
                            putExtra("SHOULD_SHOW_SPLIT_CONTACT_INFO", true)
                            putExtra("INITIAL_EMAIL", email)
                            putExtra("EDITING_PHONE_NUMBER", false)
                        }
                }
            }
        }
        // The launcher's callback reports completion to the presenter for any result.
        editContactLauncher.launch(intent)
    }

    /**
     * Adds the "connect to other banks" row to the settings section after the language row. The
     * separator goes in at appSettingsItemCount and the row at the next index. Example:
     * notifications, separator, language gives a count of 3, so the new separator is at 3 and the
     * row at 4.
     */
    override fun navigateBack() {
        binding?.accordionContainer
            ?.findViewById<NccAccordionView?>(R.id.app_settings_accordion)
            ?.contentContainer
            ?.run {
                val item = createNavigationItem(
                    fragment = this@ProfileTabFragment,
                    title = context.getString(
                        UiToolkitR.string.PFM_Household_Settings_ConncetToOtherBanks_Title
                    ),
                    iconId = UiToolkitR.drawable.profile_tab_other_banks,
                    route = AppRoute.TINK_CONSENT_FRAGMENT,
                    analyticsName = "open-tink-manage-other-banks-menu"
                )
                addView(NccSeparator(context), appSettingsItemCount)
                addView(item, appSettingsItemCount + 1)
            }
    }

    /**
     * Builds a plain text row without an icon. A click goes through ProfileTabSecondClickListener.
     * The id is set only when given, so lookups such as setLoading's can find the row.
     */
    fun createSimpleItem(name: String, route: AppRoute, analyticsName: String, id: Int?): NccSingleTextItem {
        val item = NccSingleTextItem.create(requireContext(), name)
        if (id != null) {
            item.id = id
        }
        item.setOnClickListener(ProfileTabSecondClickListener(this, route, analyticsName))
        return item
    }

    /**
     * Appends a separator and the "what's new" row for the given version to the end of the
     * settings section. The click passes the pages to the presenter. It then appends the version
     * text.
     */
    override fun showList(version: String, pages: List<*>) {
        binding?.accordionContainer
            ?.findViewById<NccAccordionView?>(R.id.app_settings_accordion)
            ?.contentContainer
            ?.let {
                it.addView(NccSeparator(it.context))
                it.addView(
                    NccDoubleTextItem.create(
                        requireContext(),
                        it.context.getString(UiToolkitR.string.ProfileTab_WhatsNewVersion_Header),
                        it.context.getString(UiToolkitR.string.ProfileTab_WhatsNewVersion_Subtext, version),
                        true,
                        R.drawable.profile_tab_whats_new,
                        false
                    ).apply { onDebouncedClick { (presenter as ProfilePresenter).onWhatsNewClick(pages) } }
                )
            }
        addVersionText()
    }

    /**
     * Appends a separator and a secondary-style line with the app's versionName to the settings
     * section. Each call appends again. Nothing happens when the section or the binding is
     * missing.
     */
    private fun addVersionText() {
        binding?.accordionContainer
            ?.findViewById<NccAccordionView?>(R.id.app_settings_accordion)
            ?.contentContainer?.let { container ->
                container.addView(NccSeparator(container.context))
                val versionTextView = TextView(requireContext())
                versionTextView.text = versionTextView.context.getString(
                    UiToolkitR.string.ProfileTab_WhatsNew_CurrentVersion,
                    variant.versionName
                )
                versionTextView.setTextAppearance(NccR.style.NccText_Medium_Regular_Secondary)
                container.addView(versionTextView)
                // The layout params only exist after addView, so the margins are set after the
                // view is added: large on both sides, small on top and bottom.
                val params = versionTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    container.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_large),
                    container.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_small),
                    container.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_large),
                    container.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_small)
                )
                versionTextView.layoutParams = params
            }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the contact rows each time the tab is resumed, for example after returning
        // from the edit-contact screen.
        updateMissingContactInfo()
    }

    /**
     * Throws IllegalArgumentException when called outside the onCreateView to onDestroyView
     * window.
     */
    private fun requireBinding(): ProfileTabLayout {
        return requireNotNull(binding)
    }

    /**
     * The safe cast yields null when the overlap helper holds no header or a header of another
     * type, and the callers then skip their work.
     */
    private val headerContainer: ProfileHeaderContainer?
        get() = overlapHelper.headerContainer as? ProfileHeaderContainer

}
