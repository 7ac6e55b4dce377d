package panel

/**
 * What the content of an NCC panel (a sheet shown over the screen) can do with the panel around
 * it.
 */
interface NccPanelScope {

    /** Closes the panel. */
    fun dismiss()
}
