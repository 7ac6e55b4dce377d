/*
 * Maps a credential to its id, throwing IllegalArgumentException when the id is null.
 */
package app.home.widgets

import credentials.Credential
import io.reactivex.rxjava3.functions.Function

object RequireNonNullStringMapper : Function<Credential, String> {
    override fun apply(t: Credential) = requireNotNull(t.id)
}
