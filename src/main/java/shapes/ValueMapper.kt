package shapes

/** Maps one value of a shape tree to another, such as a shape to its entry under a matrix. */
fun interface ValueMapper<T, R> {
    fun toMatrixEntry(o1: T): R
}
