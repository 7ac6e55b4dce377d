package app.payment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.actions.CommonActionRunner
import app.factories.NumberFormats
import app.loan.invoice.Transfer
import app.transactions.DispatchFunction1
import com.cydalia.nb.R
import com.cydalia.ncc.NccButton

/**
 * The confirmation of one signed or sent payment ("EXTRA_PAYMENT", a Transfer), opened over the navigation content
 * by the payment's screen. Closing it (its button or Back) posts the "PaymentConfirmationFragment" result, on which the
 * payment details and unconfirmed payments screens reload, and returns to the screen below.
 */
class PaymentConfirmationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_single_confirmation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val payment = BundleCompat.getParcelable(requireArguments(), "EXTRA_PAYMENT", Transfer::class.java)
            ?: throw IllegalArgumentException("Payment extra is missing")
        view.findViewById<TextView>(R.id.single_confirmation_title).setText(R.string.Payments_Household_PaymentsReportConfirmed)
        view.findViewById<TextView>(R.id.single_confirmation_recipient).text = payment.recipientName
        view.findViewById<TextView>(R.id.single_confirmation_amount).text =
            payment.amount?.let { NumberFormats.formatWithSymbol(payment.currency, it) }
        view.findViewById<NccButton>(R.id.single_confirmation_close).apply {
            setText(getString(R.string.G_Close))
            setOnClickListener { CommonActionRunner(2, this@PaymentConfirmationFragment).invoke() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { DispatchFunction1(1, this@PaymentConfirmationFragment).invoke(this) }
    }

    /** Leaves the confirmation: the payment goes back as the "PaymentConfirmationFragment" result and the screen below shows again. */
    fun navigateToConfirmation() {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle(requireArguments()))
        parentFragmentManager.popBackStack()
    }

    private companion object {
        const val REQUEST_KEY = "PaymentConfirmationFragment"
    }
}
