package app.loans3

import D1.V1_2
import app.chat3.ChatResponseLambda
import app.account.RxHelpers
import textchat.items.AgentMessageItem
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import nb.features.textchat.model.ChatResponseOption

class LoanActionFunction(val caseIndex: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val loansRepository = this.first as LoansRepository
                val loansApi = loansRepository.loansApi
                val loanCache = loansRepository.loanCache
                val productId = this.second as String
                // remove is true only when the id was marked, so "no-cache" is sent once and the
                // mark is used up.
                val cacheControl = if (loanCache.noCacheLoanIds.remove(productId)) "no-cache" else null
                val loan = loansApi.getLoan(loansRepository.loanPrefix, productId, cacheControl)
                return RxHelpers.createZipWithTag(loan, loan, E8.b_2.a(), "observeOn(...)")
            }
            1 -> {
                val message = o as String
                val listener: ChatResponseLambda? = (this.first as AgentMessageItem).onResponseSelected
                // With no listener set, the selection is dropped.
                listener?.invoke(this.second as ChatResponseOption, message)
                return Unit
            }
            2 -> {
                val offset = o as Int
                // Only the first "URL" range at this exact offset is used. If there is none,
                // nothing is opened.
                val range = (this.first as N1.b_2).b("URL", offset, offset).firstOrNull()
                if (range != null) {
                    val url = range.a as String
                    (this.second as V1_2).a(url)
                }
                return Unit
            }
            else -> return `SequencesKt___SequencesKt$minus$1`.a(this.first as Ref.BooleanRef, this.second, o)
        }
    }
}
