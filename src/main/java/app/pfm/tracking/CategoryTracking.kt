package app.pfm.tracking

import app.dispatch7.InsightsAnalytics

/**
 * Records that the user opened the category selection of [category]; InsightsAnalytics does the
 * work.
 */
fun trackCategoryChange(category: String, eventUri: String?) = InsightsAnalytics.trackCategoryChange(category, eventUri)
