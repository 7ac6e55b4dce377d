package app.navigation5

import j9.CardBodyContent
import j9.ConfigFlow
import j9.FlowCollector
import j9.MutableStateFlow2

class ChainedFlow : ConfigFlow<Any?> {
  // 0: filter search queries through the view model, 1: apply the given transform
  private val mode: Int
  private val source: ConfigFlow<Any?>
  private val target: Any?

  constructor(source: ConfigFlow<Any?>, transform: Function2<Any?, Any?, Any?>) {
    mode = 1
    this.source = source
    target = transform
  }

  constructor(source: MutableStateFlow2<Any?>, viewModel: SignDialogs) {
    mode = 0
    this.source = source as ConfigFlow<Any?>
    target = viewModel
  }

  override suspend fun collect(collector: FlowCollector<Any?>) {
    when (mode) {
      0 -> {
        (source as MutableStateFlow2<Any?>).collect(FilterSearchFlow(collector, target as SignDialogs))
      }
      else -> source.collect(CardBodyContent(collector, target as Function2<Any?, Any?, Any?>))
    }
  }
}
