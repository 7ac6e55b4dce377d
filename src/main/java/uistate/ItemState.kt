package uistate

/**
 * One row of a list together with its state. A list keys its rows by the id of the row's [item]
 * (the key selector of app.bootstrap.KoinModules 5).
 */
data class ItemState(val item: Item) {

    /** The item a row shows, known by its [id]. */
    data class Item(val id: String)
}
