/*
 * Runs one of several fragment actions, chosen by the kind fixed at construction, with the target
 * cast to the fragment type that branch needs. Only kind 1 reads its input, which must be a
 * Boolean. Every kind returns Unit. Any kind outside 0 to 3 is handled as the topics-filter
 * branch.
 */
package app.insights.uncategorized

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.filters.CommunicationTopicsFilterFragment
import app.finance.InsightLoader
import loan.details.LoanConversionBannerFragment
import app.cydalia.internal.FaqTopCategoriesFragment
import app.notifications3.NotificationDisturbanceFragment
import app.products.ProductDisplay
import com.cydalia.ncc.SnackbarBuilder
import loan.ui.LoanConversionPresenter
import faq.model.common.uitoolkit.R

class DialogActionDispatcher(
  private val kind: Int,
  private val target: Fragment
) : (Any?) -> Any? {
  override operator fun invoke(input: Any?): Any? {
    return when (kind) {
      0 -> {
        val fragment = target as WeeklyUncategorizedFragment
        val viewModel = fragment.viewModel as InsightLoader
        // Passes the loader's current loading flag to the view's close handler.
        viewModel.view().onCloseClicked(viewModel.loading)
        Unit
      }

      1 -> {
        val show = input as Boolean
        val binding = (target as FaqTopCategoriesFragment).requireBinding()
        // True passes 0 and false passes 8 to setVisibility on the chat title.
        binding.faqTopCategoriesChatTitle.setVisibility(if (show) 0 else 8)
        Unit
      }

      2 -> {
        val fragment = target as NotificationDisturbanceFragment
        Analytics
          .trackAction("/notification-customer-alert-close")
        // The close is tracked before the fragment is popped.
        fragment.parentFragmentManager.popBackStack()
        Unit
      }

      3 -> {
        val fragment = target as LoanConversionBannerFragment
        Analytics
          .trackInteraction("loan-conversion", InteractionEvent.ComponentType.BUTTON, null)
        // In demo mode it only shows an error snackbar and neither opens the web app nor clears
        // the loan.
        if (fragment.config.isDemoMode) {
          val snackbar = SnackbarBuilder(
            fragment.view,
            0
          )
          snackbar.markAsError()
          snackbar.message = fragment.getString(R.string.error_demo_not_supported)
          snackbar.show()
        } else {
          val presenter = fragment.presenter as LoanConversionPresenter
          val account = presenter.account
          // Without an account, nothing happens after the interaction is tracked.
          if (account != null) {
            val view = presenter.view()
            val accountId = account.id
            val microWebAppsUrlFactory = presenter.microWebAppsUrlFactory
            // The URL is the factory's base URL, then a fixed path, then the account id passed
            // through ProductDisplay.sha256Hex. The loan is cleared right after the web app is
            // opened.
            view.openWebApp(
              microWebAppsUrlFactory.baseUrl() +
                "/loans/loan-conversion/" +
                ProductDisplay.sha256Hex(accountId)
            )
            presenter.loansService.clearLoan(account.id)
          }
        }
        Unit
      }

      else -> {
        val fragment = target as CommunicationTopicsFilterFragment
        // The !! throws NullPointerException if the argument is missing. The same topic list the
        // fragment received is sent back as the result.
        val selectedTypes = fragment
          .requireArguments()
          .getStringArrayList("EXTRA_FILTER_SELECTED_TOPICS")!!
        val allValues = bundleOf(
          "EXTRA_FILTER_SELECTED_TOPICS" to
            selectedTypes
        )
        fragment.parentFragmentManager.setFragmentResult(
          "request_key_filter_topic",
          allValues
        )
        fragment.parentFragmentManager.popBackStack()
        Unit
      }
    }
  }
}
