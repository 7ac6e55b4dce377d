package insights2

import android.widget.CompoundButton
import app.insights.PfmInsightsPresenter
import app.insights.model.SharedAccountProductViewData
import nb.features.pfm.insights.view.InsightsSettingsFragment

/**
 * The switch of an insights-settings product row: it follows [SharedAccountProductViewData.isIncluded]
 * (see insights.ProductSelectorHolder), so flipping it includes or leaves out [product] and lets the
 * presenter re-enable saving when the selection now differs from what was loaded.
 */
class ProductSwitchListener(
    private val fragment: InsightsSettingsFragment,
    private val product: SharedAccountProductViewData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        product.isIncluded = isChecked
        (fragment.presenter as PfmInsightsPresenter).updateSaveState()
    }
}
