package app.navigation5

import app.common.flow.collectInto
import app.common.flow.createCall
import j9.FlowCollector

// Runs the search for the query and forwards its results to the collector
class SearchQueryLambda(private val viewModel: SignDialogs) {
  suspend operator fun invoke(collector: FlowCollector<Any?>, query: String) {
     // Each invocation starts a new call for the query, and its results go directly into the given
     // collector.
     viewModel.dataSource
      .createCall(InsightsRouter(viewModel.context, query, 0))
      .collectInto(collector)
  }
}
