/*
 * Binds cardId as the first argument, leaving a one-argument suspend function.
 */
package app.cards4

class CardIdInvoker(
    private val block: suspend (String?, String?) -> String,
    private val cardId: String,
) : suspend (String) -> String {
    override suspend fun invoke(v: String): String = block(cardId, v)
}
