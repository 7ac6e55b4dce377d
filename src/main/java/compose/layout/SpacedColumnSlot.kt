package compose.layout

/**
 * The slots of a spaced column: [Main] content sizes the column, [Dependant] content is what it
 * shows.
 */
enum class SpacedColumnSlot {
    Main,
    Dependant,
}
