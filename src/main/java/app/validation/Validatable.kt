package app.validation

/**
 * A model parsed from the network that can check its own required fields after parsing; the
 * parser may leave non-null Kotlin fields null, and [validate] fails for such a model.
 */
interface Validatable {

    /** Throws (NullPointerException, IllegalStateException, ...) when a required field is missing. */
    fun validate()
}
