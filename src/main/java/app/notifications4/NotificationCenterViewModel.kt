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
import app.flow.DisturbanceMessageUseCase
import app.flow.GetNotificationsResponseUseCaseParameters
import app.flow.NotificationActionUseCase
import app.flow.NotificationItemsBuilder
import app.flow.NotificationsUseCase
import app.notifications3.NotificationDisturbanceFragment
import faq.model.common.uitoolkit.FragmentTransactions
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
        nextNotificationId = null
        notifications.value = emptyList()
        itemsState.value = emptyList()
        viewModelScope.launch { loadPage() }
    }

    /** Marks one notification as read on the server. */
    suspend fun markAsRead(id: Int) {
        notificationActionUseCase.execute(id)
    }

    /** Loads the page after the last loaded one; nothing when the final page is loaded. */
    suspend fun loadNextPage() {
        if (nextNotificationId == null) return
        loadPage()
    }

    private suspend fun loadPage() {
        if (pageLoading) return
        pageLoading = true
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
            if (result is Result2.Error) {
                Analytics.logException(result.exception, "notification-center-error-paging", "Failed to get more notifications")
            }
            val page = result.getDataOrNull()
            nextNotificationId = page?.next
            if (page != null) {
                notifications.update { it + page.getNotificationsWithSupportedTypes() }
                itemsState.update { itemMapper.buildItems(notifications.value) }
            }
        } finally {
            pageLoading = false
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
