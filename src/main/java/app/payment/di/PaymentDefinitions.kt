package app.payment.di

import org.koin.core.scope.Scope
import app.common.bus.RxBus
import app.pelrivan.CreditTransferApi
import app.pelrivan.CreditTransferRepository
import app.pelrivan.PaymentRequestService
import app.product.ProductService
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import retrofit2.Retrofit
/**
 * Payment definitions of app.di.modules.DiModuleInitializer; [kind] selects the one built. Kind 7
 * (the only one registered) is the [PaymentRequestService]: the credit-card transfer repository.
 */
class PaymentDefinitions(@JvmField val kind: Int) : Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(scope: Scope, params: DefinitionParameters): Any = when (kind) {
        7 -> creditTransferService(scope)
        else -> throw IllegalArgumentException("PaymentDefinitions has no definition of kind $kind")
    }

    /** As ServiceFactoryA's credit transfer definition, on the default authenticating retrofit. */
    private fun creditTransferService(scope: Scope): PaymentRequestService {
        val retrofit = scope.get(Retrofit::class, AuthenticatingRetrofit.defaultQualifier(), null) as Retrofit
        val api: CreditTransferApi = retrofit.create(CreditTransferApi::class.java)
        val variant = scope.get(AppVariant::class, null, null) as AppVariant
        val bus = scope.get(RxBus::class, null, null) as RxBus
        val productService = scope.get(ProductService::class, null, null) as ProductService
        return CreditTransferRepository(api, variant, bus, productService)
    }
}
