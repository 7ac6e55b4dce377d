package app.productcard

/**
 * Holds highlight HTML. Height is filled in pixels after the page is measured.
 */
internal class ProductHighlight(val content: String) {
    var width = 0

    var height = 0

    /** The screen orientation [height] was measured in; 0 until measured. */
    var orientation = 0
}
