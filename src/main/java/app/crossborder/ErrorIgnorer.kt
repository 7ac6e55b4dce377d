package app.crossborder

/**
 * Errors are dropped without logging or rethrowing.
 */
object ErrorIgnorer : I8.e_2<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
