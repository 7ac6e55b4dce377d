/*
 * Relays upstream option lists but drops every empty one, so the collector only sees lists with at
 * least one option.
 */
package app.navigation5

import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
class NonEmptyListFlow2(private val upstream: Flow<List<BaseSearchOption>>) : Flow<List<BaseSearchOption>> {
  override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
    upstream.collect { value ->
      if (value.isNotEmpty()) {
        collector.emit(value)
      }
    }
  }

}
