/*
 * Describes a parcelable savings account with balances, limits, holds and restrictions, plus
 * stateless helpers that derive read-only status, zero-defaulted balances and yes/no flags from
 * those getters. Restrictions are matched by exact title string, so helper titles and restriction
 * codes must agree letter for letter. validateAll calls perform on each nested hold, restriction
 * and balance.
 */
package app.serialization

import android.os.Parcelable
import app.callbacks4.ActionCallback
import java.math.BigDecimal
import app.limits.Limit

interface SavingsAccounts : ActionCallback, Parcelable {

    fun getSummary(): ServiceAgreements?

    fun getCurrentBalance(): MonetaryParcelable?

    fun getAvailableBalance(): MonetaryParcelable?

    fun getPendingBalance(): MonetaryParcelable?

    fun getBlockedBalance(): MonetaryParcelable?

    fun getLimits(): List<Limit>?

    fun getHolds(): List<AccountDetails>

    fun getRestrictions(): List<TitledParcelable>?

    fun getReadOnlyStatus(): ReadOnlyStatus

    fun isVisible(): Boolean

    fun isActive(): Boolean

    fun isClosed(): Boolean

    object SavingsAccountsHelpers {

        fun resolveReadOnlyStatus(savingsAccounts: SavingsAccounts): ReadOnlyStatus {
            // Restrictions are checked in list order and the first matching title wins: for
            // [Youngster_Restriction, US_Resident_Restriction] the result is YOUNGSTER_READ_ONLY;
            // a null or empty list, or no match, gives NOT_READ_ONLY.
            savingsAccounts.getRestrictions()?.forEach {
                    when {
                        it.getTitle() == "US_Resident_Restriction" -> return ReadOnlyStatus.US_RESIDENT_READ_ONLY
                        it.getTitle() == "UK_Resident_Restriction" -> return ReadOnlyStatus.UK_RESIDENT_READ_ONLY
                        it.getTitle() == "Youngster_Restriction" -> return ReadOnlyStatus.YOUNGSTER_READ_ONLY
                    }
            }

            return ReadOnlyStatus.NOT_READ_ONLY
        }

        fun getCurrentBalanceOrZero(savingsAccounts: SavingsAccounts): BigDecimal {
            // A missing balance and a missing limit both give ZERO.
            val currentBalanceLimit = savingsAccounts.getCurrentBalance()?.getLimit()
            return currentBalanceLimit ?: BigDecimal.ZERO
        }

        fun getAvailableBalanceOrZero(savingsAccounts: SavingsAccounts): BigDecimal {
            val availableBalanceLimit = savingsAccounts.getAvailableBalance()?.getLimit()
            return availableBalanceLimit ?: BigDecimal.ZERO
        }

        /**
         * True when the restriction list is null or lacks FI_Unconfirmed_Agreement_Restriction; a
         * found entry maps to false through let.
         */
        fun hasNoUnconfirmedAgreement(savingsAccounts: SavingsAccounts): Boolean =
                savingsAccounts.getRestrictions()
                        ?.firstOrNull { it.getTitle() == "FI_Unconfirmed_Agreement_Restriction" }
                        ?.let { false } ?: true

        /**
         * isEligible is compared to true, so null counts as not eligible; an empty hold list gives
         * false.
         */
        fun hasHolds(savingsAccounts: SavingsAccounts): Boolean =
                savingsAccounts.getHolds()
                        .find { it.isJoint() || it.isEligible == true } != null

        /**
         * Uses the same three titles as resolveReadOnlyStatus, so it is true exactly when that
         * method returns something other than NOT_READ_ONLY; a null list gives false.
         */
        fun hasAgeOrResidencyRestriction(savingsAccounts: SavingsAccounts): Boolean =
                savingsAccounts.getRestrictions()
                        ?.any {
                            it.getTitle() == "Youngster_Restriction" ||
                                    it.getTitle() == "UK_Resident_Restriction" ||
                                    it.getTitle() == "US_Resident_Restriction"
                        }
                        ?: false

        /**
         * Holds are always walked; a null restriction list or a null balance is skipped.
         */
        fun validateAll(savingsAccounts: SavingsAccounts) {
            savingsAccounts.getHolds().forEach { it.perform() }
            savingsAccounts.getRestrictions()?.forEach { it.perform() }
            savingsAccounts.getCurrentBalance()?.perform()
            savingsAccounts.getAvailableBalance()?.perform()
            savingsAccounts.getPendingBalance()?.perform()
            savingsAccounts.getBlockedBalance()?.perform()
        }
    }
}
