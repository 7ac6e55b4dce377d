/*
 * Gives a consent flag as a single value. It returns the migration service's answer only when the
 * feature flag is on and more than a day has passed since the stored check time; otherwise it
 * returns false. The first call with the flag on stores 0 as that time and returns false.
 */
package bankid

import android.content.SharedPreferences
import app.common.coroutines.singleOfAction
import app.common.features.FeatureFlags
import app.bankid.migration.BankIdMigrationChecker as BankIdMigrationService
import app.solo.migration.ConsentFlagProvider
import F8.n_2
import nb.common.config.FeatureFlag

private const val BANK_ID_MIGRATION_CHECK_TIME = "bank_id_migration_check_time"

class BankIdMigrationChecker(
    private val bankIdMigrationService: BankIdMigrationService,
    private val features: FeatureFlags,
    private val sharedPreferences: SharedPreferences
):ConsentFlagProvider {
    override fun getConsentFlag(): n_2<Boolean> {
        if (features.isEnabled(FeatureFlag.BANK_ID_MIGRATION)) {
            val lastValue = sharedPreferences.getLong(BANK_ID_MIGRATION_CHECK_TIME, -1L)
            if (lastValue == -1L) {
                sharedPreferences.edit().putLong(BANK_ID_MIGRATION_CHECK_TIME, 0).apply()
            } else if (System.currentTimeMillis() - lastValue > 24 * 3600 * 1000) {
                return singleOfAction {
                    bankIdMigrationService.isBankIdMigrated()
                }
            }
        }
        return n_2.i(false)
    }
}
