package app.accounts

import app.deposit.Account
import io.reactivex.rxjava3.functions.Predicate

/**
 * Keeps a loaded flexi-deposit account only when its balance lies outside the range its deposit
 * allows (below the lowest or above the highest allowed balance); any other account shows no
 * warning.
 */
object RecentAccountFilter : Predicate<Account> {
    override fun test(account: Account): Boolean {
        val flexi = account.torriRex ?: return false
        val balance = account.balance ?: return false
        return balance < flexi.lowestAllowedBalance || balance > flexi.highestAllowedBalance
    }
}
