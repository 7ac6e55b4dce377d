package resource

/** A value still loading: neither [data] nor [error] is there yet. */
class LoadingState<T, E> : Resource<T, E>()
