/*
 * One class fills three unrelated roles, and each role reads the two untyped fields differently: a
 * Retrofit response decoder, a consumer that starts signing an order, and a filter over payment
 * responses. The constructor and arguments used decide which role works, because any other role
 * casts the fields wrongly and throws.
 */
package app.retrofit.converter

import app.einvoice.subscription.SubscriptionEditPresenter2
import app.functions.ValueConsumer
import app.identity.AutoPaymentInfo
import app.identity.ReceiverOrder
import retrofit2.Converter
import java.io.IOException
import okhttp3.ResponseBody
import app.loan.invoice.PaymentType
import app.loan.invoice.PaymentsResponse
import app.loan.invoice.Transfer
import app.pelrivan.PaymentRepositoryImpl
import func.throwing.ThrowingFunction
import kotlinx.serialization.DeserializationStrategy
class SavedStateBridge : Converter<ResponseBody, Any?>, ValueConsumer, ThrowingFunction<PaymentsResponse, PaymentsResponse> {
    val first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(loader: DeserializationStrategy<*>, serializer: ContentFormat.ContentFormatImpl) {
        this.first = loader
        this.second = serializer
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        val loader = first as DeserializationStrategy<*>
        val serializer = second as ContentFormat.ContentFormatImpl
        // string() reads the whole body into memory and consumes it, so the body can be decoded
        // only once.
        val string = value.string()
        return serializer.format.decodeFromText(loader, string)
    }

    override fun accept(value: Any?) {
        val id = value as ReceiverOrder
        val entrySource = second as AutoPaymentInfo
        val entryLoader = first as SubscriptionEditPresenter2
        // The auto-payment info is stored on the presenter before signing starts with the order's
        // id.
        entryLoader.autoPaymentInfo = entrySource
        entryLoader.view().startSigning(id.orderId)
    }

    override fun apply(results: PaymentsResponse): PaymentsResponse {
        val payments: List<Transfer> = results.results
        // When true, payments with neither id nor reference are kept.
        val includeUnsaved = (first as PaymentRepositoryImpl).authenticatorState
        val visible = ArrayList<Transfer>()
        for (payment in payments) {
            // Cancelled e-invoices, and unsaved payments unless enabled, are left out.
            if (PaymentType.EINVOICE == payment.type && "payer cancelled" == payment.statusMessage
                || !includeUnsaved && payment.id == null && payment.reference == null) {
                continue
            }
            visible.add(payment)
        }
        val filtered = ArrayList<Transfer>()
        for (payment in visible) {
            // The second pass keeps only payments whose status is listed in second, so an empty
            // list drops every payment.
            if ((second as List<*>).contains(payment.status)) {
                filtered.add(payment)
            }
        }
        // The errors are kept even when every payment was filtered out.
        return PaymentsResponse.create(filtered, results.errors)
    }
}
