/*
 * Answers the migration check with the API's migrated flag, fetched under the BANKID_NO_MIGRATION
 * path segment; anything thrown is reported as not migrated.
 */
package app.bankid.migration

import app.common.features.ServiceType

class BankIdMigrationCheckerImpl(
    val bankIdMigrationApi: BankIdMigrationApi
) : BankIdMigrationChecker {
    override suspend fun isBankIdMigrated(): Boolean {
        return try {
            val pathSegment = ServiceType.Companion.toPathSegment(ServiceType.BANKID_NO_MIGRATION)
            bankIdMigrationApi.fetchMigrationStatus(pathSegment).migrated
        } catch (e: Throwable) {
            false
        }
    }
}
