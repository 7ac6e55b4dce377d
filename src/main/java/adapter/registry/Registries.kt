package adapter.registry

import adapter.AdapterRegistry
import adapter.ViewHolderBase
import adapters.AdapterRegistries

/** A registry in which [item] rows are shown by [holder], which builds its own view. */
fun createRegistry(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
    AdapterRegistries.create(item, holder)

/** The same as [createRegistry]: a registry of one item kind and its holder. */
fun adapterRegistryOf(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
    AdapterRegistries.create(item, holder)
