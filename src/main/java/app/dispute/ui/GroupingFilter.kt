package app.dispute.ui

import app.googlepay.GooglePayTokenRefIdsResponse
import app.tink.model.Category
import io.reactivex.rxjava3.functions.Function

/**
 * Picks the one entry of a loaded collection that belongs to [key]; [classId] tells which
 * collection the chain carries. 1: a list of transaction categories gives the category whose id
 * is [key]. 2: the token references of all cards give those of card [key]. No match throws
 * NoSuchElementException, which ends the chain with an error.
 */
internal class GroupingFilter(private val key: String?, private val classId: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (classId) {
        1 -> (t as List<*>).first { (it as Category).id == key }!!
        else -> (t as GooglePayTokenRefIdsResponse).cardWithTokens[key]
            ?: throw NoSuchElementException("No token references for card $key")
    }
}
