package app.handlers

import androidx.lifecycle.Observer
import app.bravelix.BraveLixBottomSheet
import app.enrolment.ComboCardSelectionState
import app.ftd.FtdViewModel
import app.loan.invoice.OcrRequest
import app.mellenix.ui2.MelleNixActivateFragment2
import cards.CardType
import io.reactivex.rxjava3.core.SingleEmitter
import java.math.BigDecimal

/**
 * One-argument callbacks of several screens, selected by [kind], with [target] as the captured
 * value. Also usable as a LiveData observer.
 */
class ActionLambda(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Unit, Observer<Any?> {

    override fun onChanged(value: Any?) = invoke(value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            // The transaction list's controller prepares a new load (cancelLoading, e.g. pull-to-refresh with true): the
            // list is reset and loaded again, which also clears the controller's pending flag once the page arrives.
            0 -> (target as TransactionFilterPresenter).resetFilters(p1 as Boolean)
            // The amount typed on the fixed-term deposit screen.
            5 -> (target as FtdViewModel).onAmountChanged(p1 as String)
            // The agreement switch finished: a successful switch is put in the result and the
            // sheet closes.
            9 -> with(target as BraveLixBottomSheet) {
                if (p1 == true) {
                    resultBundle.putBoolean("agreement_switch_successful_extra", true)
                    dismiss()
                }
            }
            // A recognized amount is emitted as an amount request.
            10 -> {
                val builder = OcrRequest.OcrRequestBuilder()
                builder.ocrType = OcrRequest.OcrType.OCR_AMOUNT
                builder.amount = p1 as BigDecimal
                (target as SingleEmitter<OcrRequest>).onSuccess(builder.build())
            }
            // The brand picked for a combo card.
            14 -> with(target as MelleNixActivateFragment2) {
                enrolmentViewModel.comboCardSelection.value = ComboCardSelectionState(p1 as CardType)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
