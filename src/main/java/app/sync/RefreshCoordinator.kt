package app.sync

import app.category.CategoryType
import app.common.bus.RxBus
import app.refresh.RefreshEvent

/**
 * The app-wide answer to a finance-health refresh request (CallbackDispatcher kind 17): the
 * product lists are asked to load again, through the bus of the first [RefreshSource] that asked.
 * It posts a product-list refresh, not the request it answers, so it never triggers itself.
 */
class RefreshCoordinator(private val rxBus: RxBus) {

    fun refresh() {
        rxBus.post(RefreshEvent(CategoryType.EXTERNAL_PRODUCTS))
    }

    companion object {
        /** Created by the first refresh request and shared by every later one. */
        @JvmStatic
        var instance: RefreshCoordinator? = null
    }
}
