/*
 * One function class whose caseIndex picks the behaviour and decides how first, second and the
 * argument are cast. Case 0 requests one loan, case 1 passes a chat reply to an agent message's
 * action listener, case 2 opens the URL annotation at a tapped text offset, and any other index
 * acts as a filter predicate.
 */
package app.loans3

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import app.account.RxHelpers
import textchat.items.AgentMessageItem
import kotlin.jvm.internal.Ref
import nb.features.textchat.model.ChatResponseOption

class LoanActionFunction(val caseIndex: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val loansRepository = this.first as LoansRepository
                val loansApi = loansRepository.api
                val loanCache = loansRepository.cache
                val productId = this.second as String
                // remove is true only when the id was marked, so the no-cache header goes out on
                // one request and the mark is then gone.
                val cacheControl = if (loanCache.noCacheLoanIds.remove(productId)) "no-cache" else null
                val loan = loansApi.getLoan(loansRepository.loansKey, productId, cacheControl)
                return RxHelpers.createZipWithTag(loan, loan, E8.b_2.a(), "observeOn(...)")
            }
            1 -> {
                val message = o as String
                val listener = (this.first as AgentMessageItem).onAction
                listener?.invoke(this.second as ChatResponseOption, message)
                return Unit
            }
            2 -> {
                val offset = o as Int
                // Start and end both equal the offset, so only a URL annotation covering that
                // character is used; with none, nothing opens.
                val range = (this.first as AnnotatedString).getStringAnnotations("URL", offset, offset).firstOrNull()
                if (range != null) {
                    val url = range.item
                    (this.second as UriHandler).openUri(url)
                }
                return Unit
            }
            else -> {
                // Sequence.minus(element): drops the first item equal to the element, once.
                val removed = this.first as Ref.BooleanRef
                // Once the flag is set, later equal elements pass, e.g. removing 2 from 1, 2, 2
                // keeps 1 and the second 2.
                if (!removed.element && o == this.second) {
                    removed.element = true
                    return false
                }
                return true
            }
        }
    }
}
