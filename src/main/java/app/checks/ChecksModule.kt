package app.checks

import org.koin.core.scope.Scope
import app.bankid.migration.BankIdMigrationApi
import app.bankid.migration.BankIdMigrationChecker
import app.bankid.migration.BankIdMigrationCheckerImpl
import network.ApiServices

/**
 * Definitions of the start-up checks.
 */
object ChecksModule {

    /**
     * Builds the BankID migration checker from a freshly created [BankIdMigrationApi], as the
     * app's other checker definition (ServiceDefinitions2's last lambda) does.
     */
    class CheckerFactory : Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any? {
            p1 as Scope
            val checker: BankIdMigrationChecker = BankIdMigrationCheckerImpl(
                bankIdMigrationApi = ApiServices.create(BankIdMigrationApi::class.java, "create(...)", false)
            )
            return checker
        }
    }
}
