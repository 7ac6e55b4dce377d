package app.ui.insets2

import app.base.BaseView
import app.whatsnew.WhatsNewPage

/**
 * View that receives either the loaded pages or the failure to show.
 */
interface WelleZaView : BaseView {
    fun showItems(items: List<WhatsNewPage>)
    fun showError(throwable: Throwable)

    /**
     * Nothing to show: there are no release notes for this version, or [error] kept them from
     * loading. An error is shown as such; otherwise the view gets no pages.
     */
    fun onNoReleaseNotes(error: Throwable?) {
        if (error != null) showError(error) else showItems(emptyList())
    }
}
