/*
 * Shows a list of name-value options for the payment information step: transfer charges or payment
 * urgency, chosen by the is_charges_list argument, which counts as true when absent.
 * ChargeOptionsPresenter builds the list from that flag and an optional preselected option.
 * Tapping a row publishes its name and value as a fragment result under REQUEST_SELECT_CHARGE and
 * then closes the list. The same flag picks the analytics screen path that is sent when the view
 * is created.
 */
package app.actions

import adapter.ItemClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.crossborder.BasePaymentPresenter
import app.crossborder.ChargeOptionsPresenter
import adapter.AdapterRegistry
import adapter.HeaderFactory
import adapter.KeyedSingleDetail
import app.actions.ViewCallbackDispatcher
import app.ui6.ResourceStringProvider
import adapters.AdapterRegistries
import app.ui.util.sendEventWithDefaults

class SelectOptionFragment : ListFragment<NameValuePair?>() {

    /**
     * Read from the arguments in onCreateView, before onViewCreated uses it to choose the screen
     * path.
     */
    var chargesList: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter gets a resource-backed string provider before the base class's
        // onViewCreated runs.
        presenter.setStringProvider(ResourceStringProvider(resources))
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showBackButton()

        val screenPath = if (chargesList) TRANSFER_CHARGES_PATH else PAYMENT_URGENCY_PATH
        sendEventWithDefaults(screenPath)
    }

    override fun createPresenter(): BasePaymentPresenter<NameValuePair?> {
        // Missing arguments give the charges list with no preselected option.
        val listOfCharges = arguments?.getBoolean(EXTRA_IS_CHARGES_LIST) ?: true
        val preselectedOption = arguments?.getString(EXTRA_PRESELECTED_OPTION)
        return ChargeOptionsPresenter(preselectedOption, listOfCharges)
    }

    override fun createAdapter(): AdapterRegistry {
        return AdapterRegistries.registerClassPair(
            KeyedSingleDetail::class.java,
            HeaderFactory::class.java,
            NameValuePair::class.java,
            SingleTextItemHolder::class.java
        ).also {
            // The result is set before closing, with the name as the short charge and the value as
            // the long description, so the parent receives it.
            it.setClickListener(NameValuePair::class.java, ItemClickListener<NameValuePair> { _, it ->
                setFragmentResult(REQUEST_SELECT_CHARGE, Bundle().apply {
                    putString(EXTRA_SHORT_CHARGE, it.name)
                    putString(EXTRA_LONG_DESCRIPTION, it.value)
                })

                requestParentClose()
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        chargesList = arguments?.getBoolean(EXTRA_IS_CHARGES_LIST) ?: true
        return super.onCreateView(inflater,container,savedInstanceState)
    }

    /** Closes the sheet this list is shown in, or else steps back from the list. */
    private fun requestParentClose() {
        // A parent that is not a DialogFragment, or no parent at all, falls back to popping the
        // parent manager's back stack.
        val parentDialog = parentFragment as? DialogFragment
        if (parentDialog != null) {
            parentDialog.dismiss()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        /** The fragment result key the chosen option is published under. */
        const val REQUEST_SELECT_CHARGE = "REQUEST_SELECT_CHARGE"
        /**
         * Bundle keys for the chosen option's name and value.
         */
        const val EXTRA_SHORT_CHARGE = "EXTRA_SHORT_CHARGE"
        const val EXTRA_LONG_DESCRIPTION = "EXTRA_LONG_DESCRIPTION"
        private const val EXTRA_IS_CHARGES_LIST = "is_charges_list"
        private const val EXTRA_PRESELECTED_OPTION = "EXTRA_PRESELECTED_OPTION"
        /**
         * Analytics screen paths; chargesList picks one of them.
         */
        private const val TRANSFER_CHARGES_PATH = "/international-payment/payment-information/select-transfercharges"
        private const val PAYMENT_URGENCY_PATH = "/international-payment/payment-information/select-paymenturgency"
    }
}
