package app.navigation5

import app.flow2.BaseSearchOption

// Replaces the options held in the search state
class UpdateStateLambda(private val viewModel: SignDialogs) {
    /**
     * A lost race rereads the state, so fields written concurrently by others are kept.
     */
    suspend operator fun invoke(options: List<BaseSearchOption>) {
        val state = viewModel.searchState
        // Retry until the compare-and-set is not raced by another update
        while (true) {
            val s = state.value
            if (state.compareAndSet(s, s.copy(options = options))) break
        }
    }
}
