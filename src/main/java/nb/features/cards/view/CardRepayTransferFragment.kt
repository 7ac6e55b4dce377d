package nb.features.cards.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks3.LambdaDispatcher
import app.cards2.OwnTransferPresenter
import app.cards3.UsageAreaView
import app.fragment.BaseFragment
import app.fragment.BasePresenter
import app.loan.invoice.Reservation
import app.ui.listeners2.ActivityResultHandler
import app.ui6.FragmentType
import app.welleza.summary.ActionFunction
import app.welleza.summary.UiActionFunction
import databinding.CardRepayTransferFragmentBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.get
import java.math.BigDecimal

/**
 * Repayment of the credit card named by the "extra_card_id" argument: once the card is loaded it
 * offers an own transfer to the card or a payment from another account. Both open the payment
 * screen, and its outcome goes to the host's [OnCardPaymentListener].
 */
class CardRepayTransferFragment : BaseFragment(), UsageAreaView {

    /** The host activity, told how a requested payment ended. */
    interface OnCardPaymentListener {
        fun onPaymentRequested(resultCode: Int, keepOpen: Boolean)
    }

    lateinit var paymentListener: OnCardPaymentListener

    private var _binding: CardRepayTransferFragmentBinding? = null

    /** Set between onCreateView and onDestroyView. */
    val binding: CardRepayTransferFragmentBinding
        get() = _binding ?: throw IllegalStateException("No view")

    /** The payment screen's result goes to the host listener (ActivityResultHandler kind 2). */
    private val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))

    override fun createPresenter(): BasePresenter = OwnTransferPresenter(get(), get(), get())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; any other host throws here.
        paymentListener = context as OnCardPaymentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardRepayTransferFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ownTransferButton.setOnClickListener { UiActionFunction(8, this).invoke() }
        binding.otherPaymentButton.setOnClickListener { ActionFunction(4, this).invoke() }
        binding.closeButton.setOnClickListener { LambdaDispatcher(5, this).invoke(null) }

        val presenter = presenter as OwnTransferPresenter
        // Without a card id there is nothing to repay, and the host closes as canceled.
        val cardId = arguments?.getString("extra_card_id")
        if (cardId == null) {
            close()
            return
        }
        showLoading()
        presenter.disposables.add(
            presenter.apiService.getRepository(cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { card ->
                        presenter.card = card
                        dismiss()
                    },
                    { close() }
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showLoading() {
        _binding?.apply {
            loadingIndicator.visibility = View.VISIBLE
            contentContainer.visibility = View.GONE
        }
    }

    /** Opens the payment screen for a payment to the card from another account. */
    override fun showAccount(account: Reservation) {
        openPayment(account)
    }

    /** Opens the payment screen for an own transfer to the card. */
    override fun showTransfer(account: Reservation, create: Boolean) {
        openPayment(account)
    }

    /** The amounts are set on the payment screen; this screen shows none. */
    override fun setAmount(amount: BigDecimal?, reservation: Boolean, create: Boolean) {}

    override fun setLimit(limit: BigDecimal?, create: Boolean) {}

    /** Hides the loading indicator and shows the ways to pay. */
    override fun dismiss() {
        _binding?.apply {
            loadingIndicator.visibility = View.GONE
            contentContainer.visibility = View.VISIBLE
        }
    }

    /** Closes the flow as canceled. */
    override fun close() {
        paymentListener.onPaymentRequested(Activity.RESULT_CANCELED, false)
    }

    private fun openPayment(reservation: Reservation) {
        val intent = Intent(requireContext(), FragmentType.PAYMENT_ACTIVITY.activityClass())
        intent.putExtra("EXTRA_PAYMENT_DATA", reservation)
        paymentLauncher.launch(intent)
    }
}
