package app.components

/** Holds the app's components by [ComponentKey], and the [config] that switches them on. */
interface ComponentHost {

    /** Which optional components are switched on. */
    val config: Config

    /** The component held under [key], or the key's default when none is held. */
    fun <T> getComponent(key: ComponentKey<T>): T

    /** The switches of the optional components. */
    interface Config {
        /** Whether fragments are created through the host's fragment factory. */
        val enableFragments: Boolean
    }
}
