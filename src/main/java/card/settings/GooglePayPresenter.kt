/*
 * Holds the state behind a card's wallet enrolment promo. The card and its token status sit in
 * mutable fields, and the static refreshGooglePay reads them to decide whether the view shows the
 * wallet prompt and in which form. init copies the constructor arguments into properties, and
 * detach releases the subscriptions held in disposables. Errors routed through rxErrorHandler
 * appear as a technical error on the attached view.
 */
package card.settings

import android.content.SharedPreferences
import app.card.CardRules
import app.card.hasCredit
import app.card.hasDebit
import app.card2.Card
import app.cards.ui2.CardEnrolPromo
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.mvp.BasePresenter
import app.remote.GooglePayInteractor
import func.throwing.ThrowingConsumer
import kotlin.LazyThreadSafetyMode
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.payment.tokens.CardTokenStatus
import app.payment.tokens.EnrollmentStatus
import prefs.PreferenceKeys

class GooglePayPresenter(
    variant: AppVariant,
    features: FeatureFlags,
    cardService: ServiceLocator,
    googlePayTokenRefRepository: GooglePayInteractor,
    sharedPreferences: SharedPreferences
) : BasePresenter<CardEnrolPromo>() {
    private val variant: AppVariant
    private val features: FeatureFlags
    val cardService: ServiceLocator
    val googlePayTokenRefRepository: GooglePayInteractor
    val sharedPreferences: SharedPreferences
    /**
     * Token status for the card. refreshGooglePay does nothing while this field or card is null.
     */
    var tokenRefs: CardTokenStatus? = null
    var card: Card? = null
    private var pendingToken: String? = null
    val disposables = G8.a_2()
    /** The card the promo is for; set by the promo fragment once its view exists. */
    var cardId: String? = null
    /** The key of the promo's dismissed flag: one per card, read when cardId is already set. */
    val preferenceKey: Lazy<String> = lazy { PreferenceKeys.flag("card_enrol_promo_dismissed_", cardId) }
    /** The token status loaded for the card, or null while none has been loaded. */
    val token: CardTokenStatus?
        get() = tokenRefs

    /**
     * Copies each constructor argument into the property of the same name.
     */
    init {
        this.variant = variant
        this.features = features
        this.cardService = cardService
        this.googlePayTokenRefRepository = googlePayTokenRefRepository
        this.sharedPreferences = sharedPreferences
    }

    /**
     * LazyThreadSafetyMode.NONE gives no synchronization, so a first read from two threads at once
     * may build the consumer twice. The consumer ignores the error value and only shows a
     * technical error.
     */
    private val rxErrorHandler by lazy(LazyThreadSafetyMode.NONE) {
        ThrowingConsumer { _: Throwable ->
            view.showTechnicalError()
        }
    }

    public override fun detach() {
        super.detach()
        disposables.e()
    }

    companion object {
        /**
         * Shows nothing unless card and tokenRefs are both set and the card is available for the
         * variant. If GOOGLE_PAY_IAV is on and a preferred token status exists, the prompt is
         * shown with true. Otherwise it is shown with false when a card with credit has a
         * NOT_FOUND credit token, or a card with debit has a NOT_FOUND debit token. Example: a
         * debit-only card whose debitTokenStatus is null gets no prompt, because a null state
         * never equals NOT_FOUND.
         */
        fun refreshGooglePay(presenter: GooglePayPresenter) {
            presenter.card?.let { card ->
                if (CardRules.isAvailableForVariant(
                        presenter.features,
                        card,
                        presenter.variant
                    )
                ) {
                    presenter.tokenRefs?.let { tokenRefs ->
                        if (presenter.features.isEnabled(FeatureFlag.GOOGLE_PAY_IAV) && tokenRefs.preferredTokenStatus != null) {
                                presenter.view.showWalletPrompt(true)
                        } else if ((card.type.hasCredit && tokenRefs.creditTokenStatus?.state == EnrollmentStatus.NOT_FOUND)
                            || (card.type.hasDebit && tokenRefs.debitTokenStatus?.state == EnrollmentStatus.NOT_FOUND)
                        ) {
                            presenter.view.showWalletPrompt(false)
                        }
                    }

                }
            }
        }
    }
}
