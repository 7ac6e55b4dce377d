package resource

/** A failed load with its [error]. */
class ErrorState<T, E>(override val error: E) : Resource<T, E>() {

    override fun equals(other: Any?): Boolean = other is ErrorState<*, *> && error == other.error

    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString() = "ErrorState(error=$error)"
}
