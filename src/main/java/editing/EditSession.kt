package editing

/** An editing session that can be switched on and off. */
interface EditSession {
    fun isActive(): Boolean

    fun activate()

    fun deactivate()
}
