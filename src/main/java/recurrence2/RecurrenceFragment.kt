/*
 * Lists recurrence options for a payment and routes choices through a RecurrencePresenter picked
 * by app variant. onCreateView builds the RecyclerView, adapter and row binder. onViewCreated
 * reads the due date, the current and selected payments, the payment type and a flag from the
 * arguments, hands them to the presenter and lists the options it builds. The presenter calls back
 * through the RecurrenceView methods, which forward work to the hosting RecurrenceActivity or open
 * a date picker. View references live only between onCreateView and onDestroyView.
 */
package recurrence2

import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.ui.util.EventUtils
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appbar.AppBarViewModel
import app.fragment.BaseMvpFragment
import app.ui6.DatePickerController
import app.ui6.ResourceStringProvider
import ui.controls.FilteredDividerDecoration
import presenter.resolveDefault
import app.common.features.FeatureFlags
import app.ui.padding2.EdgeToEdge
import java.time.LocalDate
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.payment.R as PaymentResources
import nb.features.payment.pay.view.recurrence.RecurrenceActivity
import org.koin.android.ext.android.get
import app.loan.invoice.PaymentType
import app.loan.invoice.RecurringPayment
import app.compose2.RecurrenceLambda
import recurrence.RecurrenceCountPresenter
import recurrence.RecurrenceEndDatePresenter
import recurrence.RecurrenceMonthlyPresenter
import recurrence.RecurrenceOption
import recurrence.RecurrencePresenter
import accounts.listeners.ReflectionHelper
import app.binding.RecyclerPairBinding

class RecurrenceFragment : BaseMvpFragment<RecurrenceView, RecurrencePresenter>(),
    RecurrenceView {
    private var adapter: ItemAdapter? = null
    private var binding: RecyclerPairBinding? = null
    private var recurrenceActivity: RecurrenceActivity? = null
    private val helper: FeatureFlags = get()

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = (
            inflater.inflate(PaymentResources.layout.recurrence_fragment, container, false)
                ?: throw NullPointerException("rootView")
            ) as RecyclerView
        // The inflated root is itself the RecyclerView, so it fills both halves of the pair: first
        // as root and insets target, second as the list.
        binding = RecyclerPairBinding(root, root)
        // RecurrenceOption items use SingleTextItemHolder rows, and RecurrenceItemBinder wires
        // each row's click.
        val recurrenceOptionHolderAdapterRegistry: AdapterRegistry = ReflectionHelper.createRegistry(
            RecurrenceOption::class.java, SingleTextItemHolder::class.java
        )
        recurrenceOptionHolderAdapterRegistry.setBinder(RecurrenceOption::class.java, RecurrenceItemBinder(this))
        adapter = ItemAdapter(recurrenceOptionHolderAdapterRegistry)

        // Every inset change resets the root's padding to zero.
        EdgeToEdge.setupEdgeToEdge(requireNotNull(binding).first, helper) { view, _, _ ->
            view.setPadding(0, 0, 0, 0)

            true
        }

        return requireNotNull(binding).first
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showBackButton()
        val binding = this.binding ?: throw IllegalArgumentException("Required value was null.")
        val recyclerView = binding.second
        recyclerView.setMotionEventSplittingEnabled(false)
        recyclerView.setHasFixedSize(true)
        // 1 is LinearLayoutManager.VERTICAL.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply { this.orientation = 1 }
        recyclerView.adapter = adapter
        // Dividers are drawn under every row the adapter holds.
        recyclerView.addItemDecoration(
            FilteredDividerDecoration(
                requireContext(),
                UiToolkitResources.drawable.divider_regular
            ) { position: Int ->
                position < (adapter?.itemCount ?: 0)
            },
        )
        // Missing arguments or a missing due date end the method early. The presenter's startDate
        // then stays unset and no options are listed.
        val arguments = this.arguments ?: return

        // From API 33 the typed getSerializable is used. Older versions use a safe cast, so a
        // wrong type gives null and the early return.
        val startDate = (
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("extra_recurrence_due_date", LocalDate::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable("extra_recurrence_due_date") as? LocalDate
            }
        ) ?: return

        val currentRecurringPayment =
            BundleCompat.getParcelable(arguments, "extra_recurrence_current", RecurringPayment::class.java)

        val selectedRecurringPayment =
            BundleCompat.getParcelable(arguments, "extra_recurrence_selected", RecurringPayment::class.java)

        val transferType: PaymentType? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("extra_recurrence_payment_type", PaymentType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("extra_recurrence_payment_type") as? PaymentType
        }

        val showOnlyRecurrentValue = arguments.getBoolean("extra_show_only_recurrent_value")

        (presenter as RecurrencePresenter).apply {
            this.startDate = startDate
            this.currentRecurrence = currentRecurringPayment
            this.transferType = transferType
            // Null entries from buildOptions are dropped before the list receives them.
            this.view.setItems(
                this.buildOptions(startDate, currentRecurringPayment, selectedRecurringPayment, showOnlyRecurrentValue).filterNotNull()
            )
        }
    }

    override fun openEditor(
        firstDate: LocalDate,
        currentRecurringPayment: RecurringPayment?,
        selectedRecurringPayment: RecurringPayment?,
        paymentType: PaymentType?,
    ) {
        // The host is looked up on first use and cached until onDestroyView. A detached fragment
        // gives null and skips the call, while a host that is not a RecurrenceActivity makes the
        // cast throw.
        if (recurrenceActivity == null) {
            recurrenceActivity = (getActivity() as RecurrenceActivity?)
        }
        recurrenceActivity?.openEditor(firstDate, currentRecurringPayment, selectedRecurringPayment, paymentType)
    }

    /**
     * Creates the bundle if it is absent. A later onViewCreated, such as after recreation, then
     * reads the updated value under the same key.
     */
    override fun setCurrentRecurrence(recurringPayment: RecurringPayment?) {
        (arguments ?: Bundle()).apply {
            putParcelable("extra_recurrence_current", recurringPayment)
            arguments = this
        }
    }

    override fun showSelected(recurringPayment: RecurringPayment?) {
        if (recurrenceActivity == null) {
            recurrenceActivity = (getActivity() as RecurrenceActivity?)
        }
        recurrenceActivity?.showSelected(recurringPayment)
    }

    /**
     * selectedDate is preselected and each non-null bound limits the picker. The picked date goes
     * to RecurrenceLambda together with selectedRecurringPayment.
     */
    override fun showDatePicker(
        startDate: LocalDate?,
        selectedDate: LocalDate?,
        endDate: LocalDate?,
        selectedRecurringPayment: RecurringPayment?,
    ) {
        requireActivity().let {
            DatePickerController(0, it, selectedDate, RecurrenceLambda(this, selectedRecurringPayment))
        }.apply {
            if (startDate != null) {
                this.setMinDate(startDate)
            }
            if (endDate != null) {
                this.setMaxDate(endDate)
            }
        }.show()
    }

    override fun showHint(title: String) {
        if (recurrenceActivity == null) {
            recurrenceActivity = getActivity() as RecurrenceActivity?
        }
        recurrenceActivity?.showHint(title)
    }

    public override fun createPresenter(): RecurrencePresenter {
        val appVariant = resolveDefault(AppVariant::class.java)
        val resourceStringProvider = ResourceStringProvider(this.resources)
        // Codes 1 and 3 get the monthly presenter and 2 gets the end-date presenter. Any other
        // code gets RecurrenceCountPresenter, so code 4, for example, fails both tests.
        return if (appVariant.getCode() != 1 && appVariant.getCode() != 3) {
            if (appVariant.getCode() == 2) RecurrenceEndDatePresenter(
                resourceStringProvider
            ) else RecurrenceCountPresenter(resourceStringProvider)
        } else {
            RecurrenceMonthlyPresenter(resourceStringProvider)
        }
    }

    /**
     * Does nothing once the view is destroyed and adapter is null. Otherwise it replaces all rows
     * and redraws the whole list.
     */
    override fun setItems(items: List<Any>) {
        val adapter = adapter
        if (adapter != null) {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    override fun trackScreen(screenId: String) {
        EventUtils.sendEventWithDefaults(this, screenId)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        recurrenceActivity = null
        adapter = null
    }
}
