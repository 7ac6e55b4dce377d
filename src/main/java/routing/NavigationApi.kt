package routing

import app.functions.ContextualProductNameProvider
import app.navigation5.ChainedFlow
import app.ui6.ResourceStringProvider

/** The navigation options side of the router: where option names come from, and the options as they load. */
interface NavigationApi {
    /** Names products in the navigation options through [contextualProductNameProvider]. */
    fun setProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider)

    /** The navigation options, loaded with texts from [stringProvider]. */
    fun observeNavigationEvents(stringProvider: ResourceStringProvider): ChainedFlow
}
