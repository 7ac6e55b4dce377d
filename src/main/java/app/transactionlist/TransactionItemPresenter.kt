/*
 * Binds one transaction row: the title, due date, coloured amount, an optional second value and a
 * category icon. initViews must run before bind, because it creates the binding and the variant
 * that bind reads. When a row has no category code yet, bind hides the icon and subscribes to the
 * item's category query. IconLoadCallback then stores the result and, through the owning fragment,
 * posts a refresh for that row.
 */
package app.transactionlist

import adapter.ViewHolderBase
import android.view.View
import android.widget.RelativeLayout
import app.categories.getCategoryIcon
import app.currency.blankIfDefaultCurrency
import app.currency.isDefaultCurrency
import app.dispatch3.RefreshItemRunnable
import app.factories.formatWithUnit
import app.analytics.BarcodeHelper.formatDueDate
import app.analytics.BarcodeHelper.getDisplayTitle
import app.transactions4.TransactionEntry
import app.transactions4.TransactionWithCategory
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import java.math.BigDecimal
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.mmf.R as AppResources
import nb.features.mmf.view.TransactionListFragment
import app.bindings.BalanceItemBinding
import org.koin.java.KoinJavaComponent
import io.reactivex.rxjava3.internal.functions.Functions

open class TransactionItemPresenter(val fragment: TransactionListFragment? = null) : ViewHolderBase<TransactionWithCategory>() {

	lateinit var variant: AppVariant
	lateinit var binding: BalanceItemBinding

	override fun initViews() {
		// variant is assigned only when a Koin application is running. bind reads this lateinit
		// property, so it needs Koin to have been started.
		if (org.koin.core.context.GlobalContext.getKoinApplicationOrNull() != null) {
			variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null) as AppVariant
		}
		binding = BalanceItemBinding.bind(itemView)
	}

	override fun bind(dataItem: TransactionWithCategory) {
		val transaction = dataItem.transaction
		val binding = binding

		binding.primaryLabel.let {
			var text = getDisplayTitle(transaction, variant, null, null)
			if (text.isEmpty()) {
				text = binding.primaryLabel.getContext().getString(R.string.Transactions_Transaction_Title)
			}
			it.text = text
		}
		binding.secondaryLabel.let {
			val str = formatDueDate(transaction, DateFormatter.getDefault())
			it.text = str
			it.visibility = if (str != null) View.VISIBLE else View.GONE
		}

		// A missing amount counts as zero. Only strictly positive amounts get the success text
		// colour, so zero and negative amounts use the primary text colour.
		val amount = transaction.amount() ?: BigDecimal.ZERO
		val color = if (amount > BigDecimal.ZERO) {
			binding.root.getContext().resolveThemeResourceId(NccResources.attr.ncc_successText)
		} else {
			binding.root.getContext().resolveThemeResourceId(NccResources.attr.ncc_primaryText)
		}

		binding.primaryValueBalance.let {
			it.setBalanceColor(color)

			// The original amount is shown only when it is in a currency other than the default one.
			var value: String? = null
			// An entry with an originalAmount and a non-empty, non-default originalCurrency shows
			// that formatted original amount. Any other row shows the result of
			// blankIfDefaultCurrency for its main currency.
			val originalCurrency = if (transaction is TransactionEntry && transaction.originalAmount != null) transaction.originalCurrency else null
			if (transaction is TransactionEntry && originalCurrency != null && originalCurrency.length != 0
					&& !isDefaultCurrency(transaction.originalCurrency, variant)) {
				val bigDecimal = transaction.originalAmount
				if (bigDecimal != null) {
					value = formatWithUnit(2, transaction.originalCurrency, bigDecimal)
				}
			} else {
				value = blankIfDefaultCurrency(transaction.currency, variant)
			}
			it.renderBalance(value, transaction.amount(), true)

			val layoutParams = it.getLayoutParams() as RelativeLayout.LayoutParams
			val secondaryLabel = binding.secondaryLabel
			val layoutParams2 = secondaryLabel.getLayoutParams() as RelativeLayout.LayoutParams

			val secondary_value = binding.secondaryValue
			// Both branches set every rule because layout params persist on reused views. With a
			// second value, the balance aligns to the title's baseline and the secondary label is
			// no longer held before it. Without one, the balance is centred vertically.
			if (value != null && value.length != 0) {
				layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
				layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, AppResources.id.primary_label)
				layoutParams2.removeRule(RelativeLayout.START_OF)
				secondary_value.text = value
				secondary_value.visibility = View.VISIBLE

			} else {
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
				layoutParams.removeRule(RelativeLayout.ALIGN_BASELINE)
				layoutParams2.addRule(RelativeLayout.START_OF, AppResources.id.primary_value_balance)
				binding.secondaryValue.visibility = View.GONE
			}
		}

		val categoryCode = dataItem.categoryCode
		val contentContainer = binding.contentContainer;
		val iconView = binding.iconView
		if (categoryCode != null) {
			iconView.setImageResource(getCategoryIcon(categoryCode))
			iconView.visibility = View.VISIBLE
			contentContainer.visibility = View.VISIBLE
		} else {
			contentContainer.visibility = View.GONE
			iconView.visibility = View.GONE
			// The icon and its container stay hidden until the query gives a code. A failed query
			// leaves categoryCode null, so the next bind subscribes again.
			dataItem.categoryQuery.subscribe(P8.b_2(IconLoadCallback(dataItem, this), ErrorLogCallback, Functions.EMPTY_ACTION))
		}
	}

	class IconLoadCallback (private val item: TransactionWithCategory, private val presenter: TransactionItemPresenter) : I8.e_2<String> {
		override fun accept(categoryCode: String) {
			// Once the code is stored, later binds of this item take the direct icon path instead
			// of querying again.
			item.categoryCode = categoryCode
			presenter.fragment?.let {
				with(it.getBinding()) {
					// The refresh is queued on the recycler view rather than run inside the
					// callback. With no fragment, the stored code only takes effect on the next
					// bind.
					recyclerView.post(RefreshItemRunnable(1, it, item))
				}
			}
		}
	}

	object ErrorLogCallback : I8.e_2<Throwable> {
		override fun accept(t: Throwable) {
			// Failures while loading the category are ignored.
		}
	}
}
