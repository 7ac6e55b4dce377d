package app.uihelpers

import app.loan.invoice.OcrRequest
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * A scan result callback that hands what the scanner read to the waiting [target] emitter; [kind]
 * tells what was read. Kind 9 is a reference number (the Norwegian KID the reference validator
 * accepted): it is emitted as an OCR_REFERENCE_NUMBER request. No caller builds another kind.
 */
class EmitterDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            9 -> {
                val builder = OcrRequest.OcrRequestBuilder()
                builder.ocrType = OcrRequest.OcrType.OCR_REFERENCE_NUMBER
                builder.referenceNumber = p1 as String
                @Suppress("UNCHECKED_CAST")
                (target as SingleEmitter<OcrRequest>).onSuccess(builder.build())
            }
            else -> throw IllegalArgumentException("Unknown scan result kind: $kind")
        }
        return Unit
    }
}
