package app.navigation5

import kotlinx.coroutines.flow.FlowCollector
import search2.SearchInput

// Runs the search for the query and forwards its results to the collector
class SearchQueryLambda(private val viewModel: SignDialogs) {
  suspend operator fun invoke(collector: FlowCollector<Any?>, query: String) {
     // Each invocation starts a new call for the query, and its results go directly into the given
     // collector. The search runs from the screen's help context, with no type filter.
     val results = viewModel.dataSource
      .saveSearch(SearchInput(query, viewModel.context, emptyList()))
     collector.emit(results)
  }
}
