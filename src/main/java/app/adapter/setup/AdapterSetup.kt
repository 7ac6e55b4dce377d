package app.adapter.setup

import adapter.AdapterRegistry
import adapter.ViewHolderBase

/** Builds adapter registries for lists of two item kinds. */
object AdapterSetup {

    /**
     * A registry in which [firstItem] rows are shown by [firstHolder] and [secondItem] rows by
     * [secondHolder]; both holders build their own views, and the view types follow this order.
     */
    @JvmStatic
    fun createRegistry(
        firstItem: Class<*>,
        firstHolder: Class<out ViewHolderBase<*>>,
        secondItem: Class<*>,
        secondHolder: Class<out ViewHolderBase<*>>,
    ): AdapterRegistry {
        val registry = AdapterRegistry()
        registry.addProgrammatic(firstItem, firstHolder)
        registry.addProgrammatic(secondItem, secondHolder)
        return registry
    }

    /** Adds [item] shown by [holder], with no layout to inflate (layout id 0). */
    @Suppress("UNCHECKED_CAST")
    private fun AdapterRegistry.addProgrammatic(item: Class<*>, holder: Class<out ViewHolderBase<*>>) {
        entries.add(
            AdapterRegistry.AdapterEntry(
                item as Class<Any?>,
                holder as Class<ViewHolderBase<Any?>>,
                0,
                entries.size,
            )
        )
    }
}
