package app.adapters

import adapter.AdapterRegistry
import adapter.ViewHolderBase
import app.adapter.setup.AdapterSetup

/** A registry for two item kinds and their holders: see [AdapterSetup.createRegistry]. */
fun registerClassPair(
    firstItem: Class<*>,
    firstHolder: Class<out ViewHolderBase<*>>,
    secondItem: Class<*>,
    secondHolder: Class<out ViewHolderBase<*>>,
): AdapterRegistry = AdapterSetup.createRegistry(firstItem, firstHolder, secondItem, secondHolder)
