package app.appbar

/**
 * The title row of the app bar: a [text] title, or string ids for title and subtitle (0 for
 * none), the navigation icon [iconRes] (0 for none) and whether it reacts ([isEnabled], null for
 * unchanged), whether the row shows at all, and a one-shot logo request ([showLogo], [logoTint]).
 */
data class NavBarState(
    val text: CharSequence? = null,
    val titleRes: Int = 0,
    val subtitleRes: Int = 0,
    val isEnabled: Boolean? = null,
    val iconRes: Int = 0,
    val visible: Boolean = true,
    /** Show (true) or hide (false) the logo in place of the title; null leaves it as it is. */
    val showLogo: Boolean? = null,
    /** The colour resource the shown logo is tinted with. */
    val logoTint: Int = 0,
)
