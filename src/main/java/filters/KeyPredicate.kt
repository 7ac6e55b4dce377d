package filters

import app.auth.jwks.Key
import io.reactivex.rxjava3.functions.Predicate

/**
 * Keeps the items that match [value]. [kind] names what is compared; kind 4 matches a JSON Web
 * Key whose kid equals [value].
 */
class KeyPredicate(private val kind: Int, private val value: String) : Predicate<Key> {
    override fun test(item: Key): Boolean = when (kind) {
        4 -> item.kid == value
        else -> throw IllegalArgumentException("Unknown key predicate kind $kind")
    }
}
