package app.callbacks3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.mellenix.ui2.ManageMelleNixFragment
import com.cydalia.nb.NbApplication
import com.cydalia.ncc.Banner
import savings.unsupported.DeeplinkNavigator
import analytics2.hasChildWithId
import search2.SearchItem
import app.ui.util.NavigationViews
import nb.features.cards.view.CardRepayTransferFragment
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import org.koin.android.ext.android.get
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.searchsuggest.SearchParametersHolder
import adapter.ItemException
import app.payment.ui.PaymentFormFragment
import app.einvoice4.CategoryListFragment
import app.payment.form.PaymentFormPresenter
import app.directdebit4.AgreementDetailFragment
import app.events.ResultHolder
import app.product2.TinkProduct

/**
 * One callback type whose behaviour is chosen by kind. Target and p1 are cast to the types that
 * branch expects, so a mismatched pairing throws ClassCastException only when invoked.
 */
class LambdaDispatcher(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val fragment = target as GroundsOfDisputeFormFragment
            val errorDescription = p1 as ResultHolder<*>?

            if (errorDescription == null) {
                // A null result dismisses the shown banner before dropping the reference, so it
                // does not stay on screen.
                fragment.errorBanner?.dismiss()
                fragment.errorBanner = null
            } else {
                // A result whose content is null leaves any current banner as it is.
                val message = errorDescription.consume() as Int?
                if (message != null) {
                    val banner = Banner(NavigationViews.getNavigationContentFrame(fragment.requireActivity()), 0)
                    banner.setMessage(message)
                    banner.prepare()
                    banner.show()
                    fragment.errorBanner = banner
                }
            }

            Unit
        }

        1 -> {
            val position = p1 as Int
            // The divider filter of the details list: throws IllegalArgumentException when the
            // adapter is gone; otherwise says whether the row at the position is an entry row.
            val itemAdapter = (target as PaymentDetailsFragment).adapter
                ?: throw IllegalArgumentException("Required value was null.")
            itemAdapter.items[position] is ItemException
        }

        2 -> {
            val product = p1 as TinkProduct
            Analytics.trackInteraction(
                "Investments-OtherBankCustody-Selector",
                ComponentType.SELECTOR,
                null
            )
            val fragment = target as NonSaverLandingPageFragment
            val navigator = fragment.get<DeeplinkNavigator>()
            // Opens the Tink investment screen of the product, as the V2 landing page does.
            navigator.startTinkInvestment(
                fragment.requireContext(),
                product.id,
                product.nickname,
                product.credentialsId,
            )

            Unit
        }

        3 -> {
            val resultProvider = target as AgreementDetailFragment
            // Does nothing when the activity is null.
            resultProvider.activity?.let { activity ->
                // An account returned by the edit screen means the agreement was updated.
                if (resultProvider.product != null) {
                    // The result carries "action"="update" only when an update is pending;
                    // otherwise the activity finishes with no result set here.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("action", "update"))
                }
                activity.finish()
            }

            Unit
        }

        4 -> {
            val reference = p1 as String
            ((target as PaymentFormFragment).presenter as PaymentFormPresenter).onReferenceEntered(reference)

            Unit
        }

        5 -> {
            Analytics.trackInteraction(
                "exit-card-payments",
                ComponentType.BUTTON,
                null
            )
            (target as CardRepayTransferFragment).requireActivity().finish()

            Unit
        }

        6 -> {
            Analytics.trackAction("Back")
            (target as CategoryListFragment).requireActivity().finish()

            Unit
        }

        7 -> {
            // Only "true" in any letter case gives true; any other string gives false.
            val isFullScreen = java.lang.Boolean.valueOf(p1 as String)
            (target as CalvaFenFragment).isFullScreen = isFullScreen

            Unit
        }

        8 -> {
            val moduleBuilder = p1 as Module
            val application = target as NbApplication
            // Registers the application instance as the Application singleton, also resolvable as
            // Context.
            moduleBuilder.single<Application> { application } bind Context::class

            Unit
        }

        9 -> {
            val searchItem = p1 as SearchItem
            val parameters = target as SearchParametersHolder.Parameters
            // Takes the first cached option whose view id equals the item's id or that holds a
            // child with it (product and beneficiary pages must match the uid too, as
            // SearchParametersHolder does). The updated option is returned, or null when none
            // match.
            parameters.cachedNavigationOptions.firstOrNull { option ->
                if (option.viewId.startsWith("product") || option.viewId == "beneficiary") {
                    option.viewId == searchItem.itemId && searchItem.uid != null && option.uid == searchItem.uid
                } else {
                    option.viewId == searchItem.itemId || option.hasChildWithId(searchItem.itemId)
                }
            }?.let { match ->
                // Metadata is copied only when non-null, but the search text is always matched.
                searchItem.metadata?.let { match.metadata = it }
                parameters.predicate.test(match)
                match
            }
        }

        10 -> {
            val item = p1
            (target as List<*>).asSequence().minus(item)
        }

        11 -> {
            (target as EditContactInfoFragment).updateSaveState()

            Unit
        }

        else -> {
            // Back to the V2 manage screen, as UiActionFunction pops to it.
            (target as ManageMelleNixFragment).parentFragmentManager
                .popBackStack("nb.features.mellenix.v2.view.ManageMelleNixV2Fragment", 0)

            Unit
        }
    }
}
