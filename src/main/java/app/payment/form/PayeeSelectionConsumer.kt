/*
 * Applies fetched bank account details for a chosen payee to the payment form. When
 * resolveConfigValue gives 3, it copies the OCR status and, for an unnamed payee, the owner name
 * into rebuilt payment data, then sets the reference hint and message label by OCR status. When it
 * gives 0, it resets payment data past the cut-off and sets account input, save and loading by
 * segment, country and bank name. The progress indicator is hidden last on every path.
 */
package app.payment.form

import address.Beneficiary
import app.obderix.MultiFunction
import app.loan.invoice.BankAccountDetails
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.Reservation
import app.payment.ui.PaymentFormView
import app.payment5.PaymentVariant
import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R

class PayeeSelectionConsumer(val presenter: PaymentFormPresenter, val paymentModel: Beneficiary, val autoSelect: Boolean) :
    ThrowingConsumer<BankAccountDetails> {
    @Throws
    override fun accept(bankDetails: BankAccountDetails) {
        val variant = presenter.variant
        if (MultiFunction.resolveConfigValue(
                variant,
                "variant",
                variant,
                "variant"
            ) == 3
        ) {
            // presenter.paymentData is replaced by a copy built from the current data with the
            // status set to the OCR value.
            val statusBuilder = Reservation.Builder(presenter.paymentData)
            statusBuilder.status = bankDetails.ocr
            presenter.paymentData = Reservation(statusBuilder)
            if (paymentModel.name.isEmpty()) {
                // The name also goes to the payment author and the transfer recipient; a null
                // owner name becomes empty, so a later call for the same payee checks again.
                paymentModel.name = bankDetails.ownerName ?: ""
                val authorBuilder = Reservation.Builder(presenter.paymentData)
                authorBuilder.author = paymentModel.name
                presenter.paymentData = Reservation(authorBuilder)
                presenter.transfer.recipientName = paymentModel.name
            }
            if (presenter.errorType === BasePaymentPresenter.ErrorType.OCR_SERVICE_ERROR) {
                presenter.clearOcrError()
            }
            val ocrStatus = bankDetails.ocr
            val kind = presenter.paymentData.kind
            // A null or "unknown" status leaves hint and label as they were; "hard" uses the OCR
            // label, while "soft" and other values use the variant's label for the payment kind,
            // with only "soft" showing the info text.
            if (ocrStatus != null && "unknown" != ocrStatus) {
                when (ocrStatus) {
                    "hard" -> {
                        presenter.view.hideReferenceInformation()
                        presenter.view.setMessageFieldName(R.string.Payments_Household_Ocr)
                    }
                    "soft" -> {
                        presenter.view.showReferenceInformation(R.string.Payments_Household_SoftOcrInfo)
                        val view = presenter.view as PaymentFormView
                        view.setMessageFieldName(PaymentVariant.getMessageLabel(variant, kind))
                    }
                    else -> {
                        presenter.view.hideReferenceInformation()
                        val view: PaymentFormView = presenter.view as PaymentFormView
                        view.setMessageFieldName(PaymentVariant.getMessageLabel(variant, kind))
                    }
                }
            }

            presenter.showBeneficiaryLabel(null, paymentModel)
        } else if (MultiFunction.resolveConfigValue(
                variant,
                "variant",
                variant,
                "variant"
            ) == 0
        ) {
            if (PaymentVariant.isAfterCutoff(variant, presenter.paymentData, "CYDALIA" == bankDetails.bankName)) {
                presenter.resetPaymentData()
            }
            // With segment 2 (corporate) and country id 0, save stays disabled whatever the bank.
            if (variant.segment == 2 && variant.countryId() == 0) {
                presenter.view.setSaveEnabled(false)
                presenter.view.setLoading(false)
            } else if (autoSelect || "CYDALIA" != bankDetails.bankName) {
                presenter.enableAccountInput()
                presenter.showAccountErrors()
                presenter.view.setSaveEnabled(true)
                // Loading shows only for EXPRESS speed.
                presenter.view.setLoading(
                    presenter.paymentData.level === PaymentSpeed.EXPRESS
                )
            } else {
                presenter.disableAccountInput()
                presenter.clearAccountErrors()
                presenter.view.setSaveEnabled(false)
                presenter.view.setLoading(false)
            }
            presenter.showBeneficiaryLabel(bankDetails.bankName, paymentModel)
        }
        presenter.view.hideProgress()
    }
}
