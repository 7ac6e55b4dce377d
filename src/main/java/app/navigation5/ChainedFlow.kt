/*
 * Wraps a source flow and, when collected, routes its values through one of two collectors picked
 * by the constructor. Mode 0 passes query strings through FilterSearchFlow with the view model.
 * Mode 1 wraps the collector in CardBodyContent with the given two-argument function.
 */
package app.navigation5

import j9.CardBodyContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
class ChainedFlow : Flow<Any?> {
  // 0: filter search queries through the view model, 1: apply the given transform
  private val mode: Int
  private val source: Flow<Any?>
  private val target: Any?

  constructor(source: Flow<Any?>, transform: Function2<Any?, Any?, Any?>) {
    mode = 1
    this.source = source
    target = transform
  }

  constructor(source: MutableStateFlow<Any?>, viewModel: SignDialogs) {
    mode = 0
    this.source = source as Flow<Any?>
    target = viewModel
  }

  override suspend fun collect(collector: FlowCollector<Any?>) {
    // Target is cast back by mode, so each constructor must set mode and target as a matching
    // pair.
    when (mode) {
      0 -> {
        (source as MutableStateFlow<Any?>).collect(FilterSearchFlow(collector, target as SignDialogs))
      }
      else -> source.collect(CardBodyContent(collector, target as Function2<Any?, Any?, Any?>))
    }
  }
}
