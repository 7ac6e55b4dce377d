package storage

/** A store whose saved data can be wiped, for example at logout. */
fun interface Clearable {
    /** Removes everything stored; may throw when the storage cannot be written. */
    fun clear()
}
