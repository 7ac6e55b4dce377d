/*
 * Bundles four unrelated callbacks into one class, each casting the same owner to its own type.
 * onAirshipReady puts an AppDependencies built from Koin onto the push manager, onItemClick opens
 * a category screen from the arguments of a PFM overview fragment, invoke evaluates an inverse
 * parametric transfer function, and onFragmentResult handles either a selector result or an
 * e-invoice subscription result. Because each callback casts owner without checking, an instance
 * works only for the callback whose owner type it was built with; any other callback throws
 * ClassCastException.
 */
package app.dispatch3

import adapter.ItemClickListener
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import app.einvoice.subscription.SubscriptionSetupPresenter
import bundlecompat.Parcelables
import colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import com.cydalia.nb.NbCommonApplication
import com.urbanairship.UAirship
import di.KoinResolver
import app.einvoice4.AutoPaymentDetailsFragment
import app.identity.Subscription
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import pfm.PfmCategory
import pfm.PfmPeriod
import pfm.PfmPeriodMode
import pfm.PfmResolution
import app.pfm.overview.PfmOverviewFragment
import app.settings.logout.CategoryHostFragment
import app.bootstrap.AppDependencies
import app.deeplink.ResultHandler
import app.remoteconfig.ItemStore
import kotlin.math.pow

/**
 * kind matters only in onFragmentResult: 4 expects a CategoryHostFragment owner and any
 * other value an EInvoiceSubscriptionFragment. The other callbacks cast owner whatever kind is.
 */
class AirshipEventListener(val kind: Int, val owner: Any) :
    UAirship.OnReadyCallback, ItemClickListener<Any>, FragmentResultListener, DoubleFunction {

    override fun onAirshipReady(airship: UAirship) {
        // Each KoinResolver.resolve throws IllegalStateException if Koin is not running, so this
        // callback must not fire before the Koin application has started.
        airship.pushManager.r = AppDependencies(
            (owner as NbCommonApplication).applicationContext,
            KoinResolver.resolve<ResultHandler>(ResultHandler::class.java),
            KoinResolver.resolve<FeatureFlags>(FeatureFlags::class.java),
            KoinResolver.resolve<ItemStore>(ItemStore::class.java),
            KoinResolver.resolve<AppVariant>(AppVariant::class.java),
        )
    }

    override fun onItemClick(view: View, item: Any) {
        // The clicked item must be a PfmCategory.
        val pfmBudget = item as PfmCategory
        val fragment = owner as PfmOverviewFragment
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        // Missing category code, id or name become empty strings instead of failing.
        val categoryCode = pfmBudget.categoryCode ?: ""
        val categoryId = pfmBudget.categoryId ?: ""
        val categoryName = pfmBudget.categoryName ?: ""
        // From API 33 the typed Bundle getters are used; older levels use the untyped getters,
        // with a safe cast for the serializable values.
        val sdkInt = Build.VERSION.SDK_INT
        val periodsArguments = fragment.requireArguments()
        val periods = (if (sdkInt >= 33) {
            periodsArguments.getParcelableArrayList("EXTRA_PFM_PERIODS", PfmPeriod::class.java)
        } else {
            periodsArguments.getParcelableArrayList<PfmPeriod>("EXTRA_PFM_PERIODS")
        }) ?: run { throw IllegalArgumentException("Required value was null.") }
        val modeArguments = fragment.requireArguments()
        val periodMode = (if (sdkInt >= 33) {
            modeArguments.getSerializable("EXTRA_PFM_PERIOD_MODE", PfmPeriodMode::class.java)
        } else {
            // as? turns a value of the wrong type into null, which then throws the same exception
            // as a missing one.
            modeArguments.getSerializable("EXTRA_PFM_PERIOD_MODE") as? PfmPeriodMode
        }) ?: run { throw IllegalArgumentException("Required value was null.") }
        // The single period goes through the Parcelables helper instead of an inline SDK check.
        val period = Parcelables.getParcelable(
            fragment.requireArguments(),
            "EXTRA_PFM_PERIOD",
            PfmPeriod::class.java
        ) ?: run { throw IllegalArgumentException("Required value was null.") }
        val resolutionArguments = fragment.requireArguments()
        val resolution = (if (sdkInt >= 33) {
            resolutionArguments.getSerializable("EXTRA_PFM_RESOLUTION", PfmResolution::class.java)
        } else {
            resolutionArguments.getSerializable("EXTRA_PFM_RESOLUTION") as? PfmResolution
        }) ?: run { throw IllegalArgumentException("Required value was null.") }
        // The two page indexes use getInt, which yields 0 when absent, so unlike the values above
        // they are optional.
        FragmentTransactions.present(
            fragmentManager,
            CategoryHostFragment.Factory.create(
                categoryId,
                categoryCode,
                categoryName,
                periods,
                periodMode,
                period,
                resolution,
                fragment.requireArguments().getInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX"),
                fragment.requireArguments().getInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX")
            )
        )
    }

    /**
     * With a = 2, b = 1, c = 0, d = 10, e = 0.1 the threshold e·d is 1; input 4 gives (4^(1/2) −
     * 0) / 1 = 2, while input 0.5 falls below it and gives 0.5 / 10 = 0.05.
     */
    override fun invoke(d: Double): Double {
        val proportional = owner as TransferParameters
        return if (d >= proportional.e * proportional.d) {
            (d.pow(1.0 / proportional.a) - proportional.c) / proportional.b
        } else {
            d / proportional.d
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            4 -> {
                // A missing flag defaults to false, so only an explicit OK marks the category
                // screen for refresh.
                val selected = result.getBoolean("SELECTOR_RESULT_OK", false)
                val fragment = owner as CategoryHostFragment
                if (selected) {
                    fragment.setNeedsRefresh(true)
                }
                // The listener for the selector key is removed after every result, OK or not, so
                // it fires at most once per registration whatever requestKey arrived.
                fragment.parentFragmentManager.clearFragmentResultListener("SELECTOR_REQUEST_KEY")
            }
            else -> {
                // Every kind other than 4 lands here.
                val fragment = owner as AutoPaymentDetailsFragment
                val subscription = Parcelables.getParcelable(
                    result,
                    "einvoice_subscription",
                    Subscription::class.java
                )
                // The result is stored on the fragment before validation, so a null subscription
                // still overwrites updatedSubscription before the exception below.
                fragment.updatedSubscription = subscription
                val presenter = fragment.presenter as SubscriptionSetupPresenter
                // A missing subscription or a subscription without autopayment info throws and
                // leaves the presenter unchanged.
                if (subscription == null || subscription.autoPaymentInfo == null) {
                    throw IllegalArgumentException("Missing mandatory autopayment info")
                }
                presenter.subscription = subscription
                presenter.account = subscription.autoPaymentInfo
                // Account products are loaded only after both subscription and account are set on
                // the presenter.
                presenter.loadAccountProducts()
            }
        }
    }
}
