package insights2

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.productcard.ContactItemHolder
import catalog.product.CategoryProductsFragment
import catalog.product.LaunchChatFunction

/**
 * Binds extra behaviour onto list rows after their holder has bound them; [kind] says which.
 * Kind 1: the category products screen's chat card, whose chat button records the launch
 * (see [LaunchChatFunction]).
 */
class InsightsCarouselBinder(private val owner: Any, private val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (kind) {
            1 -> (adapterItem as ContactItemHolder).setOnChatClickListener(
                LaunchChatFunction(owner as CategoryProductsFragment)
            )
        }
    }
}
