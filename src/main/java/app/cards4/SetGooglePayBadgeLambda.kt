package app.cards4

@Suppress("NOTHING_TO_INLINE")
public suspend inline fun setGooglePayBadge(
    viewModel: CardsViewModel,
    show: Boolean,
) {
    var value: CardsViewModel.UiState
    var localValue: CardsViewModel.UiState

    // Writes showMelleNixBadge and keeps the other Loaded fields, retrying if another update
    // changed the state meanwhile.
    do {
        value = viewModel.state.value
        localValue = when {
            value is CardsViewModel.UiState.Loaded -> {
                value.copy(showMelleNixBadge = show)
            }

            else -> {
                CardsViewModel.UiState.Loaded(showMelleNixBadge = show)
            }
        }
    } while (!viewModel.state.compareAndSet(value, localValue))
}
