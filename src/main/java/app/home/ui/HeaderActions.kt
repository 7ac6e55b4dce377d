/*
 * Header contract that adds back, refresh and error display to the route and card-availability
 * contracts.
 */
package app.home.ui

interface HeaderActions : OverviewRoute, CardAvailabilityView {
    fun onBack()
    fun onRefresh()
    fun showError(error: String, isConcurrentError: Boolean)
}
