package app.navigation5

import app.flow2.BaseSearchOption
import j9.ConfigFlow
import j9.FlowCollector

class NonEmptyListFlow2(private val upstream: ConfigFlow<List<BaseSearchOption>>) : ConfigFlow<List<BaseSearchOption>> {
  override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
    // Empty lists are never forwarded, so downstream sees only non-empty emissions.
    upstream.collect { value ->
      if (value.isNotEmpty()) {
        collector.emit(value)
      }
    }
  }

}
