/*
 * Emits one empty list of CalvaFenOption items for any error given, ignoring the error.
 */
package app.profile.menu

import app.flow2.CalvaFenOption
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyItemsOnErrorFlow {

  suspend fun collect(collector: FlowCollector<List<CalvaFenOption>>, error: Throwable) {
    collector.emit(emptyList())
  }
}
