package payment

import androidx.annotation.StringRes
import mvp.BaseView

/** A payment input screen: shows what is wrong with the entered value. */
interface PaymentInputView : BaseView {
    fun showErrorMessage(@StringRes messageRes: Int)
}
