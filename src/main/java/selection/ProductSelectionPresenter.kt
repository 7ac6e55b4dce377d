package selection

import mimelix.MimeLixView
import mvp.BasePresenter
import nb.features.tink_common.enrol.model.TinkProductSelectionData
import productitems.SubmitItem

/**
 * Holds the Tink products offered for selection; the fragment toggles their inclusion and shows
 * the list through the view.
 */
class ProductSelectionPresenter : BasePresenter<MimeLixView>() {

    /** The offered products; each one's inclusion is changed in place. */
    var products: ArrayList<TinkProductSelectionData>? = null

    /** The selection mode the screen was opened with. */
    var selectionMode: Int = 0

    /** The submit button: it can be pressed once at least one product is included. */
    fun createSubmitItem(): SubmitItem = SubmitItem(products?.any { it.isProductIncluded } == true)
}
