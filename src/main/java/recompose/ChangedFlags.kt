package recompose

/** Compose runtime helper that compiled composables call. */
object ChangedFlags {

    /** The changed flags of a composable's restart call, as the Compose runtime updates them. */
    @JvmStatic
    fun update(flags: Int): Int = ComposeUtils.updateChangedFlags(flags)
}
