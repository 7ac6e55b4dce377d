/*
 * Builds web-analytics CustomData events for the insights screens and sends each one through
 * Analytics.tracker.sendCustomEvent, whose first argument is the screen id. Category-based events
 * take the URI field from categoryPath, and they take the screen id from it too unless an eventUri
 * overrides that. Insight-list events (CTA, dismiss, impression) share the "ActionableInsights"
 * template and use the caller's uri for both the field and the screen id. Several public functions
 * only delegate to these builders under another name.
 */
package app.dispatch7

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.insights2.ActionableInsight
import java.util.Locale

object InsightsAnalytics {

    /**
     * Branch order matters: exact matches are tested before the prefix checks. For example,
     * "expenses" gives "/insights/expenses" and "expenses.food" gives
     * "/insights/expenses/expenses.food", with nothing stripped. "income.other" gives
     * "/insights/income/income". "savings.other" gives "/insights/transfers/savings", because
     * anything that does not start with "expenses" or "income" falls to transfers.
     */
    fun categoryPath(category: String): String = when {
        category == "expenses" -> "/insights/expenses"
        category == "income" -> "/insights/income"
        category.startsWith("expenses") -> "/insights/expenses/$category"
        category.startsWith("income") -> "/insights/income/${category.removeSuffix(".other")}"
        else -> "/insights/transfers/${category.removeSuffix(".other")}"
    }

    /**
     * The category's screen path, used as the event URI.
     */
    fun categoryUri(category: String): String = categoryPath(category)

    /**
     * A pager page change, sent as a button event on the page's screen id.
     */
    fun clearFocusAndSendWebAnalyticsEventOfPageSelected(
        pageId: String,
        position: Int,
        pageCount: Int,
        label: String,
        element: String?,
    ): CustomData = createButtonEvent(pageId, pageCount, position, label, element)

    /**
     * The alias above passes (pageCount, position) as (totalInsights, id), so the order of the
     * arguments matters. The event is returned after it is sent so that callers can still read it.
     */
    fun createButtonEvent(
        analyticsId: String,
        totalInsights: Int,
        id: Int,
        label: String,
        element: String?,
    ): CustomData {
        val customEvent = CustomData()
        // The value counts down from the total. With 5 insights, id 1 gives 5, id 5 gives 1, and
        // id 0 gives 6.
        customEvent.putKeyInt(AnalyticsKey.WA_EVENT_VALUE, totalInsights - id + 1)

        // When element is null the key is left out entirely rather than set to an empty value.
        element?.let {
            customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, it)
        }
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "event")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "Button")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, label)

        Analytics.tracker.sendCustomEvent(analyticsId, customEvent)
        return customEvent
    }

    /**
     * insightType goes into both the value and the list-items fields, and uri serves as both the
     * URI field and the screen id.
     */
    fun trackCtaClick(insightType: String, uri: String) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "ActionableInsights")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "CTA")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "link")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "ActionableInsights-CTA")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_VALUE, insightType)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LIST_ITEMS, insightType)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LIST_ITEMS_EVENT, "click")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, uri)

        Analytics.tracker.sendCustomEvent(uri, customEvent)
    }

    /**
     * An action taken on an insight of the list counts as a click on its CTA.
     */
    fun trackAction(insightType: String, uri: String) = trackCtaClick(insightType, uri)

    /**
     * Uses the same template and fields as trackCtaClick but marks a Button event with the
     * list-items event "dismiss".
     */
    fun trackDismiss(insightType: String, uri: String) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "ActionableInsights")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "Button")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "event")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "ActionableInsights-Dismiss")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_VALUE, insightType)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LIST_ITEMS, insightType)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LIST_ITEMS_EVENT, "dismiss")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, uri)

        Analytics.tracker.sendCustomEvent(uri, customEvent)
    }

    /**
     * Unlike CTA and dismiss, the value here is the integer count of insights. The list items are
     * their type names lowercased with Locale.ROOT, so the text does not depend on the device
     * locale. Two insights of types A_B and C give value 2 and "a_b|c". An empty list gives 0 and
     * an empty string.
     */
    fun trackImpression(component: String, uri: String, insights: List<ActionableInsight>) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "ActionableInsights")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, component)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "event")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "ActionableInsights-In-view")
        customEvent.putKeyInt(AnalyticsKey.WA_EVENT_VALUE, insights.size)
        customEvent.putKeyString(
            AnalyticsKey.WA_EVENT_LIST_ITEMS,
            insights.joinToString("|") { it.type.name.lowercase(Locale.ROOT) },
        )
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LIST_ITEMS_EVENT, "impression")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, uri)

        Analytics.tracker.sendCustomEvent(uri, customEvent)
    }

    /**
     * The insights shown in the full list, sent as an impression of the list component.
     */
    fun trackContentList(component: String, uri: String, insights: List<ActionableInsight>) =
        trackImpression(component, uri, insights)

    /**
     * Sets no template key. categoryPath is called twice, and both calls yield the same string for
     * the URI field and the screen id.
     */
    fun trackButtonClick(category: String, eventElement: String, eventLabel: String) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "Button")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "event")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, eventElement)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, eventLabel)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, categoryPath(category))
        Analytics.tracker.sendCustomEvent(categoryPath(category), customEvent)
    }

    /**
     * eventUri only replaces the screen id; the URI field still comes from the category path.
     */
    fun trackCategoryChange(category: String, eventUri: String?) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "BUTTON")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "LINK")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "Insights-View-CategorySelection")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, "change category")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, categoryPath(category))

        Analytics.tracker.sendCustomEvent(
            eventUri ?: categoryPath(category),
            customEvent,
        )
    }

    /**
     * A category change from a mode switch: the element and label name the switch, the URI
     * field and the screen id come from the category.
     */
    fun trackCategoryChange(category: String, eventElement: String, eventLabel: String) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "BUTTON")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "LINK")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, eventElement)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, eventLabel)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, categoryPath(category))

        Analytics.tracker.sendCustomEvent(categoryPath(category), customEvent)
    }

    /**
     * A transaction opened from a category's list. The URI field comes from the category; the
     * screen id is eventUri when given, else the category path.
     */
    fun trackTransactionOpened(category: String, eventUri: String?) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "List")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "link")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "Insights-View-Transaction")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, "open transaction")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, categoryPath(category))

        Analytics.tracker.sendCustomEvent(eventUri ?: categoryPath(category), customEvent)
    }
}
