package app.di.modules

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.features.FeatureFlags
import app.enrolment3.Address
import app.enrolment3.CardEnrolments
import app.enrolment3.CardInfoParcel
import app.enrolment3.EnrolmentDraft
import app.enrolment3.EnrolmentResult
import app.enrolment3.ProvidersResponse
import app.logging.EventLogger
import app.logging.LogParams
import cards.CardType
import enrolment.DraftOutcome
import enrolment.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mellenix.enrolment.EnrolmentRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import status.ProviderStatus
import uistate.PromoVisibility
import kotlin.coroutines.CoroutineContext

/**
 * The first (v1) click-to-pay enrolment of one card, shared by the card screens of an activity:
 * finds the provider that accepts the card, reads whether the card is enrolled already, loads the
 * user's enrolment draft (name, contact details, address), asks for the signing order before the
 * user signs and submits the enrolment with the signed authorisation code.
 */
class DisputeViewModel(
    private val appVariant: AppVariant,
    val prefs: SharedPreferences?,
    val repository: EnrolmentRepository,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val featureFlags: FeatureFlags,
) : ViewModel() {

    /** Where the repository calls run. */
    val scope: CoroutineContext = Dispatchers.IO

    /** The card being enrolled; an empty card until [setCardInfo] gets one. */
    val cardInfo = MutableStateFlow(CardInfoParcel())

    /** The side of a combined card the user picked; only debit or credit are picked. */
    val cardSelection = MutableStateFlow(CardSelection(CardType.DEBIT))

    /** The provider that accepts the card; an empty state while none is known. */
    val providerState = MutableStateFlow(ProviderState())

    /** [providerState] read-only, for the screens. */
    val providerFlow: StateFlow<ProviderState> = providerState.asStateFlow()

    /** The user's enrolment draft and whether it is loading, loaded or failed. */
    val draftState = MutableStateFlow(EnrolmentDraftState(LoadState.LOADING))

    /** The card's current enrolments; null until loaded. */
    val enrolments = MutableStateFlow<CardEnrolments?>(null)

    /** Where signing and submitting stand. */
    val disputeState = MutableStateFlow(DisputeState())

    /** The states the enrolment screen reacts to (loading, signing, result). */
    val events: Flow<DisputeState> = disputeState

    /** The signing order id to sign, fetched afresh for each collection. */
    val signingRequest: Flow<String> = DraftTextFlow(disputeState, this)

    /** The review details from the loaded draft, or null while there is none. */
    val reviewState: Flow<Any?> = combine(draftState, providerState, cardInfo, StateSelectorLambda(this))

    /** Which promo the card screens may show for this card. */
    val promoVisibility: Flow<PromoVisibility> = combine(providerState, enrolments, cardInfo) { provider, cardEnrolments, card ->
        when {
            provider.providerId.isEmpty() || !card.isActive -> PromoVisibility.NO_PROMO
            !userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE) -> PromoVisibility.NO_PROMO
            cardEnrolments != null && isEnrolled(cardEnrolments, card) -> PromoVisibility.NO_PROMO
            featureFlags.isEnabled(FeatureFlag.CLICK_TO_PAY_V2) -> PromoVisibility.MASTER_CARD_V2
            else -> PromoVisibility.MASTER_CARD
        }
    }

    /** Whether the promo widget shows for this card. */
    val enabledFlow: Flow<Boolean> = PromoVisibilityFlow(promoVisibility, this)

    /**
     * What the card details screen shows for click-to-pay: nothing without a provider, for an
     * inactive card or without payment rights; else the enrol button or, once enrolled, the
     * provider's manage link.
     */
    val enabledFlowRaw: Flow<ProviderStatus> = combine(providerState, enrolments, cardInfo) { provider, cardEnrolments, card ->
        when {
            provider.providerId.isEmpty() || !card.isActive -> ProviderStatus.HIDE
            !userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE) -> ProviderStatus.HIDE
            cardEnrolments != null && isEnrolled(cardEnrolments, card) -> ProviderStatus.ENROLLED
            else -> ProviderStatus.NOT_ENROLLED
        }
    }

    /** Whether the card carries the click-to-pay badge: it is enrolled for its current side. */
    val badgeFlow: Flow<Boolean> = combine(enrolments, cardInfo, cardSelection) { cardEnrolments, card, _ ->
        cardEnrolments != null && isEnrolled(cardEnrolments, card)
    }

    /**
     * Takes the card to enrol (null keeps the current one), resets the picked side to the card's
     * own side and loads its provider and enrolments.
     */
    fun setCardInfo(card: CardInfoParcel?) {
        if (card == null) return
        cardInfo.value = card
        cardSelection.value = CardSelection(if (card.cardType == CardType.CREDIT) CardType.CREDIT else CardType.DEBIT)
        enrolments.value = null
        viewModelScope.launch(scope) { LoadConfigLambda(this@DisputeViewModel).invoke(this) }
        viewModelScope.launch(scope) { RefreshLambda(this@DisputeViewModel).invoke(this) }
    }

    /** Loads the user's enrolment draft for the review screen. */
    fun loadDraft() {
        viewModelScope.launch(scope) { EnrolmentDraftLambda(this@DisputeViewModel).invoke(this) }
    }

    /** The side being enrolled: the picked side of a combined card, else the card's own side. */
    fun currentCardType(): CardType {
        val card = cardInfo.value
        return if (card.cardType == CardType.COMBINED) cardSelection.value.type else card.cardType
    }

    /** Reads the card's enrolments; [refresh] skips any cached answer. */
    suspend fun loadEnrolment(cardId: String, refresh: Boolean) {
        enrolments.value = repository.fetchEnrolment(cardId, refresh)
    }

    /** The review details of the loaded draft, or null while none is loaded. */
    fun buildState(): UserState? {
        val draft = draftState.value
        val loaded = draft.draft ?: return null
        if (draft.status != LoadState.DONE) return null
        return UserState(
            name = loaded.fullName.orEmpty(),
            email = loaded.email,
            phoneNumber = loaded.phoneNumber,
            address = loaded.address,
        )
    }

    /** Starts signing: the enrolment screen shows loading and waits for [signingRequest]. */
    fun startEnrolment() {
        disputeState.update { it.copy(status = Status.SIGNING, enrolledCardPart = currentCardType(), result = null) }
    }

    /** Submits the signed enrolment of [enrolledCardPart] and publishes its result. */
    fun completeEnrolment(enrolledCardPart: CardType, nasaAuthCode: String, nasaSigningOrderId: String) {
        viewModelScope.launch(scope) { loadDisputeCoroutine(enrolledCardPart, nasaAuthCode, nasaSigningOrderId) }
    }

    /**
     * Submits the enrolment with the signed [authCode] and [signingOrderId]; any failure gives an
     * ERROR result.
     */
    suspend fun loadDispute(cardType: CardType, authCode: String?, signingOrderId: String?): EnrolmentResult {
        val provider = providerState.value
        return try {
            repository.submitEnrolment(
                cardId = cardInfo.value.id,
                cardType = cardType,
                acceptedPolicies = provider.policies,
                authorisationCode = authCode.orEmpty(),
                signingOrderId = signingOrderId.orEmpty(),
            )
            val resultState = when (cardType) {
                CardType.DEBIT -> ResultState.SUCCESS_DEBIT
                CardType.CREDIT -> ResultState.SUCCESS_CREDIT
                else -> ResultState.SUCCESS
            }
            runCatching { loadEnrolment(cardInfo.value.id, refresh = true) }
            EnrolmentResult(resultState, provider.providerId, provider.providerName, cardType, cardInfo.value.productName)
        } catch (error: Throwable) {
            reportFailure(LoadState.ERROR, error)
            EnrolmentResult(ResultState.ERROR, provider.providerId)
        }
    }

    /** The result screen is up: back to the resting state. */
    fun onResultShown() {
        disputeState.update { it.copy(status = Status.DONE, result = null) }
    }

    /** Logs a failed step with the provider, so failures can be told apart per provider. */
    fun reportFailure(state: LoadState, throwable: Throwable) {
        val params = LogParams()
        params.putString("provider", providerState.value.providerId)
        params.putString("state", state.name)
        EventLogger.logError(throwable, "enrol_click_to_pay_error", throwable.message, null, params)
    }

    private fun isEnrolled(cardEnrolments: CardEnrolments, card: CardInfoParcel): Boolean =
        if (card.cardType == CardType.COMBINED) cardEnrolments.isCardTypeActive(cardSelection.value.type)
        else cardEnrolments.isCardTypeActive(card.cardType)

    /** The side of a combined card the user picked. */
    data class CardSelection(val type: CardType)

    /** How the draft load went. */
    enum class LoadState { LOADING, DONE, ERROR }

    /** The enrolment draft and how its load went; [draft] is set once loaded. */
    data class EnrolmentDraftState(val status: LoadState, val draft: EnrolmentDraft? = null)

    /**
     * The provider that accepts the card: its id ("visa", "mastercard"), name, profile management
     * [url], the policy urls and the policy types the user accepts by enrolling.
     */
    data class ProviderState(
        val providerId: String = "",
        val providerName: String = "",
        val url: String = "",
        val termsUrl: String = "",
        val privacyUrl: String = "",
        val policies: List<String> = emptyList(),
    ) {
        /** The same as [providerId]. */
        val id: String
            get() = providerId

        /** The same as [providerName]. */
        val provider: String
            get() = providerName
    }

    /** The user's details for review, from the enrolment draft. */
    data class UserState(
        val name: String = "",
        val email: String? = null,
        val phoneNumber: String? = null,
        val address: Address = Address(),
    ) {
        /** The same as [phoneNumber]. */
        val phone: String?
            get() = phoneNumber
    }

    /** Steps of signing and submitting; the enrolment screen branches on the order. */
    enum class Status { DONE, SIGNING, LOADING, RESULT }

    /**
     * Where signing and submitting stand: the signing order id, the signing token, the side being
     * enrolled and, once submitted, the result.
     */
    data class DisputeState(
        val status: Status = Status.DONE,
        val nasaSigningOrderId: String = "",
        val signingToken: String = "",
        val enrolledCardPart: CardType = CardType.UNKNOWN,
        val result: EnrolmentResult? = null,
    )

    companion object {
        const val POLICY_TERMS = "terms-of-service"
        const val POLICY_PRIVACY = "privacy-policy"

        /** Picks the provider that accepts the card's product and publishes its details. */
        @JvmStatic
        fun handleProviders(owner: DisputeViewModel, providers: ProvidersResponse) {
            val provider = providers.findProvider(owner.cardInfo.value.productId)
            if (provider == null) {
                owner.providerState.value = ProviderState()
                return
            }
            val termsUrl = provider.getPolicyUrl(POLICY_TERMS, owner.appVariant)
            val privacyUrl = provider.getPolicyUrl(POLICY_PRIVACY, owner.appVariant)
            owner.providerState.value = ProviderState(
                providerId = provider.providerId,
                providerName = when (provider.providerId) {
                    "visa" -> "Visa"
                    "mastercard" -> "Mastercard"
                    else -> provider.providerId
                },
                url = provider.profileManagementUrl,
                termsUrl = termsUrl.orEmpty(),
                privacyUrl = privacyUrl.orEmpty(),
                policies = listOfNotNull(termsUrl?.let { POLICY_TERMS }, privacyUrl?.let { POLICY_PRIVACY }),
            )
        }

        /** Publishes a loaded draft; a draft with errors beyond the contact fields is a failure. */
        @JvmStatic
        fun applyDraft(owner: DisputeViewModel, draft: EnrolmentDraft) {
            val status = if (draft.result == DraftOutcome.DONE) LoadState.DONE else LoadState.ERROR
            owner.draftState.value = EnrolmentDraftState(status, draft)
        }
    }
}
