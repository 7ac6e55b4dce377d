// The kind-1, 2 and 3 arms of IndexedLambda merged in by R8 from Compose (foundation text field and
// UI drawing internals: the minified DrawScope m1.d_2, matrix k1.G_2, layout coordinates A1.y_2,
// text field environment I0.j1_2 and pointer icon F0.F0_2), moved out verbatim because they
// compile only inside those libraries; no app code builds an IndexedLambda of kind 1, 2 or 3.
package app.ui.callbacks

/** The Compose parts of IndexedLambda, moved verbatim; kind and closureState as in IndexedLambda. */
internal class IndexedLambdaLibraryArms(
    val kind: Int,
    val closureState: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val scope = p1 as m1.d_2
                val canvas = scope.r1().a()
                val callback = (closureState as D1.Z0_2).d
                callback?.invoke(canvas, scope.r1().b)
                return Unit
            }

            2 -> {
                val matrix = (p1 as k1.G_2).a
                val reference = closureState as A1.y_2
                if (reference.l()) {
                    A1.z_2.k(reference).L(reference, matrix)
                }
                return Unit
            }

            3 -> {
                var offset = (p1 as j1.c_2).a
                val factoryEnvironment = closureState as I0.j1_2
                val reference = factoryEnvironment.r.e.value as A1.y_2?
                if (reference != null && reference.l()) {
                    offset = reference.y(offset)
                }
                val consumedIndex = factoryEnvironment.r.c(offset, true)
                // A negative index means nothing is passed to q.j; otherwise e receives the index
                // as both of its arguments.
                if (consumedIndex >= 0) {
                    factoryEnvironment.q.j(P5.R8_2.e(consumedIndex, consumedIndex))
                }
                // Runs for every offset, whether or not an index was found.
                factoryEnvironment.s.y(F0.F0_2.Cursor, offset)
                return Unit
            }

            else -> return Unit
        }
    }
}
