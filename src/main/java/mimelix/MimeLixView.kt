/*
 * Declares the display calls made on this view: progress, cards, error pairs and product-selection
 * options.
 */
package mimelix

import base.BaseView
import nb.features.tink_common.enrol.model.TinkProductSelectionData

interface MimeLixView : BaseView {

    fun showProgress()
    fun showCards(list:ArrayList<Any>)
    fun showErrors(list:ArrayList<Pair<Int, Any?>>)

    fun showOptions(list: ArrayList<TinkProductSelectionData>)
}
