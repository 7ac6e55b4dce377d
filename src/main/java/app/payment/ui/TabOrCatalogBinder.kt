package app.payment.ui

import adapter.ViewHolderBase
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.debug.SystemUtils
import app.productcard.ContactItemHolder
import nb.features.catalog.view.CatalogFragment

/**
 * Binds extra behaviour onto list rows after their holder has bound them; [kind] says which.
 * Kind 1: the catalog (product store) screen's chat card, whose chat button records the launch
 * with the screen's tracking data, as the category and product screens' chat cards do.
 */
class TabOrCatalogBinder(private val owner: Any, private val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (kind) {
            1 -> {
                val fragment = owner as CatalogFragment
                (adapterItem as ContactItemHolder).setOnChatClickListener {
                    Analytics.trackInteraction(
                        "PS-launch-chat",
                        InteractionEvent.ComponentType.BUTTON,
                        "PS-native",
                        customData = fragment.customData
                    )
                }
            }
        }
    }
}
