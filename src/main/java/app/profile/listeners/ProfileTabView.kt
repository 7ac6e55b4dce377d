package app.profile.listeners

import mvp.BaseView

/**
 * The profile tab screen as [profile.consent.ProfilePresenter] and its loaders drive it;
 * ProfileTabFragment implements it.
 */
interface ProfileTabView : BaseView {

    /** Shows the consent row while [isLoading], hides it otherwise. */
    fun setLoading(isLoading: Boolean)

    /** Reveals the benefits section once consent handling is available. */
    fun showProgress()

    /** Leaves the tab's current sub-screen. */
    fun navigateBack()

    /** Shows the What's New [pages] of app [version]. */
    fun showList(version: String, pages: List<*>)

    /** Called when the What's New pages could not be loaded. */
    fun hideHeader()
}
