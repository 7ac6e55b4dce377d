package mimelix

import android.widget.CompoundButton
import nb.features.tink_common.authentication.view.ProductSelectionFragment
import nb.features.tink_common.enrol.model.TinkProductSelectionData
import tinkproducts.ProductItemHolder

/**
 * The switch of a Tink product row: flipping it includes or leaves out [data]'s product through the
 * fragment, which redraws the row (and the submit item when the selection turns empty or non-empty).
 */
class ProductSwitchListener(
    val holder: ProductItemHolder,
    private val fragment: ProductSelectionFragment,
    private val data: TinkProductSelectionData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.toggleProduct(data.productId)
    }
}
