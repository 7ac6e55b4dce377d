/*
 * Implements calendar title formatting, a predicate, a consumer and a function on one class,
 * choosing the consumer and function branch by mode and casting the shared payload to what that
 * branch needs. The branches feed presenters and view models: they store received data on them,
 * then ask their views to redraw or show errors. formatTitle and test ignore the mode, so they
 * behave the same for every instance. The secondary constructors fix the mode at 8 or 4, and
 * neither number has its own case in accept or apply.
 */
package app.dispatch2

import account.defaults.DefaultAccountPresenter
import accounts.widget.HomePresenter
import app.accounts.ProductViewModel
import app.actions3.CreditorSearchPresenter
import app.agreement.Creditor
import app.analytics2.Analytics
import app.budget.select.BudgetCategorySelectViewModel
import app.card.display.CardEligibility
import app.card.display.CardEligibilityInput
import app.card2.Card
import app.cards2.CardDetailsPresenter
import categories.SubItem
import app.config.filters.BeneficiaryPresenter
import app.directdebit.DirectDebitUtils
import app.directdebit4.CreditorSearchView
import app.identity.Invoicer
import app.einvoice.subscription.SubscriptionEditPresenter
import app.insights.InsightsPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import app.category.CategoryType
import app.solo.migration.OnboardingServiceStatus
import app.async2.OnboardingManager
import app.signing6.SigningMethodPresenter
import app.support.SupportMenuPresenter
import app.tink.model.Category
import app.tink.model.TinkTransactionCategories
import calendar.ItemMatcher
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingPredicate
import com.prolificinteractive.materialcalendarview.CalendarDay
import pfm.data.FinancialPeriod
import pfm.data.FinancialSummary
import http.HttpResponseException
import android.text.SpannableStringBuilder
import java.util.ArrayList

class MultiModeCallbackHandler(
    val mode: Int,
    val payload: Any?
): ThrowingConsumer<Any?>, ThrowingFunction<Any?, Any?>,
    ItemMatcher, ThrowingPredicate<Any?> {

    override fun formatTitle(day: CalendarDay): CharSequence {
        val builder = SpannableStringBuilder()
        // The served calendar library numbers months 0 to 11, as the labels are indexed, so March
        // uses labels[2].
        val i1 = day.month
        // With a month index of 2, the title is labels[2], a space, then the year's digits. An
        // index at or beyond the array's length throws.
        return builder.append((payload as Array<CharSequence>)[i1])
            .append(" ")
            .append(day.year.toString())
    }

    /**
     * Kind 9 (IncomeViewModel's monthly data): a financial summary passes when it is of the
     * payload's period, matched by the period's name, as the summary request named it.
     */
    override fun test(o1: Any?): Boolean {
        val summary = o1 as FinancialSummary
        // The mode is not checked, so every instance filters summaries this way, comparing the
        // period name by string equality.
        return summary.period == (payload as FinancialPeriod).name
    }

    override fun accept(o1: Any?) {
        when (mode) {
            1 -> {
                val i_ = o1 as Product
                val viewModel = payload as ProductViewModel
                viewModel.product = i_
                viewModel.getView().showProduct(i_)
            }

            3 -> {
                val pair = o1 as kotlin.Pair<*, *>
                val n_ = (payload as SupportMenuPresenter).getView()

                val second = pair.second as String

                // Mode 3 refreshes the support menu view whatever pair arrives.
                n_.onRefresh()
            }

            5 -> {
                val e1 = o1 as Throwable
                (payload as BeneficiaryPresenter).getView().showError()

                Analytics.logException(
                    e1,
                    "payment_error",
                    "failed to get beneficiaries",
                    null
                )
            }

            6 -> {
                val creditors = o1 as List<Creditor>
                val presenter = payload as CreditorSearchPresenter

                // A null item list or count stays null. Otherwise the batch is appended and the
                // count grows by the batch size, so 20 already loaded plus a batch of 5 gives 25.
                presenter.creditorItems?.addAll(creditors)
                presenter.totalCount = presenter.totalCount?.plus(creditors.size)
                val size = creditors.size

                // Eligibility is judged from this batch's size, not the running total. The same
                // flag is stored on the presenter and passed to the view.
                val b = DirectDebitUtils.isEligibleAge(presenter.variant, size)
                presenter.canSelect = b

                (presenter.getView() as CreditorSearchView).updateCreditors(creditors, b)
            }

            7 -> {
                // Mode 7 ignores its input and records the external-products tip as dismissed. The
                // contains check keeps the list free of duplicates.
                val k0 = (payload as HomePresenter).dismissedTips
                val a_ = CategoryType.EXTERNAL_PRODUCTS

                if (!k0.contains(a_)) {
                    k0.add(a_)
                }
            }

            10 -> {
                val s1 = o1 as String
                (payload as CardDetailsPresenter).onPinReceived(s1)
            }

            11 -> {
                val b = o1 as Boolean
                val x: OnboardingServiceStatus? = (payload as OnboardingManager).result

                // When the manager has no result yet, the flag is dropped.
                x?.shouldShowContactInfoUpdate = b
            }

            13 -> {
                val m_ = o1 as Invoicer
                val presenter = payload as SubscriptionEditPresenter

                // The invoicer is stored first, then the presenter's current subscription is shown
                // again.
                presenter.invoicer = m_

                val subscription = presenter.subscription
                presenter.getView().showSubscription(subscription)
            }

            14 -> {
                val c_ = o1 as TinkTransactionCategories

                (payload as InsightsPresenter).transactionCategories = c_
            }

            else -> {
                val e1 = o1 as Throwable
                val presenter = payload as SigningMethodPresenter

                // A conflict response carries the id of the signing that is still required
                if (e1 is HttpResponseException) {
                    // Only a 409 whose raw response carries the signing header takes the title
                    // path, which returns early. Every other throwable, including a 409 without
                    // that header, falls through to the generic error.
                    if (e1.statusCode == 409) {
                        val b1 = e1.response
                        if (b1 != null) {
                            val s1: String? = b1.raw().headers.get("x-cydalia-signing-required-with-id")
                            if (s1 != null) {
                                presenter.searchQuery = s1

                                presenter.getView().showTitle(s1)
                                return
                            }
                        }
                    }
                }
                presenter.getView().showError()
            }
        }
    }

    override fun apply(o1: Any?): Any? {
        when (mode) {
            2 -> {
                val e_ = o1 as Category
                // A category without a name yields an item titled with an empty string. The third
                // argument is true when the category's code is among the view model's grouped
                // codes.
                val s1 = e_.name ?: ""
                return SubItem(
                    s1,
                    e_.code,
                    (payload as BudgetCategorySelectViewModel).groupedCategories.contains(e_.code)
                )
            }

            12 -> {
                val a_ = o1 as Card
                val input = payload as CardEligibilityInput

                return CardEligibility.canTransfer(
                    input.features,
                    a_,
                    input.variant
                )
            }

            else -> {
                val o_ = o1 as ProductList
                // The presenter and the caller each get their own mutable copy of the products, so
                // changes to one list do not appear in the other.
                val list = o_.products.toMutableList()
                (payload as DefaultAccountPresenter).productList = list
                return o_.products.toMutableList()
            }
        }
    }

    // Month labels indexed from January, so at least twelve are required
    constructor(labels: Array<CharSequence>?) : this(8, labels) {
        // Mode 8 has no numbered case, so this instance's accept and apply take their else
        // branches. Its formatTitle uses the labels.
        if (labels == null) {
            throw IllegalArgumentException("Label array cannot be null")
        }
        if (labels.size < 12) {
            throw IllegalArgumentException("Label array is too short")
        }
    }

    /**
     * The list is copied into a new ArrayList, so later changes to the caller's list are not seen.
     * Mode 4 also has no numbered case in accept or apply.
     */
    constructor(list: List<Any?>) : this(4, ArrayList(list))
}
