package app.ui.items

/** How a linked bank (provider) connection stands, as shown on its row. */
enum class ProviderState {
    OK,
    ABOUT_TO_EXPIRE,
    EXPIRED,
    TEMPORARY_ERROR,
    ERROR,
}
