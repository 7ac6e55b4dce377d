package cards

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant

/**
 * The cards launcher, bound in Koin under this name: opens the card screens a navigation target
 * names and tells whether cards may be opened. [data] is the navigation data (a card id where the
 * screen shows one card). Each open call completes once the screen is started.
 */
interface DeviceInfo {
    fun openCardsOverview(context: Context, data: String?): Completable

    fun openCardLimits(context: Context, data: String?): Completable

    fun openMyCards(context: Context, data: String?): Completable

    fun openCardDetails(context: Context, data: String?): Completable

    fun activateCard(context: Context, data: String?): Completable

    fun openCardPin(context: Context, data: String?): Completable

    fun openSensitiveSettings(context: Context, data: String?): Completable

    /** Whether the card [cardId] may be opened by the customer. */
    fun cardById(cardId: String): Single<Boolean>

    /** Whether cards are offered in [variant]. */
    fun cardsAvailable(variant: AppVariant): Boolean
}
