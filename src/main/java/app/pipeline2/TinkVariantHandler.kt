package app.pipeline2

import instrumentdetails.InstrumentDetailsView
import mvp.BasePresenter
import nb.common.config.AppVariant

/**
 * Presents one Tink investment instrument on its details screen. [config] is the app variant,
 * whose default currency is left out of the shown prices.
 */
class TinkVariantHandler(
    val config: AppVariant,
) : BasePresenter<InstrumentDetailsView>()
