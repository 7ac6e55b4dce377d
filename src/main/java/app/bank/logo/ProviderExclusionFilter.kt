/*
 * Keeps a credential only if its provider name contains neither of two fixed substrings.
 */
package app.bank.logo

import credentials.Credential
import io.reactivex.rxjava3.functions.Predicate

internal object ProviderExclusionFilter : Predicate<Credential> {
    override fun test(input: Credential): Boolean {
        return !input.providerName.contains("neston") && !input.providerName
            .contains("cydalia")
    }
}
