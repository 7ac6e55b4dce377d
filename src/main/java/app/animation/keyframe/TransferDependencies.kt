package app.animation.keyframe

import app.api.DepositTransferApi
import app.common.bus.RxBus
import app.product.ProductService
import nb.common.config.AppVariant

/**
 * What a deposit transfer needs: the service path prefix and API it is sent to, and the bus,
 * product service and variant used to announce a finished transfer.
 */
class TransferDependencies(
    val prefix: String,
    val depositTransferApi: DepositTransferApi,
    @JvmField val rxBus: RxBus,
    @JvmField val productService: ProductService,
    val variant: AppVariant,
)
