package app.dispatch7

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData

/**
 * Builds the screen paths used as analytics URIs. Event senders here reuse one path as both the
 * tracker's screen id and the event's URI field.
 */
object InsightsAnalytics {

    /**
     * Exact matches must come first: "expenses" also starts with "expenses" and would otherwise
     * get its own name appended. Only income and transfer paths drop a trailing ".other"; expense
     * paths keep it. Example: "income.salary.other" gives "/insights/income/income.salary".
     */
    fun categoryPath(category: String): String = when {
        category == "expenses" -> "/insights/expenses"
        category == "income" -> "/insights/income"
        category.startsWith("expenses") -> "/insights/expenses/$category"
        category.startsWith("income") -> "/insights/income/${category.removeSuffix(".other")}"
        else -> "/insights/transfers/${category.removeSuffix(".other")}"
    }

    /**
     * Sends the event and returns the same CustomData so callers can inspect what was sent.
     */
    fun createButtonEvent(
        analyticsId: String,
        totalInsights: Int,
        id: Int,
        label: String,
        element: String?,
    ): CustomData {
        val customEvent = CustomData()
        // Reverses the position: with 5 insights, id 1 sends 5 and id 5 sends 1.
        customEvent.putKeyInt(AnalyticsKey.WA_EVENT_VALUE, totalInsights - id + 1)

        // The element key is left out entirely when element is null.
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
     * The uri is both the tracker's screen id and the event URI. The insight type goes into both
     * the value and the list items.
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

    fun trackImpression(component: String, uri: String, insights: List<Insight>) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "ActionableInsights")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, component)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "event")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "ActionableInsights-In-view")
        // An empty list sends value 0 and an empty list-items string.
        customEvent.putKeyInt(AnalyticsKey.WA_EVENT_VALUE, insights.size)
        customEvent.putKeyString(
            AnalyticsKey.WA_EVENT_LIST_ITEMS,
            insights.joinToString("|") { it.type },
        )
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LIST_ITEMS_EVENT, "impression")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, uri)

        Analytics.tracker.sendCustomEvent(uri, customEvent)
    }

    fun trackButtonClick(category: String, eventElement: String, eventLabel: String) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "Button")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "event")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, eventElement)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, eventLabel)
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, categoryPath(category))
        // categoryPath is computed twice here and gives the same string both times.
        Analytics.tracker.sendCustomEvent(categoryPath(category), customEvent)
    }

    fun trackCategoryChange(category: String, eventUri: String?) {
        val customEvent = CustomData()
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_COMPONENT, "BUTTON")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_EVENT, "LINK")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_ELEMENT, "Insights-View-CategorySelection")
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_LABEL, "change category")
        // The URI field always comes from the category, even when eventUri overrides the screen id
        // below.
        customEvent.putKeyString(AnalyticsKey.WA_EVENT_URI, categoryPath(category))

        Analytics.tracker.sendCustomEvent(
            eventUri ?: categoryPath(category),
            customEvent,
        )
    }
}
