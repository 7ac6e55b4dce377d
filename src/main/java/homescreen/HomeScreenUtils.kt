package homescreen

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.home.content.HomeScreenGroupData
import app.home.content.ProductType
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.common.features.FeatureFlags
import nb.features.guidance.GuidanceController
import app.remoteconfig.ItemStore

/**
 * Holds promo-shown flags and registers on the bus at construction, so agreement switches and
 * logout reset them.
 */
class HomeScreenUtils(
    val features: FeatureFlags,
    val remoteConfigs: ItemStore,
    val sharedPref: SharedPreferences,
    rxBus: RxBus,
    val guidanceUtil: GuidanceController,
) {
    var aggregationPromoShown: Boolean = false
    var savingsPromoShown: Boolean = false
    var insurancePromoShown: Boolean = false
    var selnovikPromoShown: Boolean = false

    /** Set once the home screen guidance has been started, so it starts only once. */
    var guidanceShown: Boolean = false

    /** Set once the edit guidance has been recorded as shown. */
    var editGuidanceShown: Boolean = false

    /** The guidance of the home screen: counts and marks the guidance tips. */
    val guidance: GuidanceController
        get() = guidanceUtil

    /** The preferences that keep which guidance is completed. */
    val preferences: SharedPreferences
        get() = sharedPref

    init {
        rxBus.register(this)
    }

    companion object {
        /**
         * Returns the position of the first ACCOUNTS_CARDS group, or -1 when there is none or the
         * list is empty.
         */
        fun indexOfAccountsCards(groupDataList: List<HomeScreenGroupData>): Int {
            var index = 0
            for (homeScreenGroupData in groupDataList) {
                if (homeScreenGroupData.widgetGroupType == ProductType.ACCOUNTS_CARDS) {
                    return index
                }
                index++
            }
            return -1
        }
    }

    @Subscribe
    fun onAgreementSwitched(agreementSwitchedEvent: AgreementSwitchedEvent) {
        // Clearing every flag lets each promo be shown again for the new agreement.
        aggregationPromoShown = false
        savingsPromoShown = false
        insurancePromoShown = false
        selnovikPromoShown = false
    }

    @Subscribe
    fun onLogout(logoutEvent: LogoutEvent) {
        // Cleared on logout so the next user starts with no promo marked as shown.
        aggregationPromoShown = false
        savingsPromoShown = false
        insurancePromoShown = false
        selnovikPromoShown = false
    }
}
