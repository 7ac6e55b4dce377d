/*
 * Forwards a query only when the view model knows it or it is longer than two characters, so "abc"
 * always passes.
 */
package app.navigation5

import kotlinx.coroutines.flow.FlowCollector
class FilterSearchFlow<T>(private val upstream: FlowCollector<T>, private val viewModel: SignDialogs) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val query = value as String
    if (viewModel.isKnownTerm(query) || query.length > 2) {
      upstream.emit(value)
    }
  }
}
