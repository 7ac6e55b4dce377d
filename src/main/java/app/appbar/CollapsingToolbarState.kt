package app.appbar

/**
 * The collapsing header: switched on or off ([isActive], null for unchanged), shown expanded or
 * collapsed when switched on ([isFadeEnabled]), and pinned to its collapsed height ([fixedHeight]).
 */
data class CollapsingToolbarState(
    val isActive: Boolean? = null,
    val isFadeEnabled: Boolean = true,
    val fixedHeight: Boolean = false,
) {
    /** [isActive], as the collapsing toolbar collector names it. */
    val enabled: Boolean? get() = isActive

    /** [isFadeEnabled]: whether the header starts expanded. */
    val offset: Boolean get() = isFadeEnabled
}
