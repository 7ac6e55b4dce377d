package nb.common.uitoolkit.adapter

import adapter.ViewHolderBase

/** A holder of one list item, under the name some callers use. */
typealias AdapterItem = ViewHolderBase<*>
