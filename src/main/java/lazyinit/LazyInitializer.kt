package lazyinit

import adapter.ViewHolderBase
import com.cydalia.ncc.R

/**
 * Shared initializer for values created lazily by a holder; [kind] selects which value is
 * produced for [owner].
 */
class LazyInitializer(@JvmField val kind: Int, @JvmField val owner: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // The vertical margin of a payment list text row, in pixels, read from the row's view.
        5 -> (owner as ViewHolderBase<*>).itemView.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
        else -> throw IllegalArgumentException("Unknown lazy value kind $kind")
    }
}
