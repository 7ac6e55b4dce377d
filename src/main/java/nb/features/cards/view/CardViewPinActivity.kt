/*
 * Shows a card's PIN by picking one of three fragments for the required "card_id" extra. With
 * CARD_PIN_AUTHENTICATION on, PinAuthenticateFragment gets the id under "card_id". Otherwise
 * variant code 2 gets CardViewPinCvvFragment, and every other variant gets CardViewPinFragment,
 * both under "extra_card_id".
 */
package nb.features.cards.view

import android.os.Bundle
import app.cards3.CardViewPinCvvFragment
import app.cards3.CardViewPinFragment
import app.cards3.PinAuthenticateFragment
import app.ui6.LoginContract
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit

class CardViewPinActivity : NbUiToolkitActivity(), LoginContract {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.showActionsSecondary()

        // The id check runs on every creation, including recreations, so a missing extra always
        // throws IllegalArgumentException.
        intent?.let { intent ->
            val cardId = intent.getStringExtra("card_id")
                ?: throw IllegalArgumentException("CardId is missing")

            if (savedInstanceState == null) {
                val fragmentManager = supportFragmentManager
                // The feature flag wins over the app variant: when it is on, the variant code is
                // never read.
                val fragment = if (featureToggles.isEnabled(FeatureFlag.CARD_PIN_AUTHENTICATION)) {
                    PinAuthenticateFragment().apply {
                        arguments = Bundle().apply { putString("card_id", cardId) }
                    }
                } else {
                    when (appConfig.variantCode()) {
                        2 -> CardViewPinCvvFragment().apply {
                            arguments = Bundle().apply { putString("extra_card_id", cardId) }
                        }
                        else -> CardViewPinFragment().apply {
                            arguments = Bundle().apply {
                                putString("extra_card_id", cardId)
                                // The CVV and public key entries are put explicitly as null, so
                                // these keys exist in the arguments without values.
                                putString("extra_cvv", null)
                                putParcelable("extra_public_key", null)
                            }
                        }
                    }
                }
                addFragmentAndCommit(fragmentManager, fragment)
            }
        }
    }

    /**
     * No work is done here when the app config is requested.
     */
    override fun onAppConfigRequested() {
    }
}
