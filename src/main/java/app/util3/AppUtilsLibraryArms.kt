package app.util3

/**
 * Arm merged into [AppUtils] from Jetpack Compose's internals (minified C1 node classes: walks a
 * layout node's parent links up to the root); no app code calls it. Kept verbatim; it compiles
 * only inside that library.
 */
object AppUtilsLibraryArms {
    fun findRootNode(node: C1.O_2): C1.O_2 {
        var current = node.m.m
        // Follows h links upward until a node has none.
        while (current.C()?.h != null) {
            current = current.C()!!.h!!
        }
        return current.F.c.c1()!!
    }
}
