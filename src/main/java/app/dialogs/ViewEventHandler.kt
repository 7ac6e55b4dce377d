/*
 * Handles three kinds of callbacks through one class whose integer `kind` selects the branch and
 * whose `target` is cast to the matching host. `accept` receives errors: it shows them on a
 * payment or attachment view and logs them, or it resets a payment amount label. `onItemClick`
 * handles taps on an insurance widget or on a monthly insights summary. The summary tap tracks the
 * tap, registers a result listener on the fragment, and then shows a category screen for the
 * chosen month. `apply` ignores `kind` and maps a boolean flag to an observable.
 */
package app.dialogs

import adapter.ItemClickListener
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.dispatch4.PaymentDetailsPresenter
import app.form.input.PaymentFormView
import app.cydalia.internal.BoundFunction2
import androidx.fragment.app.FragmentManager
import app.payment.form.BasePaymentPresenter
import app.rx.EmptyObservable
import app.settings.logout.CategoryHostFragment
import app.ui.insets.AccessibilityUtils
import app.utils.hasInputType
import app.actions2.InsuranceWidgetFragment
import app.home.content.ProductType
import app.personalization.SettingsEntry
import app.serialization4.CoverageWithFrequency
import jalnevik.validation.AttachmentPresenter
import payment.ui.MonthlySummaryItem
import app.payment.ui2.ErrorMessages
import homescreen.HomeScreenAnalytics
import insights.overview.InsightsOverviewFragment
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.FragmentTransactions
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import reactive.BeneficiariesObservable
import androidx.fragment.app.setFragmentResultListener
import tasks.TaskResult
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import android.os.Build
import android.view.View
import android.widget.AutoCompleteTextView
import java.util.WeakHashMap

/**
 * A kind not listed in `accept` or `onItemClick` takes that method's `else` branch, so `target`
 * must suit that branch's cast.
 */
class ViewEventHandler(val kind: Int, val target: Any?) :
    ThrowingConsumer<Any?>, ItemClickListener<Any?>, ThrowingFunction<Any?, Any?> {

    /**
     * A true flag yields a single-item observable of `target` cast to `WidgetType`, and false
     * yields `EmptyObservable.INSTANCE`. A null or non-Boolean input throws at the cast.
     */
    override fun apply(value: Any?): Any? {
        if (value as Boolean) {
            return BeneficiariesObservable.just(target as SettingsEntry.WidgetType)
        }
        return EmptyObservable.INSTANCE
    }

    @Override
    override fun accept(obj: Any?) {
        when (kind) {
            // For kind 2, the error is first turned into a `ServiceError` for the user-facing
            // text, and then logged with its original throwable.
            2 -> {
                val th = obj as Throwable
                (target as PaymentDetailsPresenter)
                    .view().showErrorMessage(ErrorMessages.errorText(ServiceError.fromThrowable(th)))
                Analytics.logException(th, "payment_error", "failed to delete payment", null)
            }

            // For kind 5, the error is not shown. The amount label is reset to the formatter's
            // rendering of 0, using the presenter's resources.
            5 -> {
                val th = obj as Throwable
                val presenter: BasePaymentPresenter<*> = target as BasePaymentPresenter<*>
                val formView = presenter.view() as PaymentFormView
                val resources = presenter.resources
                formView.setAmountLabel(presenter.amountFormatter.format(0, resources))
            }

            else -> {
                // Every other kind shows the raw exception message, which may be null, on an
                // `AttachmentPresenter`'s view and logs the error.
                val t: Throwable = obj as Throwable
                (target as AttachmentPresenter)
                    .view().showErrorMessage(t.message)
                Analytics.logError("conversation_error", "failed to delete draft attachment", t)
            }
        }
    }

    @Override
    override fun onItemClick(view: View, obj: Any?) {
        when (kind) {
            // Kind 1 tracks the insurance widget click before opening details. Every other kind is
            // treated as a monthly summary tap on `InsightsOverviewFragment`.
            1 -> {
                val coverageWithFrequency = obj as CoverageWithFrequency
                val insuranceWidgetFragment = target as InsuranceWidgetFragment
                HomeScreenAnalytics.trackWidgetClick(
                    ProductType.INSURANCE,
                    SettingsEntry.WidgetType.INSURANCE,
                    false
                )
                insuranceWidgetFragment.openDetails()
            }

            else -> {
                val monthlySummaryItem = obj as MonthlySummaryItem
                val analyticsTracker = Analytics
                val viewType = monthlySummaryItem.viewType
                // View type 1 maps to the expenses event and 2 to the income event. Any other
                // value throws here, before any navigation.
                analyticsTracker.trackInteraction(
                    if (viewType == 1) "Insights-Overview-OpenExpenses"
                    else if (viewType == 2) "Insights-Overview-OpenIncome"
                    else throw IllegalArgumentException("unknown view type"),
                    InteractionEvent.ComponentType.BUTTON, null
                )
                val fragment: InsightsOverviewFragment = target as InsightsOverviewFragment
                val arguments = fragment.requireArguments()

                // On API 33 and above the typed getter is used, and below it the untyped one. The
                // `!!` throws if "EXTRA_PFM_PERIODS" is missing from the arguments.
                val periods: List<FinancialPeriod> = (
                    if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
                    } else {
                        arguments.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
                    })!!
                val periodMode = fragment.getPeriodMode()
                // The listener is registered before the category screen is shown, so its result
                // under "request_key_category_change" reaches `BoundFunction2(2, fragment)`. A
                // later registration under the same key replaces an earlier one.
                fragment.setFragmentResultListener("request_key_category_change") { key, bundle -> BoundFunction2(2, fragment).invoke(key, bundle) }
                val fragmentManager: FragmentManager = fragment.parentFragmentManager
                // The screen receives "expenses" or "income" twice, all periods, and the selected
                // period `periods[monthIndex]`. For example, `viewType` 2 with `monthIndex` 0
                // opens income for the first period. An out-of-range index throws. The period type
                // is MONTHLY only when the mode is MONTHLY, and MONTHLY_ADJUSTED otherwise.
                FragmentTransactions.show(
                    fragmentManager,

                    CategoryHostFragment.Factory.create(
                        "",
                        if (viewType == 1) "expenses" else "income",
                        if (viewType == 1) "expenses" else "income",
                        periods,
                        periodMode,
                        periods[monthlySummaryItem.monthIndex],
                        if (PeriodMode.MONTHLY == periodMode) PeriodType.MONTHLY else PeriodType.MONTHLY_ADJUSTED, -1, -1
                    )
                )
            }
        }
    }

}
