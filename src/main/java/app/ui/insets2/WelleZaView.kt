package app.ui.insets2

import app.base.BaseView
import app.whatsnew.WhatsNewPage

/**
 * View that receives either the loaded pages or the failure to show.
 */
interface WelleZaView : BaseView {
    fun showItems(items: List<WhatsNewPage>)
    fun showError(throwable: Throwable)
}
