/*
 * Adapts one object to several Android and app callback interfaces, each acting on the screen
 * object in target. Fragment results end the payment type picker or an own-transfer screen. Item
 * clicks open a transaction category screen, a finances category or an e-invoice link. Consumed
 * values report an advisor load error or record a sent attachment. A pull to refresh reloads loan
 * products, a Lottie callback supplies a tint, and a transformer fills widget entries. Each method
 * casts target and its input unchecked, so the object must be built with the caseIndex and target
 * the calling site expects.
 */
package app.meeting.booking2

import android.app.Activity
import android.content.Context
import android.graphics.ColorFilter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.cydalia.ncc.R as NccR
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent.ComponentType
import jalnevik.validation.AttachmentPresenter
import app.functions.Transformer
import app.listitems.EInvoiceLinkItem
import app.loan.invoice.Bank
import app.messages2.Message2
import app.payment.ui.OwnTransferFragment
import app.personalization.PersonalizationSettings
import app.personalization.SettingsEntry
import app.pfm.overview.PfmOverviewFragment
import app.settings.logout.CategoryHostFragment
import app.tink.model.TinkTransaction
import app.transactions3.TransactionDetailsFragment
import app.ui6.FragmentType
import address.BeneficiaryType
import adapter.ItemClickListener
import func.throwing.ThrowingConsumer
import telrarix.AdvisorSelectionView
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.mmf.view.TransactionFragment
import nb.features.payment.pay.view.PaymentTypeActivity
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import pfm.data.PfmCategoryViewData
import java.util.ArrayList

/**
 * caseIndex selects the branch in onFragmentResult, onItemClick and accept; onRefresh and
 * transform ignore it.
 */
class FragmentCallbackHandler(
    val caseIndex: Int,
    val target: Any?
) : FragmentResultListener, ItemClickListener<Any?>, ThrowingConsumer<Any?>, SwipeRefreshLayout.OnRefreshListener,
    Transformer, SimpleLottieValueCallback<ColorFilter> {

    /**
     * Case 4 ignores the result bundle; the other cases read it as a payment type picker's answer.
     */
    override fun onFragmentResult(requestKey: String, value: Bundle) {
        when (caseIndex) {
            // activity is null once the fragment is detached, and then nothing is finished.
            4 -> {
                (target as OwnTransferFragment).activity?.finish()
            }

            else -> {
                val bundle = value
                // API 33 and above use the typed getSerializable; older versions fall back to the
                // untyped call with a safe cast, so a value of another type reads as null.
                val paymentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("result_payment_type_key", BeneficiaryType::class.java)
                } else {
                    bundle.getSerializable("result_payment_type_key") as? BeneficiaryType
                }

                val activity = target as PaymentTypeActivity
                // A payment type wins over a bank: the bank key is only read when no type came
                // back. With neither present, no result is set and the activity stays open.
                if (paymentType != null) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("selected_type", paymentType)
                    // The result is set before finish() so the caller receives RESULT_OK with the
                    // chosen extra.
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.finish()
                } else {
                    // BundleCompat.getParcelable picks the right API for the running version, so
                    // no SDK check is needed here.
                    val bank = BundleCompat.getParcelable(bundle, "result_bank_key", Bank::class.java)
                    if (bank != null) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("selected_bank", bank)
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onItemClick(view: View, data: Any?) {
        when (caseIndex) {
            1 -> {
                val fragment = target as TransactionDetailsFragment
                // requireContext and requireArguments throw IllegalStateException if the fragment
                // is not attached or has no arguments.
                val intent = Intent(fragment.requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass)
                val bundle = fragment.requireArguments()
                // A missing extra_tink_transaction fails the click with IllegalArgumentException
                // before anything is launched.
                val tinkTransaction = BundleCompat.getParcelable(bundle, "extra_tink_transaction", TinkTransaction::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")

                intent.putExtra("tink_transaction", tinkTransaction)
                fragment.resultLauncher.launch(intent)
            }

            2 -> {
                val data = data as PfmCategoryViewData
                val fragment = target as PfmOverviewFragment
                val categoryCode = data.categoryCode
                // Tracking runs only for a non-null categoryCode. A code containing "expenses",
                // such as "food_expenses", is logged as an expense view with "show category"; any
                // other code is logged as an income view with "show transactions".
                if (categoryCode != null) {
                    val customData = CustomData()
                    customData.putKeyString(AnalyticsKey.WA_EVENT_VALUE, categoryCode)
                    Analytics.trackInteraction(
                        if (categoryCode.contains("expenses")) "Insights-View-Expense-Category" else "Insights-View-Income-Category",
                        ComponentType.BUTTON,
                        if (categoryCode.contains("expenses")) "show category" else "show transactions",
                        customData = customData,
                    )
                }

                // The category screen replaces the current fragment in the activity's
                // supportFragmentManager, not the fragment's child manager.
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                val sdkInt = Build.VERSION.SDK_INT
                // Periods, period mode, period and resolution are required; if any is missing, the
                // click throws IllegalArgumentException and no screen change happens.
                val periods: ArrayList<FinancialPeriod> = (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    fragment.requireArguments().getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
                } else {
                    fragment.requireArguments().getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
                }) ?: throw IllegalArgumentException("Required value was null.")
                val periodMode: PeriodMode = (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    fragment.requireArguments().getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode::class.java)
                } else {
                    fragment.requireArguments().getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode
                }) ?: throw IllegalArgumentException("Required value was null.")
                val period = BundleCompat.getParcelable(fragment.requireArguments(), "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")
                val resolution: PeriodType = (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    fragment.requireArguments().getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)
                } else {
                    fragment.requireArguments().getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType
                }) ?: throw IllegalArgumentException("Required value was null.")

                // Null category id, code and name are passed as empty strings; the two page
                // indexes come from getInt, which gives 0 when the key is absent.
                FragmentTransactions.replaceFragmentAndCommit(
                    fragmentManager,
                    CategoryHostFragment.Factory.create(
                        data.categoryId ?: "",
                        categoryCode ?: "",
                        data.categoryName ?: "",
                        periods,
                        periodMode,
                        period,
                        resolution,
                        fragment.requireArguments().getInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX"),
                        fragment.requireArguments().getInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX")
                    ),
                )
            }

            else -> {
                val fragment = target as TransactionFragment
                val invoiceLinkItem = data as EInvoiceLinkItem
                // If no installed app can handle the link's ACTION_VIEW, ActivityNotFoundException
                // is caught and the click ends without opening anything.
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(invoiceLinkItem.url)))
                } catch (e: ActivityNotFoundException) {
                    invoiceLinkItem.url
                }
            }
        }
    }

    /**
     * Case 0 handles a failed advisor load; any other index treats the input as the sent message
     * item of an attachment upload.
     */
    override fun accept(input: Any?) {
        val target = target
        when (caseIndex) {
            0 -> {
                val error = input as Throwable
                val presenter = target as AdvisorListPresenter
                // The error is shown and tracked only while a view is attached; with a null view
                // it is dropped without tracking.
                val view = presenter.viewOrNull()
                if (view != null) {
                    val selectionView = view as AdvisorSelectionView
                    // Loading is switched off before the error from ServiceError.fromThrowable is
                    // shown.
                    selectionView.setLoading(false)
                    selectionView.showError(ServiceError.fromThrowable(error).error)
                    FlowTracker.trackInteraction(
                        FlowTrackingInteraction(
                            "adviser",
                            "adviser02",
                            ComponentType.SELECTOR,
                            "2",
                            null,
                            "Failed to get meeting advisors",
                        ),
                        null,
                    )
                }
            }

            else -> {
                val item = input as Message2.Item
                val presenter = target as AttachmentPresenter
                // Order matters: the attachment gets the server id before it is added, so
                // the attachment list is shown with it.
                presenter.attachment.setId(item.id)
                // sendState moves to SENT before the list and toolbar are refreshed.
                presenter.sendState = AttachmentPresenter.ConversationSendState.SENT
                presenter.view.hideKeyboard()
                presenter.attachments.add(presenter.attachment)
                presenter.view.showAttachments(presenter.attachments, presenter.uploadEnabled)
                // isBannerVisible is set before updateToolbar, so the toolbar gets the new value
                // together with showBanner and maxReached.
                presenter.isBannerVisible = true
                val view2 = presenter.view
                view2.updateToolbar(
                    presenter.showBanner,
                    presenter.isBannerVisible,
                    presenter.maxReached,
                )
            }
        }
    }

    override fun onRefresh() {
        // Pull to refresh asks the presenter for new products and records the analytics event,
        // then marks the fragment as loading.
        val fragment = target as LoanProductListOverviewFragment
        fragment.presenter.refreshProducts()
        Analytics.trackInteraction("Pull-To-Refresh-finances", ComponentType.OTHER, null)
        fragment.isLoading = true
    }

    /**
     * Case 10: tints the bottom navigation's star dust animation (target is its context) in the
     * notification colour its badges use.
     */
    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
        val context = target as Context
        // frameInfo is not read: every frame gets a new filter of the same ncc_notification
        // colour, resolved from target, which must be a Context.
        return SimpleColorFilter(context.getColor(NccR.color.ncc_notification))
    }

    override fun transform(input: Any?): Any {
        // input must be PersonalizationSettings. The entries are copied by map into a new list, so
        // later changes to target don't reach the settings, and any element that isn't a
        // SettingsEntry throws ClassCastException.
        val settings = input as PersonalizationSettings
        // target must be the item list: the home view's widget entries that
        // PersonalizationSettingsRepository.buildSettingsStream collects (ChainedSettingsStep).
        // settings is changed in place and returned as the same object.
        settings.result.widgetGroups.widgetElements = (target as List<*>).map { it as SettingsEntry }
        return settings
    }
}
