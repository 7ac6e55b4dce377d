package app.savings

/** The states of [SavingsUiState] under the names the classification screen uses. */
typealias ContentState = SavingsUiState.Content

typealias LoadingState = SavingsUiState.Loading

typealias ErrorState = SavingsUiState.Error
