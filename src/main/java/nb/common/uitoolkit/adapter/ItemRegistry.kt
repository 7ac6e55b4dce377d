package nb.common.uitoolkit.adapter

import adapter.AdapterRegistry

/** The registry of item classes and their holders, under the name some callers use. */
typealias ItemRegistry = AdapterRegistry
