package nb.features.payment.pay.view

import address.Beneficiary
import address.BeneficiaryType
import app.payment.ui.BeneficiaryViewModel
import mvp.BaseView

/**
 * What [app.payment.form.PaymentFormPresenter2] drives on the recipient screen: the form rows,
 * the saved-beneficiary list below them, the field errors and the final pick.
 */
interface RecipientView : BaseView {

    /** The form rows (tabs, inputs, save toggle, header); the saved beneficiaries follow them. */
    fun showTypes(items: List<Any>)

    /** Position in the list where the saved beneficiaries start. */
    fun setListOffset(offset: Int)

    /** Replaces the saved beneficiaries shown below the form rows. */
    fun showItems(items: List<BeneficiaryViewModel>)

    fun showEmptyBeneficiaries()

    fun setLoading(loading: Boolean)

    fun showContent()

    fun scrollToTop()

    fun showPaymentType(type: BeneficiaryType, bankName: String?)

    fun showPaymentTypeMissing(missing: Boolean)

    /** 0 clears the error. */
    fun showAccountError(errorRes: Int)

    /** [focus] moves the focus to the field, used when no earlier field shows an error. */
    fun showNameError(errorRes: Int, focus: Boolean)

    fun showNicknameError(errorRes: Int, focus: Boolean)

    fun showLbanError(errorRes: Int)

    fun showClearingNumberError(show: Boolean)

    fun showAccountNumberError(show: Boolean)

    fun showGiroError(errorRes: Int)

    fun showGiroTypeError(show: Boolean)

    fun showReferenceError(show: Boolean)

    fun showCreditorError(show: Boolean)

    /** Shows [number], the account number without its country prefix, under the account field. */
    fun showSubtitle(number: String)

    /** Hands the picked (and possibly saved) beneficiary back to the host. */
    fun selectBeneficiary(beneficiary: Beneficiary, saveChecked: Boolean, saveEnabled: Boolean)

    /** Clears the account error shown on the form. */
    fun dismissDialog()

    /** Clears the name error shown on the form. */
    fun showProgress()

    /** Clears the giro error line shown above the giro fields. */
    fun showNoItems()

    /** Shows (true) or clears (false) the creditor-number error. */
    fun setBackEnabled(enabled: Boolean)

    /** Carries on with [account] as the recipient's account: it is validated and the pick saved. */
    fun proceed(account: String?)

    /**
     * Opens the recipient pick for a payee number of [type] (null: the type stays as it is); the
     * presenter already holds [payee], its [account] and the [reference] typed.
     */
    fun openPayeeSelection(type: BeneficiaryType?, payee: Beneficiary, account: String?, reference: String?)
}
