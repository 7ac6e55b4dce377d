/*
 * Shows one loan application as a home screen widget: a rich button row for the application, a
 * shimmer while it loads, and the whole card hidden when there is nothing to show. onCreateView
 * builds the binding, onViewCreated starts the shimmer and launches a LoanApplicationLookup on the
 * presenter's scope, and the LoanApplicationView callbacks then switch views and fill in text.
 * Each load outcome is stored in `state`, read back through expectedChangeMode and pushed to
 * HomeScreenEditView's dispatcher. The binding exists only between onCreateView and onDestroyView,
 * so every callback that calls getBinding must run inside that window.
 */
package app.loanapplication

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.actions.ViewClickListener
import app.compose.core.KoinScopes
import app.factories.NumberFormats
import app.home.ui2.LoanApplicationBinding
import app.loan.LoanApplication
import app.loans.LoanApplicationLookup
import app.loans.LoanApplicationsViewModel
import app.personalization.SettingsEntry
import app.ui.callbacks.ScreenActionDispatcher
import com.cydalia.ncc.NccRichButton
import com.cydalia.ncc.R as NccR
import homescreen.ProductWidgetStyles
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Objects
import kotlinx.coroutines.launch
import nb.common.assets.loan_icons.R as LoanIconsR
import nb.common.customtab.CustomTabActivity
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R as UiR
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.home.R
import nb.features.home.view.BaseMvpFragment
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeScreenViewModel
import nb.features.home.view.HomeWidget
import timeline.LoanServicesFilter
import timeline.TimelineUrlResolver

/**
 * Loan application widget fragment.
 */
class LoanApplicationFragment : BaseMvpFragment<LoanApplicationView, LoanApplicationsViewModel>(), LoanApplicationView {

    /**
     * Null until onCreateView succeeds and again after onDestroyView; read it through getBinding.
     */
    @JvmField
    var binding: LoanApplicationBinding? = null
    /**
     * Emptied in onDestroyView so a recreated view starts with no items.
     */
    override val widgetItems = ArrayList<HomeWidget.Item>()
    /**
     * Last load outcome; starts as LOADING and is set back to LOADING by hideLoading before each
     * new lookup.
     */
    @JvmField
    var state = HomeWidget.LoadState.LOADING
    override val expectedChangeMode: HomeWidget.LoadState
        get() = state
    override val pickerOptions: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.LOAN_APPLICATION

    /**
     * Throws when the "product_id" argument is missing, so the fragment must be created with that
     * argument before onViewCreated runs.
     */
    val applicationId: String
        get() = arguments?.getString("product_id")
            ?: throw IllegalArgumentException("Provide loan application id")

    /**
     * Throws IllegalArgumentException when called before onCreateView or after onDestroyView.
     */
    fun getBinding(): LoanApplicationBinding {
        return requireNotNull(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both child views are looked up by id; `id` is moved to the view being looked up, so a
        // failure message names the resource that was missing.
        val view = inflater.inflate(R.layout.homescreen_loan_application_fragment, container, false)
        var id: Int = R.id.loan_application
        val loanApplication = ViewBindings.findChildViewById<NccRichButton>(view, id)
        if (loanApplication != null) {
            val layout: LinearLayout = view as LinearLayout
            id = R.id.widget_wait
            val shimmerAnimation = ViewBindings.findChildViewById<ShimmerAnimation>(view, id)
            if (shimmerAnimation != null) {
                // The root LinearLayout is passed twice, as both the root and the `layout` field
                // that showNoChanges hides.
                binding = LoanApplicationBinding(layout, loanApplication, layout, shimmerAnimation)
                // isSavePending reads this flag: set while a view is bound, as LoanWidgetFragment's
                // `bound` is.
                pendingClickEdit = true
                return getBinding().root
            }
        }
        // Reached only when one of the two lookups returned null.
        val missingId = view.getResources().getResourceName(id)
        val s = "Missing required view with ID: $missingId"
        throw NullPointerException(s)
    }

    override fun onDestroyView() {
        // Dropping the binding here means any later getBinding call throws instead of touching a
        // destroyed view.
        binding = null
        pendingClickEdit = false
        widgetItems.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProductWidgetStyles.styleProductWidgetCard(view)
        // Forces the row's icon to a square of the library's text-item icon size, in pixels.
        val dimension = requireContext().resources.getDimensionPixelSize(NccR.dimen.ncc_textitem_icon_size)
        val icon = getBinding().loanApplication.binding.icon
        val params: ViewGroup.LayoutParams = icon.layoutParams
        params.width = dimension
        params.height = dimension
        icon.layoutParams = params
        // Starts in the waiting look: row hidden, shimmer shown and animating, until showSuccess
        // swaps them.
        getBinding().loanApplication.setVisibility(View.GONE)
        getBinding().widgetWait.setVisibility(View.VISIBLE)
        getBinding().widgetWait.resumeAnimation()
        runWhenParentReady { ScreenActionDispatcher(1, this).invoke() }
        getBinding().loanApplication.setOnRichClickListener(ViewClickListener(this, 2))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED; the collection is cancelled on
            // stop and starts again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A refresh from the home screen cancels the running load
                homeViewModel().refreshEvents.collect {
                    // Cancels only the job currently stored in presenter.loadJob; a later lookup
                    // replaces that reference.
                    presenter.loadJob?.cancel()
                }
            }
        }
        // First lookup passes false as its flag; hideLoading launches the same lookup with true.
        presenter.loadJob = presenter.scope.launch { LoanApplicationLookup(presenter, false, applicationId).lookup() }
    }

    /**
     * The id of the application the widget shows (its "product_id" argument), as the account
     * widget keys itself; null rather than throwing when the argument is missing.
     */
    override fun itemKey(): String? = arguments?.getString("product_id")

    /** The loan application widget never offers IAV. */
    override fun canShowIav(): Boolean = false

    override fun reload() {
        // Differs from refresh only in the two flags given to the home view model.
        homeViewModel().refresh(false, false)
    }

    override fun hideLoading() {
        // Resets the card to its waiting look and stores the new lookup job, so a refresh event
        // can cancel it.
        state = HomeWidget.LoadState.LOADING
        getBinding().loanApplication.setVisibility(View.GONE)
        getBinding().widgetWait.setVisibility(View.VISIBLE)
        getBinding().widgetWait.resumeAnimation()
        presenter.loadJob = presenter.scope.launch { LoanApplicationLookup(presenter, true, applicationId).lookup() }
    }

    override fun refresh() {
        homeViewModel().refresh(true, true)
    }

    override fun showNoChanges() {
        // Hides the whole card, not just the row.
        getBinding().layout.setVisibility(View.GONE)
        launchLifecycleCoroutine()
        state = HomeWidget.LoadState.NO_CHANGES_EXPECTED
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(
            this@LoanApplicationFragment,
            state
        )
    }

    override fun showError() {
        // ERROR is dispatched first, then showNoChanges sets and dispatches NO_CHANGES_EXPECTED,
        // so that is the state left in `state` afterwards.
        state = HomeWidget.LoadState.ERROR
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(
            this@LoanApplicationFragment,
            state
        )
        showNoChanges()
    }

    /** While the application's details page is being resolved, the row gives way to the shimmer. */
    override fun showLoading() {
        getBinding().loanApplication.setVisibility(View.GONE)
        getBinding().widgetWait.setVisibility(View.VISIBLE)
        getBinding().widgetWait.resumeAnimation()
    }

    override fun showSuccess() {
        // Stops the shimmer animation as well as hiding it, and reveals the row.
        getBinding().widgetWait.setVisibility(View.GONE)
        getBinding().widgetWait.stopAnimation()
        getBinding().loanApplication.setVisibility(View.VISIBLE)
        state = HomeWidget.LoadState.SUCCESS
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(
            this@LoanApplicationFragment,
            state
        )
    }

    override fun openUrl(url: String) {
        val uri: Uri = Uri.parse(url)
        // Links the custom tab can handle open there; any other link goes through a system chooser
        // for a VIEW intent.
        if (CustomTabActivity.Companion.canHandle(uri)) {
            startActivity(CustomTabActivity.Companion.createIntent(requireContext(), uri, null))
        } else {
            val chooser: Intent = Intent.createChooser(Intent("android.intent.action.VIEW", uri), "")
            try {
                startActivity(chooser)
            } catch (ex: ActivityNotFoundException) {
                ex.toString()
            }
        }
    }

    override fun showPromiseApproved(loanApplication: LoanApplication) {
        Objects.toString(loanApplication)
        val binding: LoanApplicationBinding = getBinding()
        val amount = loanApplication.amount
        // A null amount, or a null from the formatter, gives an empty string, so the text still
        // builds.
        val amountString: String =
            if (amount != null) NumberFormats.formatWithUnit(
                2,
                null,
                BigDecimal.valueOf(amount.value.toLong())
            ) ?: "" else ""
        val text: String = getString(UiR.string.Loans_Timeline_Mortgage_PromiseApproved, amountString)
        val firstLine = SpannableString(text)
        val boldStyle = StyleSpan(Typeface.BOLD)
        // Bolds the last amountString.length characters, so only the amount is bold when the
        // resource ends with it; for a text of 30 characters and an amount of 8, the span covers
        // 22 to 30. An empty amount gives an empty span at the end.
        firstLine.setSpan(
            boldStyle,
            text.length - amountString.length,
            text.length,
            33
        )
        val button: NccRichButton = binding.loanApplication
        button.setFirstLineText(firstLine)
        val promiseDate: String? = loanApplication.date
        if (promiseDate != null) {
            // Falls back to the raw value when the date cannot be parsed
            val date: CharSequence = runCatching<CharSequence> {
                DateFormatter.getInstance().format(LocalDate.parse(promiseDate))
            }.getOrDefault(promiseDate)
            val statusText: String = getString(UiR.string.Loans_Timeline_Mortgage_StatusPromiseApproved, date)
            // The two leading spaces give the image span a character to replace at index 0 and
            // keep a space between the dot and the text.
            val secondLine = SpannableString("  $statusText")
            val span = ImageSpan(button.context, NccR.drawable.ncc_info_dot, 1)
            secondLine.setSpan(span, 0, 1, 0)
            button.setSecondLineText(secondLine)
        }
        // The second line is set only when a date exists; otherwise the row keeps whatever second
        // line it already had.
        button.setIcon(LoanIconsR.drawable.loan_icon_house)
    }

    override fun showApplication(application: LoanApplication) {
        Objects.toString(application)
        val binding: LoanApplicationBinding = getBinding()
        val firstLine: String = this.getString(UiR.string.Loans_Timeline_Mortgage_Application)
        val button: NccRichButton = binding.loanApplication
        // Plain text with no amount and no span, unlike the two approved states.
        button.setFirstLineString(firstLine)
        button.setIcon(LoanIconsR.drawable.loan_icon_house)
    }

    override fun showApplicationApproved(application: LoanApplication) {
        Objects.toString(application)
        val binding: LoanApplicationBinding = getBinding()
        val amount = application.amount
        val amountString: String =
            if (amount != null) NumberFormats.formatWithUnit(
                2,
                null,
                BigDecimal.valueOf(amount.value.toLong())
            ) ?: "" else ""
        val text: String = getString(UiR.string.Loans_Timeline_Mortgage_ApplicationApproved, amountString)
        val firstLine = SpannableString(text)
        val boldStyle = StyleSpan(Typeface.BOLD)
        // Same end-of-text bolding as in showPromiseApproved; this state sets no second line.
        firstLine.setSpan(
            boldStyle,
            text.length - amountString.length,
            text.length,
            33
        )
        val button: NccRichButton = binding.loanApplication
        button.setFirstLineText(firstLine)
        button.setIcon(LoanIconsR.drawable.loan_icon_house)
    }

    override fun createPresenter(): LoanApplicationsViewModel {
        // Both dependencies come from this fragment's Koin scope, so they are resolved when the
        // presenter is created.
        return LoanApplicationsViewModel(
            KoinScopes.getKoinScope(this@LoanApplicationFragment).get(
                LoanServicesFilter::class,
                null,
                null
            ),
            KoinScopes.getKoinScope(this@LoanApplicationFragment).get(
                TimelineUrlResolver::class,
                null,
                null
            )
        )
    }

    /**
     * The home screen's view model, shared with the home fragment this widget sits in (the
     * closest non-wrapper parent, whose `by viewModels()` store holds it).
     */
    private fun homeViewModel(): HomeScreenViewModel =
        ViewModelProvider(findNonWrapperParent() ?: requireParentFragment())[HomeScreenViewModel::class.java]
}
