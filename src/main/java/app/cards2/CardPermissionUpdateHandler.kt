/*
 * The success callback of the permission patch. It shows the confirmed permission on the view and
 * clears the presenter's updating flag, so later confirms are accepted again.
 */
package app.cards2

import app.card2.Card
import app.card2.CardInternetUsage.CardInternetUsageHelp

class CardPermissionUpdateHandler(
    val presenter: CardPermissionPresenter,
    val permission: CardInternetUsageHelp
) : I8.e_2<Card> {

    override fun accept(card: Card) {
        presenter.view.showPermission(permission)
        presenter.updating = false
    }

}
