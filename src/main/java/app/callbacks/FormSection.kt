package app.callbacks

import adapter.ItemClickListener
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import app.transactions3.TransactionDetailsFragment
import app.ui.accounts.IconTextItem

/**
 * Click on a details row that carries an icon. Kind 1: a [TransactionDetailsFragment] row, which the
 * presenter only builds with the copy icon for a valid account number, so the click copies
 * [IconTextItem.primaryText] to the clipboard, labelled with the row's label.
 */
class FormSection(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : ItemClickListener<IconTextItem> {

    override fun onItemClick(view: View, item: IconTextItem) {
        when (kind) {
            1 -> {
                val fragment = target as TransactionDetailsFragment
                val context = fragment.requireContext()
                val text = item.primaryText ?: return
                val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return
                clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(item.secondaryTextRes), text))
            }
            else -> throw IllegalArgumentException("Unknown FormSection kind $kind")
        }
    }
}
