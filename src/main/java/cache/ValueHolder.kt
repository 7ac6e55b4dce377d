package cache

/**
 * One shared, replaceable value: the token service keeps the subject of its key fetch here, so
 * every repository reuses one fetch until the value is cleared. Created on first use and kept in
 * [instance].
 */
class ValueHolder {
    /** The held value; null when nothing is held. */
    var value: Any? = null

    companion object {
        /** The shared holder, null until its first user creates it. */
        @JvmStatic
        var instance: ValueHolder? = null
    }
}
