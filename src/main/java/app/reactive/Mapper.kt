package app.reactive

/** Maps one untyped value to another, for the untyped stream steps of the app. */
fun interface Mapper {
    fun map(o: Any?): Any?
}
