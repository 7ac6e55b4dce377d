package app.cards3

import adapter.ViewHolderBase
import app.cards.ui.ShieldItem
import app.cards2.CardPermissionPresenter
import app.debug.SystemUtils

/**
 * Binds the shield rows of [CardInternetUsageFragment2] after their holder: tapping a row chooses
 * its shield (the confirm button then applies it).
 */
class ShieldItemBinder(private val fragment: CardInternetUsageFragment2) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val shieldItem = item as ShieldItem
        adapterItem.itemView.setOnClickListener {
            (fragment.presenter as CardPermissionPresenter).selectPermission(shieldItem.shield)
        }
    }
}
