/*
 * Emits one empty list of search options for any error passed in, ignoring the error itself.
 */
package app.profile.menu

import app.flow2.SearchOptionWithAction
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyItemsFallbackFlow {

  suspend fun collect(collector: FlowCollector<List<SearchOptionWithAction>>, error: Throwable) {
    collector.emit(emptyList())
  }
}
