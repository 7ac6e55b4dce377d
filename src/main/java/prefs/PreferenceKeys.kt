package prefs

/** Builds the keys under which per-owner flags are stored in the preferences. */
object PreferenceKeys {

    /** The key of the flag [prefix] for one owner: the prefix followed by [ownerId]. */
    @JvmStatic
    fun flag(prefix: String, ownerId: Any?): String = prefix + ownerId
}
