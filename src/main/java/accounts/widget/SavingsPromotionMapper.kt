package accounts.widget

import I8.g_2
import app.serialization.ReadOnlyStatus
import app.serialization.SavingsAccounts
import app.serialization.SavingsAccounts.SavingsAccountsHelpers

/**
 * Whether the home screen offers the savings promotion (SavingsPromoBannerFragment, whose call to
 * action opens the non-saver landing page): the customer holds no savings yet and may start saving,
 * i.e. no holdings and no read-only restriction on the savings state.
 */
object SavingsPromotionMapper : g_2<SavingsAccounts, Boolean> {
    override fun apply_2(savings: SavingsAccounts): Boolean =
        savings.getHolds().isEmpty() &&
            SavingsAccountsHelpers.resolveReadOnlyStatus(savings) == ReadOnlyStatus.NOT_READ_ONLY
}
