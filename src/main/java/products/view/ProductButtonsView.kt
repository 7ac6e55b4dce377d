/*
 * Lets a presenter hand the widget the full list of buttons to show.
 */
package products.view

import base.BaseView
import java.util.ArrayList

interface ProductButtonsView : BaseView {

    fun setButtons(buttons: ArrayList<ProductButtonItem>)
}
