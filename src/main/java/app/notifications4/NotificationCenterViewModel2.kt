/*
 * Holds the notification centre's state. Creating it launches fetchNotifications, which stores
 * each emission of the notifications use case in fetchResult. loadDisturbanceItems and
 * loadOfferItems fill their own result fields, and hasContent combines all three. The mutable
 * states are internal or private and are exposed to readers as read-only StateFlows. Loading
 * offers also stores the campaign content id of the first offer in shared preferences, and the
 * documents and messages menu is fixed once, when the object is built.
 */
package app.notifications4

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.common.features.DisturbanceMessage
import app.common.features.FeatureFlags
import app.common.flow.awaitFirst
import app.common.flow.awaitFirstResult
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.flow.DisturbanceMessageUseCase
import app.flow.DisturbancesMessagesUseCase
import app.flow.GetNotificationsUseCaseParameters
import app.flow.NotificationActionUseCase
import app.flow.NotificationItemsBuilder
import app.flow.NotificationsUseCase
import app.flow.OfferNotificationItemsResponse
import app.flow.OffersFlowUseCase
import app.navigation2.OfferCtaPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.widget.LceContainerLayout
import notifications2.MessageCentreFilters
import notifications3.DismissType
import notifications3.NotificationItem
import notifications3.NotificationList
import notifications3.NotificationUiState
import jalnoRex.OfferTracker
import offers.OfferSender
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.Permission
import services.AvailabilityChecker
import usecase.Result2
import usecase.getDataOrDefault
import usecase.getDataOrNull
import usecase.hasNonEmptyList

class NotificationCenterViewModel2(
    internal val getNotificationsResponseUseCase: NotificationsUseCase,
    @Suppress("unused")
    internal val patchNotificationReadUseCase: NotificationActionUseCase,
    private val getDisturbanceNotificationCenterItemsUseCase: DisturbancesMessagesUseCase,
    private val getDisturbanceMessageWithIdUseCase: DisturbanceMessageUseCase,
    private val getOfferNotificationCenterItemsUseCase: OffersFlowUseCase,
    internal val respondOfferServiceUseCase: OfferSender,
    private val getInsightsAvailabilityUseCase: AvailabilityChecker,
    internal val groupNotificationsUseCase: NotificationItemsBuilder,
    private val handleOne2OneCTA: OfferCtaPresenter,
    private val jalnoRex: OfferTracker,
    internal val variant: AppVariant,
    internal val applicationPreferences: SharedPreferences,
    internal val features: FeatureFlags,
    userAuthorisationPermissions: UserAuthorisationPermissions,
) : ViewModel() {

    /**
     * Reading this before the first emission is collected throws
     * UninitializedPropertyAccessException, and hasContent reads it without a check.
     */
    lateinit var fetchResult: Result2<NotificationList>
    /**
     * This class never assigns it, so it is passed as continuationKey on every fetch and stays
     * null unless a caller sets it.
     */
    var lastNotificationId: Int? = null
    /**
     * Both results start as empty successes, so hasContent counts them as having no content until
     * they are loaded.
     */
    internal var disturbanceItemsResult: Result2<List<NotificationItem>> = Result2.Success(emptyList())
    internal var offerItemsResult: Result2<List<NotificationItem>> = Result2.Success(emptyList())

    internal val disturbanceItemsState = MutableStateFlow<List<NotificationUiState>>(emptyList())
    val disturbanceItemsFlow: StateFlow<List<NotificationUiState>> = disturbanceItemsState

    internal val offerItemsState = MutableStateFlow<List<Any>>(emptyList())
    val offerItemsFlow: StateFlow<List<Any>> = offerItemsState

    internal val lceState = MutableStateFlow(LceContainerLayout.ViewState.LOADING)
    val lceStateFlow: StateFlow<LceContainerLayout.ViewState> = lceState

    internal val disturbanceLoadingState = MutableStateFlow(true)
    val disturbanceLoadingFlow: StateFlow<Boolean> = disturbanceLoadingState

    private val moreVisibleState = MutableStateFlow(false)
    val moreVisibleFlow: StateFlow<Boolean> = moreVisibleState

    internal var insightsAvailable = false

    /**
     * Any variant code other than 0 counts as enabled.
     */
    internal val isVariantEnabled: Boolean = variant.variantCode != 0

    /**
     * Built once from the permissions given to the constructor and never changed. GO_TO_MESSAGES
     * always comes before GO_TO_DOCUMENTS. A user with only the pensions-and-insurances documents
     * permission gets just [GO_TO_DOCUMENTS].
     */
    private val menuItems: ArrayList<DismissType> = ArrayList<DismissType>().apply {
        if (userAuthorisationPermissions.hasPermission(Permission.COMMUNICATIONS_MESSAGES_READ, FeatureFlag.COMMUNICATION_PERMISSIONS)) {
            add(DismissType.GO_TO_MESSAGES)
        }
        if (userAuthorisationPermissions.hasPermission(Permission.DOCUMENTS_READ, FeatureFlag.DOCUMENTS_PERMISSIONS) ||
            userAuthorisationPermissions.hasPermission(Permission.DOCUMENTS_ACCOUNTS_AND_CARDS_READ, FeatureFlag.DOCUMENTS_PERMISSIONS) ||
            userAuthorisationPermissions.hasPermission(Permission.DOCUMENTS_PENSIONS_AND_INSURANCES_READ, FeatureFlag.DOCUMENTS_PERMISSIONS)) {
            add(DismissType.GO_TO_DOCUMENTS)
        }
    }

    /**
     * Replaced from offers, and disturbanceNotifications from offersV3, each time loadOfferItems
     * gets a non-null list.
     */
    private val offerNotifications = ArrayList<One2OneOffer>()
    private val disturbanceNotifications = ArrayList<One2OneOffer2>()

    /**
     * The launch runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            fetchNotifications()
        }
    }

    suspend fun fetchNotifications() {
        // The cast throws ClassCastException if the checker returns anything other than a Boolean.
        // The stored flag then chooses the query categories.
        insightsAvailable = getInsightsAvailabilityUseCase.check(false) as Boolean
        // collect suspends until the use case's flow completes, and each emission overwrites
        // fetchResult, so the latest result wins.
        getNotificationsResponseUseCase(
            GetNotificationsUseCaseParameters(
                continuationKey = lastNotificationId,
                fromTimeStamp = MessageCentreFilters.todayStartMillis(applicationPreferences, variant),
                toTimeStamp = MessageCentreFilters.lookbackStartMillis(applicationPreferences, variant, features),
                querySources = MessageCentreFilters.categoriesFor(variant, insightsAvailable)
            )
        ).collect { result ->
            fetchResult = result
        }
    }

    suspend fun loadDisturbanceItems() {
        disturbanceItemsResult = getDisturbanceNotificationCenterItemsUseCase(Unit).awaitFirst()
    }

    suspend fun loadOfferItems() {

        // The raw result keeps its Loading, Success or Error kind, which the when below maps case
        // by case.
        val offerItemsRes = getOfferNotificationCenterItemsUseCase(Unit).awaitFirstResult()
        // The offers use case is typed loosely; its success data is an OfferNotificationItemsResponse.
        val offerItems = offerItemsRes.getDataOrNull() as OfferNotificationItemsResponse?

        offerItemsResult = when (offerItemsRes) {
            is Result2.Loading -> Result2.Loading
            is Result2.Success -> Result2.Success(offerItems?.notificationItems ?: emptyList())
            is Result2.Error -> Result2.Error(offerItemsRes.exception)
        }

        // A null offers list leaves the stored offers as they were. An empty list clears them and
        // writes nothing to preferences.
        offerItems?.offers?.let {
            offerNotifications.clear()
            offerNotifications.addAll(it)

            it.firstOrNull()?.let { offer ->
                applicationPreferences
                    .edit()
                    .putString(
                        "notification_centre_last_shown_offer_key",
                        offer.one2OneMetadata.campaignContentId
                    ).apply()
            }
        }
        // This writes the same preference key as the offers block and runs after it. When both
        // lists are non-empty, the first offersV3 campaign id is the one that remains. apply
        // writes asynchronously.
        offerItems?.offersV3?.let {
            disturbanceNotifications.clear()
            disturbanceNotifications.addAll(it)

            it.firstOrNull()?.let { offer ->
                applicationPreferences
                    .edit()
                    .putString(
                        "notification_centre_last_shown_offer_key",
                        offer.one2OneMetadata.campaignContentId
                    ).apply()
            }
        }
    }

    /**
     * Returns the first result's data, or null when that result carries none.
     */
    private suspend fun getDisturbanceMessage(
        messageId: String
    ): DisturbanceMessage? =
        getDisturbanceMessageWithIdUseCase(messageId)
            .awaitFirst()
            .getDataOrDefault(null)

    /**
     * A fetch that is not a Success counts as no notifications. For example, a failed fetch, no
     * disturbances and one offer item still return true.
     */
    internal fun hasContent(): Boolean {
        val notificationList = when (val result = fetchResult) {
            is Result2.Success -> result.getDataOrNull()
            else -> null
        }

        // Only notifications whose types are supported are counted, so a list holding only
        // unsupported types gives false.
        val hasNotifications = notificationList?.getNotificationsWithSupportedTypes()?.isNotEmpty() == true

        return hasNotifications || disturbanceItemsResult.hasNonEmptyList() || offerItemsResult.hasNonEmptyList()
    }

    /**
     * The state is always updated, but analytics is sent only when the section becomes visible and
     * a pageId is given. Hiding it is never tracked.
     */
    fun setMoreVisible(pageId: String?, visible: Boolean) {
        moreVisibleState.update { visible }
        if (visible && pageId != null) {
            Analytics.trackAction("notification-center-more", pageId = pageId)
        }
    }
}
