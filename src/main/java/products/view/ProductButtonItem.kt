/*
 * One action button's label and icon resources, its click action, and the flags the buttons widget
 * reads when it builds the button.
 */
package products.view

class ProductButtonItem(
    val labelResId: Int,
    val iconResId: Int,
    val onPressed: () -> Unit,
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val tag: String = "",
    val closesOnClick: Boolean = false
)
