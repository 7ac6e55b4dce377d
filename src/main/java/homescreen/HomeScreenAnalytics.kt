/*
 * Builds analytics payloads for the home screen and hands them to the shared Analytics tracker.
 * Screen views encode the display order of widget groups and quick actions as pipe-joined strings.
 * Click handlers pick an event label by widget or group type and send it as a deferred link event
 * through sendEvent. Error handlers map a widget type or a content failure to an id and message,
 * then route it through trackError. The object holds only fixed label tables, so its calls need no
 * order.
 */
package homescreen

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import app.home.content.HomeScreenGroupData
import app.home.content.ProductType
import app.personalization.SettingsEntry
import app.quickactions.QuickAction
import java.util.EnumMap
import java.util.Locale

object HomeScreenAnalytics {

    /**
     * Labels for widget clicks without Tink items. getValue in trackWidgetClick throws
     * NoSuchElementException for any widget type not listed here.
     */
    private val detailsEventLabels: EnumMap<SettingsEntry.WidgetType, String> =
        EnumMap<SettingsEntry.WidgetType, String>(SettingsEntry.WidgetType::class.java).apply {
            put(SettingsEntry.WidgetType.PRODUCT_ACCOUNT, "view-accounts-details")
            put(SettingsEntry.WidgetType.PRODUCT_CARD, "view-cards-details")
            put(SettingsEntry.WidgetType.PRODUCT_LOAN, "view-loans-details")
            put(SettingsEntry.WidgetType.INVESTMENTS, "view-investments-details")
            put(SettingsEntry.WidgetType.INSURANCE, "view-insurances-details")
        }

    /**
     * Labels for widget clicks with Tink items. This table has no INSURANCE entry, so an insurance
     * click with Tink items makes getValue throw.
     */
    private val tinkDetailsEventLabels: EnumMap<SettingsEntry.WidgetType, String> =
        EnumMap<SettingsEntry.WidgetType, String>(SettingsEntry.WidgetType::class.java).apply {
            put(SettingsEntry.WidgetType.PRODUCT_ACCOUNT, "view-accounts-tink-details")
            put(SettingsEntry.WidgetType.PRODUCT_CARD, "view-cards-tink-details")
            put(SettingsEntry.WidgetType.PRODUCT_LOAN, "view-loans-tink-details")
            put(
                SettingsEntry.WidgetType.INVESTMENTS,
                "view-investments-tink-details",
            )
        }

    /**
     * Error id and message for each widget type. Types missing here, such as INSURANCE, are not
     * tracked by trackWidgetError.
     */
    private val widgetErrorMessages: EnumMap<SettingsEntry.WidgetType, Pair<String, String>> =
        EnumMap<SettingsEntry.WidgetType, Pair<String, String>>(SettingsEntry.WidgetType::class.java).apply {
            put(SettingsEntry.WidgetType.PRODUCT_ACCOUNT, Pair("quickbalance_widget_error", "content loading failed"))
            put(SettingsEntry.WidgetType.PRODUCT_CARD, Pair("card_widget_error", "card loading failed"))
            put(SettingsEntry.WidgetType.INVESTMENTS, Pair("savings_widget_error", "error getting saving accounts"))
            put(SettingsEntry.WidgetType.PRODUCT_LOAN, Pair("loan_widget_error", "content loading failed"))
        }

    /**
     * Sends one screen view whose custom data lists the widget groups and quick actions in display
     * order. The promo flags each insert a promo marker at most once.
     */
    fun trackScreenView(
        screenId: String = "/widgets",
        groupData: List<HomeScreenGroupData>,
        quickActions: List<Any?>,
        aggregationPromoShown: Boolean = false,
        savingsPromoShown: Boolean = false,
        homeScreenUtils: HomeScreenUtils,
        analyticsScreenViewTitle: CharSequence,
    ) {
        // These are local copies, cleared after their first use, so each marker appears once even
        // though the loop checks it for every group.
        var showAggPromo = aggregationPromoShown
        var showSavingsPromo = savingsPromoShown

        val overviewList = ArrayList<String>()
        for ((index, data) in groupData.withIndex()) {
            overviewList.add(data.widgetGroupType.description.lowercase(Locale.ROOT))
            // The aggregation marker follows the first group placed after ACCOUNTS_CARDS. For
            // groups ACCOUNTS_CARDS then LOANS, index 1 > 0, so the marker goes after the loans
            // entry. With no ACCOUNTS_CARDS group the index is -1, so the marker follows the very
            // first group.
            if (showAggPromo && index > HomeScreenUtils.indexOfAccountsCards(groupData)) {
                overviewList.add("aggregation-promo")
                showAggPromo = false
            }
            // The savings marker goes right after the INVESTMENTS_SAVINGS entry. Without that
            // group it is never added.
            if (showSavingsPromo && data.widgetGroupType == ProductType.INVESTMENTS_SAVINGS) {
                overviewList.add("savings-promo")
                showSavingsPromo = false
            }
        }
        // An empty groupData still gives the bare prefix "ov-".
        val overview = "ov-" + overviewList.joinToString("|")

        // Every quick action must be a QuickAction, or the cast throws ClassCastException,
        // null included. An empty list gives "qa-".
        val quickActionList = quickActions.joinToString("|") { action ->
            (action as QuickAction).type.analyticsAction
        }
        val quickActionArray = "qa-" + quickActionList

        // Element order and link order are sent as custom data, together with the screen id and
        // title.
        val customData = CustomData().apply {
            putKeyString(AnalyticsKey.WA_EVENT_ELEMENT_ORDER, overview)
            putKeyString(AnalyticsKey.WA_EVENT_LINK_ORDER, quickActionArray)
        }
        Analytics.tracker.trackScreen(screenId, customData, analyticsScreenViewTitle)
    }

    // Event Tracking
    fun trackWidgetClick(
        groupType: ProductType,
        widgetType: SettingsEntry.WidgetType,
        hasTinkItems: Boolean,
    ) {
        // getValue throws for a widget type missing from the chosen table, so no event is sent
        // without a label.
        val eventLabel = if (hasTinkItems) {
            tinkDetailsEventLabels.getValue(widgetType)
        } else {
            detailsEventLabels.getValue(widgetType)
        }
        CustomData().apply {
            putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, groupType.description.lowercase(Locale.ROOT))
            putKeyString(AnalyticsKey.WA_EVENT_EVENT, "link")
            putKeyString(AnalyticsKey.WA_EVENT_LABEL, eventLabel)
            putKeyString(AnalyticsKey.WA_EVENT_MODE, "deferred")
        }
            .run { sendEvent(eventLabel, this) }
    }

    /**
     * Group types other than the five listed fall back to "Not-Defined", and that label is still
     * sent.
     */
    fun trackShowAllClick(groupType: ProductType) {
        val eventLabel = when (groupType) {
            ProductType.ACCOUNTS_CARDS -> "view-accounts-cards-show-all"
            ProductType.INVESTMENTS_SAVINGS -> "view-investments-show-all"
            ProductType.INSURANCE -> "view-insurances-show-all"
            ProductType.LOANS -> "view-loans-show-all"
            ProductType.BILLING -> "view-payments-show-all"
            else -> "Not-Defined"
        }
        CustomData().apply {
            putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, groupType.description.lowercase(Locale.ROOT))
            putKeyString(AnalyticsKey.WA_EVENT_EVENT, "link")
            putKeyString(AnalyticsKey.WA_EVENT_LABEL, eventLabel)
            putKeyString(AnalyticsKey.WA_EVENT_MODE, "deferred")
        }
            .run { sendEvent(eventLabel, this) }
    }

    /**
     * The same mapping as trackShowAllClick, with "-empty" added to each label.
     */
    fun trackShowAllEmptyClick(groupType: ProductType) {
        val eventLabel = when (groupType) {
            ProductType.ACCOUNTS_CARDS -> "view-accounts-cards-show-all-empty"
            ProductType.INVESTMENTS_SAVINGS -> "view-investments-show-all-empty"
            ProductType.INSURANCE -> "view-insurances-show-all-empty"
            ProductType.LOANS -> "view-loans-show-all-empty"
            ProductType.BILLING -> "view-payments-show-all-empty"
            else -> "Not-Defined"
        }
        CustomData().apply {
            putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, groupType.description.lowercase(Locale.ROOT))
            putKeyString(AnalyticsKey.WA_EVENT_EVENT, "link")
            putKeyString(AnalyticsKey.WA_EVENT_LABEL, eventLabel)
            putKeyString(AnalyticsKey.WA_EVENT_MODE, "deferred")
        }
            .run {
                sendEvent(eventLabel, this)
            }
    }

    /**
     * Every click handler ends here. The label is used both as the event name and inside the
     * custom data.
     */
    fun sendEvent(
        eventLabel: String,
        customData: CustomData,
    ) {
        Analytics.tracker.sendCustomEvent(eventLabel, customData)
    }

    // Error Tracking
    fun trackWidgetError(
        e: Throwable,
        widgetType: SettingsEntry.WidgetType,
    ) {
        // Destructures the id/message pair. For an unmapped widget type this does nothing.
        widgetErrorMessages[widgetType]?.let { (id, message) ->
            trackError(e, id, message, false)
        }
    }

    /**
     * Content errors share one fixed id and carry the caller's message.
     */
    fun trackContentError(
        errorMessage: String,
        e: Throwable,
    ) {
        trackError(e, "homescreen_content_error", errorMessage, false)
    }

    /**
     * Both wrappers above pass lightError as false, so every error from them reaches logException.
     */
    fun trackError(
        e: Throwable,
        id: String,
        message: String,
        lightError: Boolean,
    ) {
        // A light error is tracked as a screen event; any other goes to logException.
        if (lightError) {
            // Light errors are reported against the fixed "/widgets" screen, with only the id and
            // message. The throwable is not sent.
            Analytics.tracker.trackScreen(
                "/widgets",
                CustomData().apply {
                    putKeyString(AnalyticsKey.WA_ERROR_ID, id)
                    putKeyString(AnalyticsKey.WA_ERROR_MESSAGE, message)
                },
                "HomeScreenAnalytics",
            )
        } else {
            Analytics.tracker.logException(e, id, message)
        }
    }
}
