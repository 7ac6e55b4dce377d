/*
 * Casts each value to Pair, so other values throw, and forwards it only while key is empty.
 */
package app.navigation5

import kotlinx.coroutines.flow.FlowCollector
class FilterBlankKeyFlow<T>(
  private val upstream: FlowCollector<T>,
  private val key: String
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val pair = value as Pair<*, *>
    if (key == "") {
      upstream.emit(value)
    }
  }
}
