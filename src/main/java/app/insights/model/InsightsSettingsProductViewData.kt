package app.insights.model

/** The product rows of the insights settings' shared-accounts screen. */
typealias InsightsSettingsProductViewData = SharedAccountProductViewData
