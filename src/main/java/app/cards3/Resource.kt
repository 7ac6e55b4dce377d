package app.cards3

// The load states of a screen under this package: the ones of app.state.

typealias Resource<T> = app.state.Resource<T>

typealias LoadingState<T> = app.state.LoadingState<T>

typealias EmptyState<T> = app.state.EmptyState<T>

typealias ErrorState<T> = app.state.ErrorState<T>

typealias ResultHolder<T> = app.state.ResultHolder<T>
