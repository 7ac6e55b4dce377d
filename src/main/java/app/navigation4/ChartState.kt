package app.navigation4

import app.flow2.BaseSearchOption
import app.functions.ContextualProductNameProvider
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.Flow

/**
 * The router's source of navigation options: the options the user can be taken to, with their
 * texts, as they load.
 */
interface ChartState {
    /** Names the products among the options through [contextualProductNameProvider]. */
    fun setProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider)

    /** The navigation options, with texts from [stringProvider]; a new list each time they change. */
    fun fetch(stringProvider: ResourceStringProvider): Flow<List<BaseSearchOption>>
}
