package app.enrolment

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cards.CardType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.enrolment.getBadgeState as loadCardEnrolments
import mellenix.CardUpdateRequest
import mellenix.EnrolmentDataSource
import mellenix.UpdateType
import mellenix.enrolment2.CardInfoParcel
import mellenix.enrolment2.EnrolmentDraft
import mellenix.enrolment2.EnrolmentResultV2
import mellenix.enrolment2.MelleNixCard
import mellenix.enrolment2.MissingField
import mellenix.enrolment2.ProviderId
import mellenix.enrolment2.ProviderV2Response
import mellenix.status.ResultStatus
import nb.common.config.AppVariant
import prompt.EntryPointState
import settings.EnrolmentPromptState

/**
 * The click-to-pay (v2) enrolment of the user's cards, shared by the card and click-to-pay screens
 * of an activity: the provider that accepts the card, the user's click-to-pay profile, the card's
 * enrolment, the enrolment draft for review, and signing and submitting an enrolment or a profile
 * update.
 */
class EnrolmentViewModel(
    private val appVariant: AppVariant,
    val preferences: SharedPreferences?,
    enrolmentDataSource: EnrolmentDataSource,
) : ViewModel() {

    /** The click-to-pay service. */
    val enrolmentService: EnrolmentDataSource = enrolmentDataSource

    /** Where the service calls run. */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The card being looked at; an empty card until [setCardData] gets one. */
    val cardDataState = MutableStateFlow(CardInfoParcel())
    val cardDataFlow: StateFlow<CardInfoParcel> = cardDataState.asStateFlow()

    /** All the user's cards, for the screens that list them. */
    val cardListState = MutableStateFlow<List<CardInfoParcel>>(emptyList())

    /** The listed cards as the enrolment result screen shows them, with their enrolment status. */
    val enrolmentStatusFlow: StateFlow<List<CardInfoParcel>> = cardListState.asStateFlow()

    /** The side of a combined card the user picked. */
    val comboCardSelection = MutableStateFlow(ComboCardSelectionState(CardType.DEBIT))

    /** The provider that accepts the card. */
    val providerState = MutableStateFlow(ProviderState())
    val providerFlow: StateFlow<ProviderState> = providerState.asStateFlow()

    /** The user's click-to-pay profile. */
    val profileState = MutableStateFlow(ProfileState())
    val loadFlow: StateFlow<ProfileState> = profileState.asStateFlow()

    /** The user's details from the enrolment draft, for review. */
    val userState = MutableStateFlow(UserState())

    /** Every card's click-to-pay enrolment. */
    val cardFlowState = MutableStateFlow(AllCardEnrolmentsState())
    val cardFlow: StateFlow<AllCardEnrolmentsState> = cardFlowState.asStateFlow()

    /** The enrolment of the card being looked at; null while unknown or not enrolled. */
    val cardEnrolmentState = MutableStateFlow<MelleNixCard?>(null)

    /** Signing and submitting the card's enrolment. */
    val policyState = MutableStateFlow(EnrollingState())

    /** Signing and submitting a profile update; a CARD_UPDATE request without a card id means none is pending. */
    val profileUpdateState = MutableStateFlow(CardUpdateRequest(UpdateType.CARD_UPDATE, CardUpdateState.INITIAL, "", ""))
    val profileUpdateFlow: StateFlow<CardUpdateRequest> = profileUpdateState.asStateFlow()

    /** The side being enrolled, following the user's pick on a combined card. */
    val cardTypeCheckFlow: Flow<CardType?> = flow { comboCardSelection.collect(PreferenceFlow(this, this@EnrolmentViewModel)) }

    /** The signing order of the card enrolment, fetched afresh for each collection. */
    val signingRequest: Flow<String> = flow { policyState.collect(StateLoadingFlow(this, this@EnrolmentViewModel)) }

    /** The signing order of a newly asked profile update; empty while none is pending. */
    val profileSigningRequest: Flow<String> = flow {
        profileUpdateState.map { it.state }.filter { it == CardUpdateState.INITIAL }.collect(NameLoadingFlow(this, this@EnrolmentViewModel))
    }

    /** Whether the card carries the click-to-pay badge: it is enrolled for the side in view. */
    val badgeFlow: Flow<Boolean> = combine(cardEnrolmentState, comboCardSelection, cardDataState) { card, _, _ ->
        card != null && card.isEnrolledFor(getCardType())
    }

    /**
     * Whether the promo widget shows: the card's provider is known, the side in view can still be
     * enrolled (or migrated) and is not enrolled yet, and the user has not turned the widget off
     * for this card (the per-card flag ShowPromoFlow reads; a missing flag counts as on).
     */
    val policyStatusFlow: Flow<Boolean> = combine(providerState, cardEnrolmentState, comboCardSelection, cardDataState) { provider, card, _, cardData ->
        provider.providerId != ProviderId.UNKNOWN && card != null &&
            card.isEnrollableFor(getCardType()) && !card.isEnrolledFor(getCardType()) &&
            preferences?.getBoolean("SHOW_CLICK_TO_PAY_V2_PROMO_WIDGET${cardData.id}", true) != false
    }

    /**
     * What the promo widget says, as PromoDecider decides it: a card that must migrate and has a
     * known expiry gives MIGRATE_CARD with the days left, one that can be enrolled gives
     * SHOW_PROMO, and any other card no status.
     */
    val entryPointFlow: Flow<PromoInfo> = cardEnrolmentState.map { card ->
        when {
            card == null -> PromoInfo()
            card.expiryInDays != null && card.canMigrate -> PromoInfo(PromoStatus.MIGRATE_CARD, card.expiryInDays)
            card.canEnroll -> PromoInfo(PromoStatus.SHOW_PROMO)
            else -> PromoInfo()
        }
    }

    /**
     * Which rows the click-to-pay settings section shows: the enrolment row while one of the
     * user's cards can still be enrolled, the manage row once one is enrolled on either side.
     * Hidden until the card enrolments are loaded.
     */
    val settingsPromptFlow: Flow<EnrolmentPromptState> = cardFlow.map { state ->
        val cards = state.cardListResponse?.cards.orEmpty()
        val enrol = cards.any { it.isEnrollable }
        val manage = cards.any { it.isEnrolledFor(CardType.DEBIT) || it.isEnrolledFor(CardType.CREDIT) }
        when {
            enrol && manage -> EnrolmentPromptState.AllVisible
            enrol -> EnrolmentPromptState.Enrolment
            manage -> EnrolmentPromptState.Manage
            else -> EnrolmentPromptState.Hidden
        }
    }

    /** Which items the manage screen lists, re-read on each settings state. */
    val settingsItemFlow: Flow<SettingsItemState> = MelleNixStateFlow(settingsPromptFlow, this)

    /**
     * Takes the card to show (null keeps the current one) and loads its provider, the card
     * enrolments and the profile; [refresh] skips cached answers.
     */
    fun setCardData(card: CardInfoParcel?, refresh: Boolean) {
        if (card != null) {
            cardDataState.value = card
            comboCardSelection.value = ComboCardSelectionState(if (card.cardType == CardType.CREDIT) CardType.CREDIT else CardType.DEBIT)
        }
        viewModelScope.launch(ioDispatcher) { fetchContractRuleInfo() }
        viewModelScope.launch(ioDispatcher) { getBadgeState() }
        viewModelScope.launch(ioDispatcher) {
            runCatching { fetchEnrolment(cardDataState.value.id, refresh) }
        }
        viewModelScope.launch(ioDispatcher) { runCatching { loadProfile(refresh) } }
    }

    /**
     * Loads every card's enrolment (FetchCardSetupAction's load, which keeps the old state on
     * failure) and says which entry points the settings offer for them, as [settingsPromptFlow]
     * decides its rows: enrolment while a card can still be enrolled, manage once one is enrolled
     * on either side.
     */
    suspend fun getBadgeState(): EntryPointState {
        loadCardEnrolments()
        val cards = cardFlow.value.cardListResponse?.cards.orEmpty()
        val enrol = cards.any { it.isEnrollable }
        val manage = cards.any { it.isEnrolledFor(CardType.DEBIT) || it.isEnrolledFor(CardType.CREDIT) }
        return when {
            enrol && manage -> EntryPointState.ENROLL_AND_MANAGE
            enrol -> EntryPointState.ENROLL
            manage -> EntryPointState.MANAGE
            else -> EntryPointState.HIDE
        }
    }

    /** One-shot provider events (loading, done, error) for the screen that is started. */
    private val providerEvents = MutableSharedFlow<ProviderEvent>(extraBufferCapacity = 1)

    /** The provider events; a collector sees only those sent while it collects. */
    fun getEvents(): SharedFlow<ProviderEvent> = providerEvents.asSharedFlow()

    /** Sends a provider event of [type] to the screen collecting [getEvents]. */
    fun sendEvent(type: ProviderEvent.Type) {
        providerEvents.tryEmit(ProviderEvent(type))
    }

    /** Reads the card's enrolment again; [forceRefresh] skips the cache. */
    fun refreshStatus(forceRefresh: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            if (forceRefresh) runCatching { fetchEnrolment(cardDataState.value.id, true) } else refreshEnrolment()
        }
    }

    /** Loads the enrolment draft for the review screen. */
    fun loadDraft() {
        viewModelScope.launch(ioDispatcher) { fetchEnrolmentDraft() }
    }

    /** Submits the signed enrolment of [cardType]. */
    fun enrollCard(cardType: CardType, authCode: String, signingId: String) {
        viewModelScope.launch(ioDispatcher) { enrollCardAction(cardType, authCode, signingId) }
    }

    /**
     * Ends the enrolment flow without a new result (the signing was cancelled or gave no code):
     * the enrolling state is marked done.
     */
    fun setDone() {
        policyState.value = policyState.value.copy(loading = ApplicationData.DONE)
    }

    /**
     * The enrolment result has been shown: the enrolling state goes back to idle (NOT_LOADING), so
     * a collector restarted later does not show it again.
     */
    fun resetLoadState() {
        policyState.value = policyState.value.copy(loading = ApplicationData.NOT_LOADING)
    }

    /** Runs the signed profile update for [providerId]. */
    fun startProfileUpdate(providerId: String) {
        val profileId = profileState.value.profileId
        viewModelScope.launch(ioDispatcher) { ProfileUpdateCoroutine(this@EnrolmentViewModel, profileId, providerId).run() }
    }

    /** Asks for a signed update of the shown [profile]; the signing order is fetched next. */
    fun onUpdateProfile(profile: ProfileState) {
        profileUpdateState.value = CardUpdateRequest(UpdateType.PROFILE_UPDATE, CardUpdateState.INITIAL, "", "")
    }

    /**
     * Ends a profile update that signing did not complete (cancelled, or no code returned): the
     * update goes back to the idle state the view model starts in.
     */
    fun setProfileUpdateDone() {
        profileUpdateState.value = CardUpdateRequest(UpdateType.CARD_UPDATE, CardUpdateState.INITIAL, "", "")
    }

    /**
     * Sends the profile update signed with [authorisationCode] under the signing order fetched for
     * it, for the provider [providerId], and publishes its result as [ProfileUpdateCoroutine] does
     * (the profile id, or an empty string when the update failed).
     */
    suspend fun updateCustomerProfile(authorisationCode: String, providerId: ProviderId) {
        val profileId = profileState.value.profileId
        val signingId = profileUpdateState.value.signingId
        profileUpdateState.value = CardUpdateRequest(UpdateType.PROFILE_UPDATE, CardUpdateState.POTENTIAL_CHECK, signingId, "")
        val result = try {
            enrolmentService.updateCard(profileId, authorisationCode, signingId)
            runCatching { loadProfile(forceRefresh = true) }
            profileId
        } catch (error: Throwable) {
            error.message
            ""
        }
        profileUpdateState.value = CardUpdateRequest(UpdateType.PROFILE_UPDATE, CardUpdateState.CHECK, "", result)
    }

    /** Asks for a change of the card in view under the shown [profile]. */
    fun onManageCard(profile: ProfileState) {
        profileUpdateState.value = CardUpdateRequest(UpdateType.CARD_UPDATE, CardUpdateState.INITIAL, "", cardDataState.value.id)
    }

    /** The side in view: the picked side of a combined card, else the card's own side. */
    fun getCardType(): CardType {
        val card = cardDataState.value
        return if (card.cardType == CardType.COMBINED) comboCardSelection.value.cardType else card.cardType
    }

    /** Reads the enrolment of card [cardId]; [forceRefresh] skips the cache. */
    suspend fun fetchEnrolment(cardId: String, forceRefresh: Boolean) {
        cardEnrolmentState.value = enrolmentService.getCardEnrolment(cardId, forceRefresh)
    }

    /** Reads the user's click-to-pay profile. */
    suspend fun loadProfile(forceRefresh: Boolean) {
        val profile = enrolmentService.loadPaymentOptions(forceRefresh).profiles.first()
        profileState.value = ProfileState(
            profileId = profile.profileId,
            profileCapabilities = profile.capabilities,
            profileStatus = profile.status,
            providerEnrolments = profile.providerEnrolments,
        )
    }

    /** Publishes the provider that accepts the card's product, with its policy urls for that product. */
    fun applyEnrolmentInfo(rules: ProviderV2Response) {
        val productId = cardDataState.value.productId
        val provider = rules.findProviderByCardProduct(productId)
        if (provider == null) {
            providerState.value = ProviderState()
            return
        }
        fun url(type: String) = provider.getPolicyUrlForProduct(type, productId, appVariant)
            ?: provider.getPolicyUrl(type, appVariant).orEmpty()
        providerState.value = ProviderState(
            providerId = provider.providerId,
            privacyPolicyUrl = url(POLICY_PRIVACY),
            termsOfServiceUrl = url(POLICY_TERMS),
            generalPrivacyPolicyUrl = url(POLICY_GENERAL_PRIVACY),
            supplementalPrivacyUrl = url(POLICY_SUPPLEMENTAL_PRIVACY),
            cardTermsUrl = url(POLICY_CARD_TERMS),
            managementUrl = provider.profileManagementUrl,
            acceptedCardProducts = provider.acceptedCardProducts,
        )
    }

    /** Publishes a loaded draft as the user's details. */
    fun applyDraft(draft: EnrolmentDraft) {
        userState.value = UserState(
            draftState = draft.getValidationState(),
            isMelleNixAvailable = draft.melleNixAvailable,
            capabilities = draft.capabilities,
            name = draft.fullName,
            email = draft.getEmail(),
            emailVerificationStatus = draft.getVerificationStatus(MissingField.EMAIL),
            formattedPhoneNumber = draft.getPhoneNumber(),
            phoneNumberVerificationStatus = draft.getVerificationStatus(MissingField.PHONE_NUMBER),
            address = draft.address,
            errors = draft.errors,
            userDataState = draft.getIssue(),
        )
    }

    /**
     * Submits the enrolment of [cardType] signed with [authCode] and [signingId]; any failure
     * gives an ERROR result.
     */
    suspend fun submitCard(cardType: CardType, authCode: String, signingId: String): EnrolmentResultV2 {
        val card = cardDataState.value
        val provider = providerState.value
        val status = try {
            enrolmentService.enrolCards(card.id, cardType, ACCEPTED_POLICIES, authCode, signingId)
            runCatching { fetchEnrolment(card.id, forceRefresh = true) }
            ResultStatus.SUCCESS
        } catch (error: Throwable) {
            error.message
            ResultStatus.ERROR
        }
        return EnrolmentResultV2(status, provider.providerId, provider.cardScheme, cardType, card.productName)
    }

    /**
     * Sends the signed profile update of [profileId] with [providerId] and reloads the profile;
     * returns the profile id, or an empty string when the update failed.
     */
    suspend fun updateProfile(profileId: String, providerId: String): String = try {
        enrolmentService.updateCard(profileId, providerId, profileUpdateState.value.signingId)
        runCatching { loadProfile(forceRefresh = true) }
        profileId
    } catch (error: Throwable) {
        error.message
        ""
    }

    companion object {
        const val POLICY_PRIVACY = "privacy-policy"
        const val POLICY_TERMS = "terms-of-service"
        const val POLICY_GENERAL_PRIVACY = "general-privacy-policy"
        const val POLICY_SUPPLEMENTAL_PRIVACY = "supplemental-privacy-policy"
        const val POLICY_CARD_TERMS = "card-terms"

        /** The policies the user accepts by enrolling: those of [ProviderState.legalLinks]. */
        @JvmField
        val ACCEPTED_POLICIES: List<String> = listOf(POLICY_PRIVACY, POLICY_TERMS)
    }
}
