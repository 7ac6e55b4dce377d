package cards

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.cards3.CardActivationFragment
import app.cards3.CardDailyLimitsFragment
import app.crypto.ServiceLocator
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant
import nb.features.cards.view.CardOverviewActivity
import nb.features.cards.view.CardViewPinActivity

/**
 * The cards launcher of the navigation links: starts the card screen a link names with the card id
 * the link carries, and answers from the session's cards whether a card may be opened.
 */
class CardsLauncher(private val cardsService: ServiceLocator) : DeviceInfo {

    /** The overview; with a card id it opens that card (CardOverviewActivity's deep-link load). */
    override fun openCardsOverview(context: Context, data: String?): Completable {
        context.startActivity(
            Intent(context, CardOverviewActivity::class.java)
                .putExtra("is_deep_link_flag", data != null)
                .putExtra("cardSuffix", data)
        )
        return Completable.complete()
    }

    override fun openCardLimits(context: Context, data: String?): Completable {
        context.startActivity(mainFragment(context, CardDailyLimitsFragment::class.java.name, "card_id", data))
        return Completable.complete()
    }

    override fun openMyCards(context: Context, data: String?): Completable {
        context.startActivity(Intent(context, CardOverviewActivity::class.java))
        return Completable.complete()
    }

    override fun openCardDetails(context: Context, data: String?): Completable {
        ActivityNavigator.startMainFragmentActivity(
            context = context,
            navigation = FragmentType.CARD_OVERVIEW_FRAGMENT_V2,
            bundle = bundleOf("EXTRA_PRODUCT_ID" to data),
        )
        return Completable.complete()
    }

    override fun activateCard(context: Context, data: String?): Completable {
        context.startActivity(mainFragment(context, CardActivationFragment::class.java.name, "card_id", data))
        return Completable.complete()
    }

    override fun openCardPin(context: Context, data: String?): Completable {
        context.startActivity(Intent(context, CardViewPinActivity::class.java).putExtra("card_id", data))
        return Completable.complete()
    }

    override fun openSensitiveSettings(context: Context, data: String?): Completable {
        context.startActivity(
            Intent(context, FragmentType.CARD_SETTINGS_ACTIVITY.activityClass()).putExtra("card_id", data)
        )
        return Completable.complete()
    }

    override fun cardById(cardId: String): Single<Boolean> =
        cardsService.getCards().any { it.id == cardId }

    override fun cardsAvailable(variant: AppVariant): Boolean = variant.mode() != 1

    /** The main fragment activity showing [fragmentClassName] with [key] = [value] as its arguments. */
    private fun mainFragment(context: Context, fragmentClassName: String, key: String, value: String?): Intent =
        Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass())
            .putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", fragmentClassName)
            .putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", bundleOf(key to value))
}
