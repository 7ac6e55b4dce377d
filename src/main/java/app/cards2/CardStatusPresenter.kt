/*
 * Holds the state of the card status screen. CardSyncCoroutine writes several of these fields and
 * launches a card reload in scope. The companion builds the list of body-text string ids for a
 * card lifecycle state, gated by flags and the app variant's level. destroy calls F_2.b on scope
 * and cancels any job that was started.
 */
package app.cards2

import app.crypto.ServiceLocator
import app.payments.accounts.CardLifecycleState
import app.cards3.PaymentFlowView
import app.catalog.api.CatalogService
import app.common.features.FeatureFlags
import meetings.CardActionHandler
import mvp.BasePresenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import java.util.ArrayList
import kotlinx.coroutines.Job

class CardStatusPresenter(
    val variant: AppVariant,
    val features: FeatureFlags,
    val cardsService: ServiceLocator,
    val catalogService: CatalogService,
    val meetingService: CardActionHandler
) : BasePresenter<PaymentFlowView>() {

    var cardId: String? = null

    var showingDetails: Boolean =
        false
    /**
     * CardSyncCoroutine sets this to the current wall-clock time in milliseconds after every
     * attempt, whether it succeeded or failed. It is 0 before the first attempt.
     */
    var lastUpdatedMillis: Long = 0
    /** The number of the last authenticated call created from this screen; null before one succeeded. */
    var dialNumber: String? = null
    var errorMessage: String? = null
    var isBlocked: Boolean = false
    var isClosed: Boolean = false
    var isInactive: Boolean = false
    var isEcom: Boolean = false
    /** True once a status change of the card went through on this screen; null before any did. */
    var isDataLoaded: Boolean? = null

    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings, and Dispatchers.Main
     * runs launched work on the main thread.
     */
    val scope: kotlinx.coroutines.CoroutineScope =
        app.coroutine.F_2.a(kotlinx.coroutines.Dispatchers.Main.plus(kotlinx.coroutines.SupervisorJob()))

    var job: Job? = null

    companion object {
        /**
         * Appends id only when enabled is true, so the order of the calls sets the order of the
         * texts.
         */
        fun addIfEnabled(
            id: Int,
            result: ArrayList<Int>,
            enabled: Boolean
        ) {
            if (!enabled) return
            result.add(id)
        }

        /**
         * Each lifecycle state maps to up to four texts gated by the flags in order. INACTIVE uses
         * bl1 and bl2, BLOCKED uses all four, and CLOSED uses bl1 to bl3. Any other state gives an
         * empty list. For example, CLOSED with true, false, true, true yields texts 1 and 3.
         */
        fun bodyTextIdsFor(
            state: CardLifecycleState, bl1: Boolean,
            bl2: Boolean, bl3: Boolean, bl4: Boolean
        ): ArrayList<Int> {
            val result = ArrayList<Int>()
            when (state) {
                CardLifecycleState.INACTIVE -> {
                    addIfEnabled(R.string.Card_Household_CardInactive_Forced_BodyText1, result, bl1)
                    addIfEnabled(R.string.Card_Household_CardInactive_Forced_BodyText2, result, bl2)
                }
                CardLifecycleState.BLOCKED -> {
                    addIfEnabled(R.string.Card_Household_CardBlocked_BodyText1, result, bl1)
                    addIfEnabled(R.string.Card_Household_CardBlocked_BodyText2, result, bl2)
                    addIfEnabled(R.string.Card_Household_CardBlocked_BodyText3, result, bl3)
                    addIfEnabled(R.string.Card_Household_CardBlocked_BodyText4, result, bl4)
                }
                CardLifecycleState.CLOSED -> {
                    addIfEnabled(R.string.Card_Household_CardClosed_BodyText1, result, bl1)
                    addIfEnabled(R.string.Card_Household_CardClosed_BodyText2, result, bl2)
                    addIfEnabled(R.string.Card_Household_CardClosed_BodyText3, result, bl3)
                }
                else -> {}
            }
            return result
        }

        /**
         * Always uses the BLOCKED state. The first two texts are always included, the third
         * appears at variant level 2 or 3, and the fourth only at level 3. For example, level 3
         * gives four ids and level 1 gives two.
         */
        fun collectBodyTextIds(rp: CardStatusPresenter): ArrayList<Int> {
            val state = CardLifecycleState.BLOCKED
            val active2forms = rp.variant.level() == 2 || rp.variant.level() == 3
            val bl1 = true
            val bl2 = true
            val bl3 = active2forms
            val bl4 = rp.variant.level() == 3
            return bodyTextIdsFor(state, bl1, bl2, bl3, bl4)
        }
    }

    override fun destroy() {
        // cancel the presenter's scope and any running job
        app.coroutine.F_2.b(scope, null)
        // job is null when nothing has been started, and then the call is skipped.
        job?.cancel(null)
    }
}
