package coroutine.frame

import app.flow2.SearchOptionWithAction
import kotlinx.coroutines.flow.Flow

/**
 * The live list of menu entries a [app.flow2.LoaderFactory] builds: the entries of all its
 * sources, combined, emitted again whenever one of them changes.
 */
class CallState(
    private val source: Flow<List<SearchOptionWithAction>>
) : Flow<List<SearchOptionWithAction>> by source
