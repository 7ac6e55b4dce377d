package app.search

/**
 * The navigation of a search result that has options to show, under the name the search sheet
 * imports: see [SearchNavigation].
 */
typealias AnalyticsKey = SearchNavigation
