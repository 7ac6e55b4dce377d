package app.notifications4

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.common.features.ExpandableState
import app.common.features.FeatureFlags
import app.common.flow.awaitFirstResult
import app.display.Displayable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.flow.OfferNotificationItemsResponse
import app.navigation2.OfferCtaPresenter
import jalnoRex.OfferTracker
import offers.OfferSender
import app.flow.DisturbanceMessageUseCase
import app.flow.GetNotificationsResponseUseCaseParameters
import app.flow.NotificationActionUseCase
import app.flow.NotificationItemsBuilder
import app.flow.NotificationsUseCase
import app.notifications3.NotificationDisturbanceFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.widget.LceContainerLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.config.NbApplicationPreferences
import notifications2.MessageCentreFilters
import notifications3.DismissType
import notifications3.NotificationItem
import notifications3.NotificationUiState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.Permission
import services.AvailabilityChecker
import usecase.Result2
import usecase.getDataOrNull

class NotificationCenterViewModel : ViewModel(), KoinComponent {
    /**
     * This starts at defaultState, which has empty texts, INFO severity, no items and a null
     * position.
     */
    val state = MutableStateFlow(defaultState)
    val readonlyState: StateFlow<ExpandableState> = state

    val isLoading = MutableStateFlow(false)
    val readonlyLoading: StateFlow<Boolean> = isLoading

    /**
     * -1 is the start value, before any index is set.
     */
    val selectedIndex = MutableStateFlow(-1)
    val readonlySelectedIndex: StateFlow<Int> = selectedIndex

    // The notification center list (NotificationCenterFragment). Its use cases are the ones the
    // app's notification center view model is built with; they are looked up on first use.
    private val notificationsUseCase: NotificationsUseCase by inject()
    private val notificationActionUseCase: NotificationActionUseCase by inject()
    private val disturbanceMessageUseCase: DisturbanceMessageUseCase by inject()
    private val insightsAvailability: AvailabilityChecker by inject()
    private val variant: AppVariant by inject()
    private val features: FeatureFlags by inject()
    private val userAuthorisationPermissions: UserAuthorisationPermissions by inject()
    private val applicationPreferences: SharedPreferences by inject(NbApplicationPreferences.createPreferencesClass())

    /** Groups the loaded notifications into the rows of the list. */
    val itemMapper: NotificationItemsBuilder by inject()

    // Offers shown as OFFER rows: the row's offer is looked up in [offers] / [offersV3] by its
    // campaign id when it is clicked, and opened through its call to action.
    // Looked up when used: an app without the offer service registered sends no responses.
    private val offerSender: OfferSender? by lazy { getKoin().getOrNull<OfferSender>() }

    /** Tracks the offers opened from the list. */
    val offerTracker: OfferTracker by inject()

    /** Opens an offer's call to action on the list screen (the screen is the offer CTA view). */
    val openOfferListener: OfferCtaPresenter by inject()

    /** The offers of the last offer load, of the older offers feed. */
    val offers = ArrayList<One2OneOffer>()

    /** The offers of the last offer load, of the V3 offers feed. */
    val offersV3 = ArrayList<One2OneOffer2>()

    /** The rows of the offers in [offers] / [offersV3]; kept in front of the list across refreshes. */
    private var offerItems: List<NotificationItem> = emptyList()

    /** Every notification loaded so far, pages appended in order. */
    val notifications = MutableStateFlow<List<NotificationItem>>(emptyList())

    /** The rows shown by the list, rebuilt from [notifications] by [itemMapper]. */
    val itemsState = MutableStateFlow<List<NotificationUiState>>(emptyList())
    val items: StateFlow<List<NotificationUiState>> = itemsState

    /** True while the more-menu sheet is shown. */
    private val moreMenuState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = moreMenuState

    /** True once the list has been scrolled away from its top. */
    private val scrolledState = MutableStateFlow(false)
    val scrolled: StateFlow<Boolean> = scrolledState

    /** Paging cursor of the next page; null when the last loaded page was the final one. */
    private var nextNotificationId: Int? = null
    private var pageLoading = false

    /** Counts refreshes; a page load started before the latest refresh drops its result. */
    private var pageGeneration = 0

    /**
     * The list's load state: LOADING while a page loads, then CONTENT, or ERROR when the load
     * failed and nothing is loaded to show.
     */
    private val lceState = MutableStateFlow(LceContainerLayout.ViewState.LOADING)
    val lceStateFlow: StateFlow<LceContainerLayout.ViewState> = lceState

    /** The offer rows of the last offer load (see [showOffers]). */
    private val offerItemsState = MutableStateFlow<List<Any>>(emptyList())
    val offerItemsFlow: StateFlow<List<Any>> = offerItemsState

    /** Whether a page may follow the loaded ones; false once the final page is loaded. */
    private val hasMorePagesState = MutableStateFlow(true)
    val hasMorePagesFlow: StateFlow<Boolean> = hasMorePagesState

    /**
     * Entries of the more menu. Order is fixed: messages comes before documents. Documents is
     * added once if any of the three document permissions is granted.
     */
    val menuItems: ArrayList<DismissType> by lazy {
        ArrayList<DismissType>().apply {
            if (userAuthorisationPermissions.hasPermission(Permission.COMMUNICATIONS_MESSAGES_READ, FeatureFlag.COMMUNICATION_PERMISSIONS)) {
                add(DismissType.GO_TO_MESSAGES)
            }
            if (userAuthorisationPermissions.hasPermission(Permission.DOCUMENTS_READ, FeatureFlag.DOCUMENTS_PERMISSIONS) ||
                userAuthorisationPermissions.hasPermission(Permission.DOCUMENTS_ACCOUNTS_AND_CARDS_READ, FeatureFlag.DOCUMENTS_PERMISSIONS) ||
                userAuthorisationPermissions.hasPermission(Permission.DOCUMENTS_PENSIONS_AND_INSURANCES_READ, FeatureFlag.DOCUMENTS_PERMISSIONS)) {
                add(DismissType.GO_TO_DOCUMENTS)
            }
        }
    }

    /** The list reports whether its top is scrolled off ([visible] true) or back at the top. */
    fun dismiss(visible: Boolean) {
        scrolledState.value = visible
    }

    /** The list reports whether its bottom row is visible; then the next page is loaded. */
    fun handleAction(visible: Boolean, rows: List<NotificationUiState>) {
        if (visible && rows.isNotEmpty() && nextNotificationId != null) {
            viewModelScope.launch { loadNextPage() }
        }
    }

    fun openMoreMenu() {
        moreMenuState.value = true
        Analytics.trackAction("notification-center-more")
    }

    /** Any entry, or a dismissal of the sheet, closes the more menu. */
    fun onMenuItemClicked(item: DismissType) {
        moreMenuState.value = false
    }

    /** Drops the loaded pages and loads the first page again. */
    fun refresh() {
        pageGeneration++
        pageLoading = false
        nextNotificationId = null
        notifications.value = emptyList()
        itemsState.value = emptyList()
        viewModelScope.launch {
            loadPage()
            addOfferItems()
        }
    }

    /**
     * The offers shown as notifications (the screen loads them through the offers use case): the
     * offer lists are replaced, and their rows go in front of the list, now and after each refresh.
     */
    fun showOffers(response: OfferNotificationItemsResponse) {
        offers.clear()
        offers.addAll(response.offers)
        offersV3.clear()
        offersV3.addAll(response.offersV3)
        offerItems = response.notificationItems
        offerItemsState.value = response.notificationItems
        addOfferItems()
    }

    /** Puts the offer rows not already in the list in front of it. */
    private fun addOfferItems() {
        val missing = offerItems.filter { it !in notifications.value }
        if (missing.isNotEmpty()) {
            notifications.update { missing + it }
            itemsState.update { itemMapper.buildItems(notifications.value) }
        }
    }

    /** An offer was opened from its row: the offer service gets the offer's response. */
    suspend fun onOfferOpened(offer: Displayable) {
        offerSender?.sendOffer(offer, null, null)
    }

    /** Marks one notification as read on the server. */
    suspend fun markAsRead(id: Int) {
        notificationActionUseCase.execute(id)
    }

    /** Loads the first page, unless a page is already loaded or loading (the list screen starts it). */
    fun loadFirstPage() {
        if (notifications.value.isNotEmpty() || pageLoading) return
        viewModelScope.launch {
            loadPage()
            addOfferItems()
        }
    }

    /** Loads the page after the last loaded one; nothing when the final page is loaded. */
    suspend fun loadNextPage() {
        if (nextNotificationId == null) return
        loadPage()
    }

    private suspend fun loadPage() {
        if (pageLoading) return
        pageLoading = true
        val generation = pageGeneration
        lceState.value = LceContainerLayout.ViewState.LOADING
        var failed = false
        try {
            val insightsAvailable = insightsAvailability.check(false) as? Boolean ?: false
            val result = notificationsUseCase(
                GetNotificationsResponseUseCaseParameters(
                    continuationKey = nextNotificationId,
                    toTimeStamp = MessageCentreFilters.todayStartMillis(applicationPreferences, variant),
                    fromTimeStamp = MessageCentreFilters.lookbackStartMillis(applicationPreferences, variant, features),
                    querySources = MessageCentreFilters.categoriesFor(variant, insightsAvailable)
                )
            ).awaitFirstResult()
            if (generation != pageGeneration) return
            if (result is Result2.Error) {
                failed = true
                Analytics.logException(result.exception, "notification-center-error-paging", "Failed to get more notifications")
            }
            val page = result.getDataOrNull()
            if (page != null) {
                nextNotificationId = page.next
                notifications.update { it + page.getNotificationsWithSupportedTypes() }
                itemsState.update { itemMapper.buildItems(notifications.value) }
            }
            hasMorePagesState.value = nextNotificationId != null
        } finally {
            if (generation == pageGeneration) {
                pageLoading = false
                lceState.value = if (failed && notifications.value.isEmpty()) {
                    LceContainerLayout.ViewState.ERROR
                } else {
                    LceContainerLayout.ViewState.CONTENT
                }
            }
        }
    }

    /** The disturbance message with [id], or null when none matches. */
    suspend fun getDisturbanceMessage(id: String): ExpandableState? =
        disturbanceMessageUseCase(id).awaitFirstResult().getDataOrNull()

    /**
     * Looks up the disturbance message of [item] and opens it on top of [fragment]. When no
     * message matches, nothing opens.
     */
    suspend fun showDisturbanceMessage(fragment: Fragment, item: NotificationItem) {
        val message = disturbanceMessageUseCase(item.notificationId.toString()).awaitFirstResult().getDataOrNull()
            ?: return
        val disturbanceFragment = NotificationDisturbanceFragment().apply {
            arguments = Bundle().apply { putParcelable("extra_disturbance_message", message) }
        }
        FragmentTransactions.replaceFragmentAndCommit(fragment.requireActivity().supportFragmentManager, disturbanceFragment)
    }

    companion object {
        val defaultState = ExpandableState(
            title = "",
            subtitle = "",
            actionText = "",
            severity = ExpandableState.MessageSeverity.INFO,
            items = emptySet(),
            position = null
        )
    }
}
