package app.navigation5

import analytics2.distinctSorted
import app.billing.SelectorLambda
import app.flow2.BaseSearchOption

// Merges the given options into the search state
class UpdateSelectionLambda(private val viewModel: SignDialogs) {
  suspend operator fun invoke(options: List<BaseSearchOption>) {
    val state = viewModel.searchState
    // Each retry rereads the state and recomputes the kept options, so concurrent changes are not
    // overwritten.
    while (true) {
      val s = state.value
      val selector = SelectorLambda(1)
      // Existing options are kept whole when a new one matches the selector, else only the matching ones
      val existing =
        if (options.any { opt -> selector(opt) as Boolean }) {
          s.options
        } else {
          s.options.filter { selected -> selector(selected) as Boolean }
        }
      // The new options are placed before the kept ones before distinctSorted runs on the merged
      // list.
      if (state.compareAndSet(s, s.copy(options = (options + existing).distinctSorted()))) break
    }
  }
}
