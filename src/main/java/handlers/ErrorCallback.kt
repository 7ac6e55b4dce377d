package handlers

import quicktransfer2.QuickTransferBottomSheet
import resource.ErrorState
import resource.Resource

/**
 * Shows what a screen's amount-field LiveData carries, chosen by [kind]. Kind 5: the quick
 * transfer sheet's amount input. A loaded text (formatted on blur, plain while editing, empty when
 * the input could not be read) replaces the field's text; an error string resource is shown on
 * the field.
 */
class ErrorCallback(val kind: Int, val target: Any) : (Resource<String?, Int?>) -> Unit {

    override fun invoke(value: Resource<String?, Int?>) {
        when (kind) {
            5 -> {
                val sheet = target as QuickTransferBottomSheet
                if (value is ErrorState) {
                    val errorRes = value.error
                    if (errorRes != null) {
                        sheet.getBinding().amountInput.setError(errorRes)
                    } else {
                        sheet.getBinding().amountInput.clearError()
                    }
                } else {
                    sheet.showAmountText(value.data.orEmpty())
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
