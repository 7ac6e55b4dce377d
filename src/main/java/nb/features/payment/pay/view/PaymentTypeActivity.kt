/*
 * Shows the payment-type picker. onCreate turns the launching intent's extras into arguments for a
 * PaymentTypeFragment. It also registers a handler for that fragment's result under
 * request_payment_type_key. The preselected type is passed as its enum ordinal, and the
 * new-payment flag is passed only together with it.
 */
package nb.features.payment.pay.view

import address.BeneficiaryType
import android.os.Build
import android.os.Bundle
import androidx.core.os.BundleCompat
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import app.loan.invoice.Bank
import app.meeting.booking2.FragmentCallbackHandler
import app.payment.ui.PaymentTypeFragment

class PaymentTypeActivity : NbUiToolkitActivity() {
  companion object {
    private const val NO_RESULT = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_payment)

    viewModel.setUp()

    // The picked type or bank goes back to the caller as "selected_type" / "selected_bank".
    supportFragmentManager.setFragmentResultListener(
      "request_payment_type_key",
      this,
      FragmentCallbackHandler(0, this),
    )

    // getSerializable with a class argument exists only from API 33. Older versions use the
    // deprecated untyped call with a safe cast, which yields null for a value of another type.
    val preselectedType =
      intent.extras?.let { extras ->
        if (Build.VERSION.SDK_INT >= 33) {
          extras.getSerializable("preselected_type", BeneficiaryType::class.java)
        } else {
          @Suppress("DEPRECATION")
          extras.getSerializable("preselected_type") as? BeneficiaryType
        }
      }
    // Defaults to true when the caller does not set it.
    val isNewPayment = intent.getBooleanExtra("is_new_payment", true)
    val accountNumber = intent.getStringExtra("account_number")

    // Only on a first creation. A restored activity keeps the fragment that the manager already
    // restored.
    if (savedInstanceState == null) {
      val preselectedBank =
        intent.extras?.let { BundleCompat.getParcelable(it, "preselected_bank", Bank::class.java) }
      val paymentType = PaymentTypeFragment()
      val args = Bundle()
      // Without a preselected type, neither EXTRA_TYPE nor EXTRA_IS_NEW_PAYMENT is set. The
      // ordinal follows BeneficiaryType's declaration order, so reordering that enum changes the
      // number passed.
      if (preselectedType != null) {
        args.putInt("EXTRA_TYPE", preselectedType.ordinal)
        args.putBoolean("EXTRA_IS_NEW_PAYMENT", isNewPayment)
      }
      args.putString("EXTRA_ACCOUNT_NUMBER", accountNumber)
      args.putParcelable("EXTRA_PRESELECTED_BANK", preselectedBank)
      paymentType.arguments = args
      FragmentTransactions.addFragment(supportFragmentManager, paymentType).i()
    }
  }
}
