package app.cards2

import app.analytics2.Analytics
import app.card.display.patchOperationFor
import app.card.ids.isTietoEvryCard
import app.card.type.CardType
import app.card2.Card
import app.card2.CardLayoutModel
import app.cards3.CardFlowView
import app.common.features.FeatureFlags
import app.crypto.AlgorithmProvider
import app.crypto.ServiceLocator
import app.meeting.CardActionHandler
import app.network.HttpResponseException
import app.presenter.BasePresenter
import app.rx.DisposableBag
import app.rx.operators2.RouteMapper
import app.ui6.ResourceStringProvider
import app.user2.UserRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.PatchOperation
import faq.model.common.uitoolkit.R
import java.util.Locale
import io.reactivex.rxjava3.internal.functions.Functions

class CardBlockPresenter(val variant: AppVariant,
                         val features: FeatureFlags,
                         val cardsService: ServiceLocator,
                         val userService: UserRepository,
                         val meetingService: CardActionHandler,
                         val cardContentService: AlgorithmProvider) : BasePresenter<CardFlowView>() {
    lateinit var card: Card
    lateinit var cardId: String
    var blocked = false
    var isActive = true
    var history: ArrayList<Any>? = null
    lateinit var stringProvider: ResourceStringProvider
    var isFirstCall = true
    val disposables = DisposableBag()
    var isTemporary = false
    var isReplaced = false
    var lastError: String? = null
    var lastMessage: String? = null
    var isPending = false
    /** Whether the user has accepted the block's terms (the permanent-block screen's terms check); the block button is enabled with it. */
    var termsAccepted = false
    /** Whether the customer's address is on the replacement card's delivery row (set once ActionRouter kind 5 has shown it). */
    var deliveryAddressShown = false
    /** The reason chosen for the block; the first reason until the screen picks another. */
    var closeReason = CloseReason(0)
    /** The replacement card goes out by express delivery (set by the delivery choice). */
    var expressReorder = false

    /** The feature toggles the card rules are checked against. */
    val rules: FeatureFlags
        get() = features

    /** A block can be sent while the card is active and not already blocked. */
    fun canBlock(): Boolean = isActive && !blocked

    /**
     * Cancels every request added to disposables.
     */
    override fun destroy() {
        disposables.dispose()
    }

    val phoneNumberText: String?
        get() {
            val provider: ResourceStringProvider = stringProvider
            // Reading card throws if it was never assigned, before the null check is reached.
            val currentCard: Card? = card
            val phoneNumberResource: Int
            // Product- and type-specific numbers apply only to variant 0; every other variant gets
            // the generic number.
            phoneNumberResource = if (variant.id() == 0 && currentCard != null) {
                val key: String = currentCard.productCode
                // These two product codes take precedence over the debit or credit type.
                if ("DK0073" == key || "DK0074" == key) {
                    R.string.Cards_Household_CardBlocking_PhoneNumber_Black
                } else if (currentCard.type === CardType.DEBIT) {
                    R.string.Cards_Household_CardBlocking_PhoneNumber_Debit
                } else if (currentCard.type === CardType.CREDIT) {
                    R.string.Cards_Household_CardBlocking_PhoneNumber_Credit
                } else {
                    R.string.Cards_Household_CardBlocking_PhoneNumber
                }
            } else {
                R.string.Cards_Household_CardBlocking_PhoneNumber
            }
            return provider.getString(phoneNumberResource)
        }

    /** A household card: a parallel card (issued to another person on this card's account). */
    fun isHouseholdCard(): Boolean = card.role == Card.CardRole.PARALLEL

    /** Whether the API offers delivery options (its delivery flags) for the card's replacement. */
    val hasDeliverySelection: Boolean
        get() = !card.deliveryFlags.isNullOrEmpty()

    /** The general customer center number, for when no card-specific number is known. */
    fun fallbackPhoneNumber(): String? = stringProvider.getString(R.string.Cards_Household_CardBlocking_PhoneNumber)

    val isExpressDeliveryAllowed: Boolean
        get() {
            val id = cardId
            // Needs the flag on, a card id accepted by isTietoEvryCard, and nothing pending.
            return features.isEnabled(FeatureFlag.CARD_EXPRESS_DELIVERY) && isTietoEvryCard(id) && !isPending
        }
    val isExistingCard: Boolean
        get() {
            val currentStatus: Card.CardOrderStatus? = card.orderStatus
            // A missing order status counts as an existing card.
            return currentStatus == null || currentStatus === Card.CardOrderStatus.EXISTING_CARD
        }

    fun blockCard(request: PatchOperation, reset: Boolean) {
        // fails early when the card id has not been set
        cardId
        // The lambda turns the progress indicator on; the error slots are no-ops, so failures
        // reach only the subscribe handlers below.
        val completable = N8.u_2(N8.Completion.INSTANCE,
                { view().setLoading(true) },
                K8.a_2.d,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION)
        val single = completable.andThen(RouteMapper(AppRoute(this, request)))
        // Once the request has ended the progress gives way to the content again.
        val disposable = S8.i_2(single) { if (isViewAttached) view().showContent() }
                .subscribe({ view().finishWithResult(cardId, false, reset, isTemporary, card.type.isCredit) },
                        { e: Throwable ->
                            if ((variant.id() == 2 || variant.id() == 3)
                                    && e is HttpResponseException && e.statusCode == 410) {
                                view().finishWithResult(cardId, true, reset, isTemporary, card.type.isCredit)
                            } else if (e is IllegalArgumentException) {
                                view().showBlockingNotAllowed()
                            } else {
                                view().showErrorDialog()
                                Analytics.logException(e, "cards_error", "failed to block card", null)
                            }
                        })
        // Tracked so destroy() disposes the request if the presenter goes away mid-flight.
        disposables.add(disposable)
    }

    companion object {
        @JvmStatic
        fun toStatusRequest(status: Card.CardStatus): PatchOperation? {
            return patchOperationFor(status.name.lowercase(Locale.getDefault()), null, CardLayoutModel.CARD_STATUS)
        }
    }
}
