/*
 * Checks text recognized by a scan against the payment patterns of the app variant and resolves a
 * Single with an OcrRequest. subscribe casts presenter to PaymentScanPresenter and subscriber to
 * String, reads the variant, and picks a branch by variant.kind(). Each branch builds one or more
 * validators, and each validator gets a pattern and a callback that holds the emitter together
 * with an integer code. This method itself emits only a fallback: an OCR_UNKNOWN request carrying
 * the raw text, sent when every validator in the branch returns false.
 */
package app.ocr.recognition

import app.actions.DispatchLambda
import app.actions2.ActionHandler
import app.handlers.ActionLambda
import app.home.content.ActionDispatcher
import app.loan.invoice.OcrRequest
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import app.navigation.FunctionDispatcher
import app.payment.validation.AmountValidator
import app.payment.validation.GiroPaymentValidator
import app.payment.validation.OcrReferenceValidator
import textutil.StringResources
import app.uihelpers.EmitterDispatcher
import nb.common.config.AppVariant

class OcrResultSubscriber(
    val subscriber: Any,
    val presenter: Any
) : SingleOnSubscribe<OcrRequest> {

    /**
     * Both casts throw ClassCastException if the objects have other types, because the fields are
     * typed Any and nothing checks them first.
     */
    override fun subscribe(emitter: SingleEmitter<OcrRequest>) {
        presenter as PaymentScanPresenter

        val variantId: AppVariant = presenter.variant
        val recognizedText = subscriber as String
        // Kinds other than 0, 2 and 3 match no branch, so this method emits nothing for them.
        when (variantId.kind()) {
            0 -> {
                val giroPaymentValidation: GiroPaymentValidator.GiroPaymentValidatorBuilder =
                    GiroPaymentValidator.GiroPaymentValidatorBuilder(variantId)
                val accountValidation =
                    StringResources.accountRegex(variantId)
                giroPaymentValidation.pattern = accountValidation
                val validAccount: DispatchLambda = DispatchLambda(
                    10, emitter
                )
                giroPaymentValidation.callback = validAccount
                val ocrPaymentValidation =
                    giroPaymentValidation.build() as GiroPaymentValidator
                val validOCRPayment =
                    ocrPaymentValidation.validate(value = recognizedText)
                // Kind 0 checks the account pattern alone. A false result emits OCR_UNKNOWN, while
                // a true result emits nothing from this method.
                if (validOCRPayment.not()) {
                    val ocrRequestBuilder = OcrRequest.OcrRequestBuilder()
                    ocrRequestBuilder.ocrType = OcrRequest.OcrType.OCR_UNKNOWN
                    ocrRequestBuilder.text = recognizedText
                    val ocrRequest = ocrRequestBuilder.build()
                    emitter.onSuccess(ocrRequest)
                }
            }

            2 -> {
                val giroPaymentValidationBuilder: GiroPaymentValidator.GiroPaymentValidatorBuilder =
                    GiroPaymentValidator.GiroPaymentValidatorBuilder(variantId)
                val accountValidation =
                    StringResources.accountRegex(variantId)
                giroPaymentValidationBuilder.pattern = accountValidation
                val validAccount: ActionHandler = ActionHandler(
                    7,
                    emitter
                )
                giroPaymentValidationBuilder.callback = validAccount
                val giroPaymentValidation =
                    giroPaymentValidationBuilder.build() as GiroPaymentValidator
                val ocrPaymentValidationBuilder: OcrReferenceValidator.OcrReferenceValidatorBuilder =
                    OcrReferenceValidator.OcrReferenceValidatorBuilder(variantId)
                val referenceValidation: String
                    = StringResources.referenceRegex(variantId, 0)
                ocrPaymentValidationBuilder.pattern = referenceValidation
                val ocrReferenceCallback: EmitterDispatcher = EmitterDispatcher(
                    9,
                    emitter
                )
                ocrPaymentValidationBuilder.callback = ocrReferenceCallback
                val ocrPaymentValidation =
                    ocrPaymentValidationBuilder.build() as OcrReferenceValidator
                // The && short-circuits, so the reference validator runs only when the account
                // validator returns false. Text that passes the account check is never tested
                // against the reference pattern here.
                if (giroPaymentValidation.validate(value = recognizedText).not() &&
                    ocrPaymentValidation.validate(value = recognizedText).not()
                ) {
                    val ocrRequestBuilder2 = OcrRequest.OcrRequestBuilder()
                    ocrRequestBuilder2.ocrType = OcrRequest.OcrType.OCR_UNKNOWN
                    ocrRequestBuilder2.text = recognizedText
                    val ocrRequest = ocrRequestBuilder2.build()
                    emitter.onSuccess(ocrRequest)
                }
            }

            3 -> {
                val amountValidationBuilder: AmountValidator.AmountValidatorBuilder =
                    AmountValidator.AmountValidatorBuilder(variantId)
                // For example, "123456 78 9 >" matches: one to nine digits, whitespace, exactly
                // two digits, whitespace, one digit, optional whitespace, then '>' at the end. "12
                // 3 4>" fails, because the middle group needs exactly two digits.
                val amountValidation =
                    "^\\d{1,9}\\s+\\d{2}\\s+\\d\\s*\\>$"
                amountValidationBuilder.pattern = amountValidation
                val ocrAmountCallback: ActionLambda = ActionLambda(
                    10, emitter
                )
                amountValidationBuilder.callback = ocrAmountCallback
                val amountValidation2 = amountValidationBuilder.build() as AmountValidator
                val giroPaymentValidationBuilder: GiroPaymentValidator.GiroPaymentValidatorBuilder =
                    GiroPaymentValidator.GiroPaymentValidatorBuilder(variantId)
                val accountValidation =
                    StringResources.accountRegex(variantId)
                giroPaymentValidationBuilder.pattern = accountValidation
                val validAccount: ActionDispatcher = ActionDispatcher(
                    10, emitter
                )
                giroPaymentValidationBuilder.callback = validAccount
                val giroPaymentValidation =
                    giroPaymentValidationBuilder.build() as GiroPaymentValidator
                val ocrPaymentValidationBuilder: OcrReferenceValidator.OcrReferenceValidatorBuilder =
                    OcrReferenceValidator.OcrReferenceValidatorBuilder(variantId)
                val referenceValidation: String
                    = StringResources.referenceRegex(variantId, 0)
                ocrPaymentValidationBuilder.pattern = referenceValidation
                val ocrReferenceCallback: FunctionDispatcher = FunctionDispatcher(
                    7, emitter
                )
                ocrPaymentValidationBuilder.callback = ocrReferenceCallback
                val ocrPaymentValidation =
                    ocrPaymentValidationBuilder.build() as OcrReferenceValidator
                // The validators run in order: amount first, then account, then reference. The
                // first one that returns true stops the chain, so the later ones do not run. The
                // fallback emits only when all three return false.
                if (amountValidation2.validate(value = recognizedText).not() &&
                    giroPaymentValidation.validate(value = recognizedText).not() &&
                    ocrPaymentValidation.validate(value = recognizedText).not()
                ) {
                    val ocrRequestBuilder3 = OcrRequest.OcrRequestBuilder()
                    ocrRequestBuilder3.ocrType = OcrRequest.OcrType.OCR_UNKNOWN
                    ocrRequestBuilder3.text = recognizedText
                    val ocrRequest = ocrRequestBuilder3.build()
                    // The fallback request carries the recognized text exactly as it came in,
                    // marked OCR_UNKNOWN since no pattern accepted it.
                    emitter.onSuccess(ocrRequest)
                }
            }
        }
    }
}
