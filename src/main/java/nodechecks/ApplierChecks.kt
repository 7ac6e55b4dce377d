package nodechecks

/** Checks of hand-written composable node emission (as Compose's generated code does). */
object ApplierChecks {

    /** Fails the composition: a node was to be emitted into a composer without an applier. */
    @JvmStatic
    fun invalidApplier(): Nothing = throw IllegalStateException("Invalid applier")
}
