package recycler

import adapter.AdapterRegistry
import adapter.ViewHolderBase
import adapters.AdapterRegistries

/** A registry in which [item] rows are shown by [holder], which builds its own view. */
fun createAdapterRegistry(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
    AdapterRegistries.create(item, holder)
