package app.loan.invoice

import java.math.BigDecimal

/**
 * What one scan or typed line was recognised as: its [type] and the parts read from it. A giro
 * line (+<payment code><<payment id>+<creditor>) gives [paymentCode], [reference] and [account];
 * the other kinds carry a reference number, a message text or image, or an amount. Built with
 * [OcrRequestBuilder].
 */
class OcrRequest private constructor(builder: OcrRequestBuilder) {

    /** The kinds of field a scan can fill. */
    enum class OcrType {
        OCR_ACCOUNT,
        OCR_REFERENCE_NUMBER,
        OCR_MESSAGE,
        OCR_AMOUNT,
        OCR_UNKNOWN
    }

    val type: OcrType? = builder.ocrType
    val account: String? = builder.account
    val reference: String? = builder.reference
    val paymentCode: String? = builder.paymentCode
    val referenceNumber: String? = builder.referenceNumber
    val text: String? = builder.text
    val image: String? = builder.image
    val amount: BigDecimal? = builder.amount
    val paymentType: PaymentType? = builder.paymentType
    val accountType: AccountType? = builder.accountType

    /** The part of an invoice number ahead of the middle one: the giro payment code. */
    val prefix: String?
        get() = paymentCode

    /** The middle part of an invoice number: the payment id, null when the line had none. */
    val middle: String?
        get() = reference

    /**
     * The recognised value for [type]: the account for an account line, the reference number, the
     * message (its image text when one was scanned) or, for an unknown line, the raw text.
     */
    val value: String?
        get() = when (type) {
            OcrType.OCR_ACCOUNT -> account
            OcrType.OCR_REFERENCE_NUMBER -> referenceNumber
            OcrType.OCR_MESSAGE -> image ?: text
            OcrType.OCR_AMOUNT -> amount?.toPlainString()
            OcrType.OCR_UNKNOWN, null -> text
        }

    open class OcrRequestBuilder {
        var ocrType: OcrType? = null
        var account: String? = null
        var reference: String? = null
        var paymentCode: String? = null
        var referenceNumber: String? = null
        var text: String? = null
        var image: String? = null
        var amount: BigDecimal? = null
        var paymentType: PaymentType? = null
        var accountType: AccountType? = null

        @JvmName("withOcrType")
        fun setOcrType(ocrType: OcrType?) = apply { this.ocrType = ocrType }

        @JvmName("withAccount")
        fun setAccount(account: String?) = apply { this.account = account }

        @JvmName("withReference")
        fun setReference(reference: String?) = apply { this.reference = reference }

        @JvmName("withPaymentCode")
        fun setPaymentCode(paymentCode: String?) = apply { this.paymentCode = paymentCode }

        @JvmName("withPaymentType")
        fun setPaymentType(paymentType: PaymentType?) = apply { this.paymentType = paymentType }

        @JvmName("withAccountType")
        fun setAccountType(accountType: AccountType?) = apply { this.accountType = accountType }

        fun build(): OcrRequest = OcrRequest(this)
    }

    /** The same builder under the shorter name some callers use. */
    class Builder : OcrRequestBuilder()
}
