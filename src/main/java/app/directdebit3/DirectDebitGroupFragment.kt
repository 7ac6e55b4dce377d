/*
 * Hosts a DirectDebitFragment beside a monthly-statement entry point, with the whole group wrapped
 * in a product widget card. onCreateView builds the binding and the card. onViewCreated then
 * clears any earlier child fragments and views and adds a fresh DirectDebitFragment, so each view
 * holds a single widget.
 */
package app.directdebit3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.actions.CallbackInvoker
import app.binding.DirectDebitGroupBinding
import app.bindings2.ProductWidgetCardBinding
import app.ui6.onClick
import com.cydalia.ncc.NccSingleTextItem
import nb.features.payment.R

class DirectDebitGroupFragment : Fragment() {

	private var viewBinding: DirectDebitGroupBinding? = null
	private val binding get() = viewBinding ?: throw IllegalStateException()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Committing after the state is saved throws IllegalStateException, so no setup is done
		// then.
		if (isStateSaved) return
		// Replace any existing child fragments with a fresh direct debit widget
		val fragmentManager = childFragmentManager
		val transaction = fragmentManager.beginTransaction()
		// Every existing child fragment, including one restored after recreation, is removed in
		// the same transaction so widgets don't stack.
		fragmentManager.fragments.forEach(transaction::remove)

		val containerId = binding.directDebitWidget.run {
			(this as ViewGroup).removeAllViews()
			id
		}
		// Added without arguments, so its forceRefresh resolves to true.
		transaction.add(containerId, DirectDebitFragment())
		transaction.commit()

		binding.monthlyStatementEntryPoint.run {
			// The entry point's click goes through CallbackInvoker with code 8.
			onClick(CallbackInvoker(8, this@DirectDebitGroupFragment))
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The layout root must be a LinearLayout, since it is cast so below.
		val root = inflater.inflate(R.layout.payment_direct_debit_widget_group, null, false)

		val idDirectDebitWidget = R.id.direct_debit_widget
		val directDebitWidget = root.findViewById<LinearLayout?>(idDirectDebitWidget)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(idDirectDebitWidget))
		val idMonthlyStatementEntryPoint = R.id.monthly_statement_entry_point
		val monthlyStatementEntryPoint = root.findViewById<NccSingleTextItem?>(idMonthlyStatementEntryPoint)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(idMonthlyStatementEntryPoint))
		viewBinding = DirectDebitGroupBinding(
			root = root as LinearLayout,
			directDebitWidget = directDebitWidget,
			monthlyStatementEntryPoint = monthlyStatementEntryPoint,
		)
		// Wrap the widget group in a product widget card
		val cardBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(root.context))
		cardBinding.widgetCard.addView(root)
		return cardBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		viewBinding = null
	}
}
