package adapters

import adapter.AdapterRegistry
import adapter.ViewHolderBase
import app.adapter.setup.AdapterSetup

/** Builds adapter registries whose first item kinds are shown by holders that build their own views. */
object AdapterRegistries {

    /** A registry in which [item] rows are shown by [holder], with no layout to inflate (layout id 0). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry {
        val registry = AdapterRegistry()
        registry.entries.add(
            AdapterRegistry.AdapterEntry(
                item as Class<Any?>,
                holder as Class<ViewHolderBase<Any?>>,
                0,
                registry.entries.size,
            )
        )
        return registry
    }

    /** A registry for two item kinds and their holders: see [AdapterSetup.createRegistry]. */
    @JvmStatic
    fun registerClassPair(
        firstItem: Class<*>,
        firstHolder: Class<out ViewHolderBase<*>>,
        secondItem: Class<*>,
        secondHolder: Class<out ViewHolderBase<*>>,
    ): AdapterRegistry = AdapterSetup.createRegistry(firstItem, firstHolder, secondItem, secondHolder)
}
