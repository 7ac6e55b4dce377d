/*
 * Repository that resolves each crossborder endpoint prefix once, at construction, and then
 * forwards every call to CrossborderApi with the matching prefix. Each single-request result is
 * passed through s(E8.b_2.a()) before it is returned. The BIC prefix depends on both the app
 * variant and the feature flags, the payment-code prefix depends on the variant only, and the
 * country and fee prefixes are fixed.
 */
package app.payment.cache

import F8.i_2
import S8.w_2
import app.loan.invoice.PaymentDetails
import payment.countries.ApprovedCountries
import payment.countries.BankAddress
import payment.countries.PaymentCodeList
import payment.countries.TransferRequest
import app.account.RxHelpers
import nb.common.config.AppVariant
import app.common.features.FeatureFlags
import app.common.features.ServiceType

class CrossborderRepository(variant: AppVariant, features: FeatureFlags, private val crossborderApi: CrossborderApi) : PresenterModel {
    private val countriesPath: String = ServiceType.pathFor(ServiceType.APPROVED_COUNTRIES)
    private val bicPath: String = ServiceType.featurePathFor(variant, features, ServiceType.BIC)
    private val paymentCodesPath: String = ServiceType.variantPathFor(variant, ServiceType.PAYMENT_CODES)
    private val paymentFeePath: String = ServiceType.pathFor(ServiceType.PAYMENT_FEE)

    override fun validateBic(bicId: String): i_2<BankAddress> {
        return this.crossborderApi.validateBic(this.bicPath, bicId).s(E8.b_2.a())
    }

    /**
     * Payment codes are read through the API's fetchCountries endpoint, and only the prefix
     * differs.
     */
    override fun fetchPaymentCodes(): i_2<PaymentCodeList> {
        return this.crossborderApi.fetchCountries(this.paymentCodesPath).s(E8.b_2.a())
    }

    override fun postPaymentFees(paymentFeesRequest: TransferRequest): i_2<PaymentDetails> {
        return this.crossborderApi.postPaymentFees(this.paymentFeePath, paymentFeesRequest).s(E8.b_2.a())
    }

    override fun fetchApprovedCountries(): w_2<ApprovedCountries> {
        // The same request object is passed as both sources to createZipWithTag.
        val observable = this.crossborderApi.fetchBics(this.countriesPath)
        return RxHelpers.createZipWithTag(observable, observable, E8.b_2.a(), "observeOn(...)")
    }
}
