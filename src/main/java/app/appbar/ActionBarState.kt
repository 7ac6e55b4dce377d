package app.appbar

/**
 * Changes asked of the action bar, each null when unchanged: set it up ([setup]), show or hide
 * it, lay out its container ([itemAction]), color it (both colors needed), mark the screen as
 * detached from it, and show, enable, restyle or reset its action button.
 */
data class ActionBarState(
    val setup: Boolean? = null,
    val visible: Boolean? = null,
    val itemAction: ItemAction? = null,
    val foregroundColor: Int? = null,
    val backgroundColor: Int? = null,
    val detachedUnused: Boolean? = null,
    val isActionVisible: Boolean? = null,
    val isShown: Boolean? = null,
    val isEnabled: Boolean? = null,
    val iconRes: Int? = null,
    val contentDescriptionRes: Int? = null,
    val command: ActionCommand? = null,
)
