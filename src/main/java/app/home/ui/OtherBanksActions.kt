/*
 * Other-banks banner contract that adds dismissal, loading, banner and text display, and
 * visibility and enabled-state controls to the route and card-availability contracts.
 */
package app.home.ui

import products.ProductCategory

interface OtherBanksActions : OverviewRoute, CardAvailabilityView {
    fun dismiss()
    fun showLoading()
    fun showBanners(bankCategory: ProductCategory)
    fun hideBanner()
    fun showText(bannerText: String?)
    fun setVisible(callingFromButton: Boolean)
    fun setEnabledState(ongoingLogin: Boolean)
}
