/*
 * A suspending yes-or-no check of whether BankID migration has happened.
 */
package app.bankid.migration

interface BankIdMigrationChecker {
    suspend fun isBankIdMigrated(): Boolean
}
