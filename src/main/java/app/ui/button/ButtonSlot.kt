package app.ui.button

/**
 * The two slots a measured button group subcomposes its content in: the main buttons, measured at
 * their own size, and the dependant buttons, shrunk so that all of them fit beside each other.
 */
enum class ButtonSlot {
    Main,
    Dependant,
}
