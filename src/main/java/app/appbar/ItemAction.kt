package app.appbar

/**
 * How the action bar container is laid out: at its content's height ([defaultActionbar]) or
 * collapsed to no height so the screen's own color shows ([changeActionbarColor]).
 */
@Suppress("EnumEntryName")
enum class ItemAction {
    defaultActionbar,
    changeActionbarColor,
}
