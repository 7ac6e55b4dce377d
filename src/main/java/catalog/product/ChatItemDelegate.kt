/*
 * Binds contact rows by giving each ContactItemHolder a chat click listener that reports a chat
 * launch for the given product fragment.
 */
package catalog.product

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.productcard.ContactItemHolder
import catalog.ContactItem

class ChatItemDelegate(
    private val detailFragment: CatalogProductFragment
) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, data: Any?) {
        val item = data as ContactItem?
        val holder = adapterItem as ContactItemHolder
        holder.setOnChatClickListener(OpenChatFunction(detailFragment))
    }
}
