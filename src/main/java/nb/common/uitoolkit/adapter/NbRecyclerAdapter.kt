package nb.common.uitoolkit.adapter

import adapter.ItemAdapter

/** The registry-driven list adapter, under the name some callers use. */
typealias NbRecyclerAdapter = ItemAdapter
