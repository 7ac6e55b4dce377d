package app.externalproducts

import app.common.bus.RxBus

/**
 * The external (other bank) products of the overview; after a failed update it asks the overview
 * through [rxBus] to refresh them (RefreshEvent(RefreshCategory.EXTERNAL_PRODUCTS)).
 */
open class ExternalProductsPresenter(val rxBus: RxBus)
