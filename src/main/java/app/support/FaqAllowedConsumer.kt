/*
 * Casts the received value to AccessPermissions. When onlineAllowed is true it calls openTelraRix
 * with those permissions on FaqPresenter's view; otherwise it shows the no-permission message.
 */
package app.support

import app.model2.AccessPermissions
import faq.model.common.uitoolkit.R

class FaqAllowedConsumer<T> constructor(
        private val presenter: FaqPresenter
): I8.e_2<T> {
    override fun accept(data: T) {
        val permissions = data as AccessPermissions
        if (permissions.onlineAllowed) {
            presenter.view().openTelraRix(permissions)
        } else {
            presenter.view().showMessage(R.string.MySupport_FAQ_InternalLinkNoPermissions)
        }
    }
}
