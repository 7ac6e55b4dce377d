package app.insights.binders

import adapter.ViewHolderBase
import app.debug.SystemUtils
import com.cydalia.ncc.NccHeader

/**
 * Binds a section title row of a settings list (kind 13: the insights settings list of
 * [owner]): the item is the title's string resource, set on the row's NccHeader.
 */
class SectionTitleBinder(val kind: Int, val owner: Any) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val title = item as Int
        (adapterItem.itemView as NccHeader).setText(title)
    }
}
