package app.consent4

import app.tink.model.Category
import credentials.Credential
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

// Used both as a mapper pairing the captured id with a category and as a filter on the credential's provider.
internal class ProviderMatcher(val providerId: String?) : Function<Any, Any>, Predicate<Any> {

    /**
     * Pairs the captured providerId with the category id, e.g. ("p1", categoryId).
     */
    override fun apply(t: Any): Any {
        val categoryId = (t as Category).id
        return Pair(providerId, categoryId)
    }

    /**
     * Expects a Pair whose second value is a Credential or null; a null credential matches only
     * when providerId is also null.
     */
    override fun test(any: Any): Boolean {
        val pair = any as Pair<*, *>
        val credential = pair.second as Credential?
        return credential?.providerId == providerId
    }
}
