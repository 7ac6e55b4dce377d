/*
 * Computes a value or performs an action chosen by kind, casting target to the type each branch
 * needs. Some branches return a result: a nav controller, an alpha, a pixel size, a form view or
 * Koin parameters. The rest perform a side effect and return Unit. Any kind above 12 uses the
 * contact-info branch.
 */
package app.callbacks3

import accounts.AccountsCallbacks
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.cards.ui2.CardBadgesFragment
import com.cydalia.ncc.NccSliderButton
import compat.SerializableCompat
import app.profile2.Profile
import insights2.InsightsConsentFragment
import app.dispatch3.AirshipEventListener as ResultListener
import app.ui5.LoginStatusFragment
import androidx.navigation.fragment.NavHostFragment
import nb.features.welleza.R
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeStepFragment
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.support.view.SupportFragment
import org.koin.core.parameter.parametersOf
import app.payment.ui.PayView
import app.einvoice4.SearchTypeFragment
import app.form.input.AbstractPaymentFormFragment
import app.form.input.PaymentFormView
import pfm.data.PeriodType
import app.payment.form.BasePaymentPresenter
import app.payment.form.OwnTransferPresenter
import app.settings.logout.CategoryHostFragment
import app.settings.logout.ResolutionSelectorFragment
import app.identity.SearchType
import app.support.FaqSearchPresenter
import app.calvafen.CalvaFenView

class ThunkDispatcher(
    private val kind: Int,
    private val target: Any
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val fragment = target as GroundsOfDisputeStepFragment
            // Finds the nav host in the child fragment manager and returns its controller; a
            // missing host throws IllegalStateException instead of yielding null.
            fragment.childFragmentManager.findFragmentById(R.id.grounds_of_dispute_host)?.let { navHostFragment ->
                NavHostFragment.findNavController(navHostFragment)
            } ?: throw IllegalStateException()
        }

        1 -> {
            ((target as SupportFragment).presenter as FaqSearchPresenter).loadFaqTopics()

            Unit
        }

        2 -> {
            val sliderButton = target as NccSliderButton
            val value = TypedValue()
            // With resolveRefs set to true, references are followed to the final value; when the
            // theme lacks the attribute, the alpha is 0.5.
            if (sliderButton.context.theme.resolveAttribute(
                    com.cydalia.ncc.R.attr.ncc_disabledAlpha,
                    value,
                    true
                )
            ) {
                value.float
            } else {
                0.5f
            }
        }

        // Returns the spacing dimension converted to whole pixels for the view's display.
        3 -> (target as android.view.View).context.resources
            .getDimensionPixelSize(nb.features.textchat.R.dimen.text_chat_message_spacing_default)

        4 -> {
            (target as Runnable).run()

            Unit
        }

        5 -> {
            val presenter = target as OwnTransferPresenter
            // The view is cast to PayView and used through the PaymentFormView type, so a
            // presenter holding another view throws ClassCastException.
            val payView: PaymentFormView = presenter.view() as PayView
            val message = presenter.stringProvider.getString(
                faq.model.common.uitoolkit.R.string.error_Input_Invalid_Account_Number
            )
            payView.setToAccountError(message)
            // Every PaymentFormView is an AbstractPaymentFormFragment; its to-account picker is
            // the field the error was set on.
            (presenter.view() as AbstractPaymentFormFragment).toAccountPicker!!.requestFocus()

            Unit
        }

        6 -> (target as BasePaymentPresenter<*>).view() as PaymentFormView
        7 -> {
            val fragment = target as CategoryHostFragment
            val bundle = fragment.requireArguments()
            // On API 33 and later the resolution is read through SerializableCompat; below that,
            // the raw serializable is kept only if it is a PeriodType. A null result throws
            // IllegalArgumentException, as does a missing category code.
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                SerializableCompat.getResolution(bundle)
            } else {
                bundle.getSerializable("EXTRA_PFM_RESOLUTION")
                    .let { value ->
                        if (value is PeriodType) {
                            value
                        } else {
                            null
                        }
                    }
            } ?: throw IllegalArgumentException("Required value was null.")
            val periodType = serializable as PeriodType
            val categoryCode = fragment.requireArguments()
                .getString("EXTRA_PFM_CATEGORY_CODE")
                ?: throw IllegalArgumentException("Required value was null.")
            // The selector receives the same resolution and category code under the same keys they
            // were read from.
            val selectorFragment = ResolutionSelectorFragment()
            selectorFragment.arguments = Bundle().apply {
                putSerializable("EXTRA_PFM_RESOLUTION", periodType)
                putString("EXTRA_PFM_CATEGORY_CODE", categoryCode)
            }
            selectorFragment.show(fragment.parentFragmentManager, null)
            // The listener is bound to this fragment's lifecycle, so results under
            // SELECTOR_REQUEST_KEY are delivered only while the fragment is at least started.
            fragment.parentFragmentManager.setFragmentResultListener(
                "SELECTOR_REQUEST_KEY",
                fragment,
                ResultListener(4, fragment)
            )

            Unit
        }

        8 -> {
            val onSuccess = (target as AccountsCallbacks).onSuccess
            // A null onSuccess is skipped, leaving nothing to run.
            onSuccess?.invoke()

            Unit
        }

        9 -> {
            (target as LoginStatusFragment).close()

            Unit
        }

        10 -> {
            Analytics.trackInteraction("Bankgiro", ComponentType.BUTTON, null)
            (target as SearchTypeFragment).returnSelectedType(SearchType.BG)

            Unit
        }

        // Wraps the host activity as Koin parameters for an injection call.
        11 -> parametersOf((target as CardBadgesFragment).requireActivity())

        12 -> {
            (target as InsightsConsentFragment).parentFragmentManager.popBackStack()

            Unit
        }

        else -> {
            val fragment = target as EditContactInfoFragment
            // Each initial value falls back to an empty string when its key is absent or the
            // fragment has no arguments. For example, with no bundle the result is a Profile of
            // three empty strings.
            val initialCountryCode = fragment.arguments?.getString(
                "INITIAL_COUNTRY_CODE",
                ""
            ).orEmpty()
            val initialPhoneNumber = fragment.arguments?.getString(
                "INITIAL_PHONE_NUMBER",
                ""
            ).orEmpty()
            val initialEmail = fragment.arguments?.getString("INITIAL_EMAIL", "").orEmpty()
            parametersOf(
                Profile(
                    initialCountryCode,
                    initialPhoneNumber,
                    initialEmail
                )
            )
        }
    }
}
