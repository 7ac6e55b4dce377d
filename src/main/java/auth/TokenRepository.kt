/*
 * Implements DataSource on top of TokenApi, using the token service name as the path prefix for
 * every request. The fetched key set lives in the static ValueHolder.instance, so all repositories
 * share it. getToken creates or reuses that cached key source, and getKey filters it by kid.
 * invalidate clears it so that the next getToken starts a new fetch.
 */
package auth

import E8.b_2
import F8.a_2
import F8.n_2
import N8.h_2
import N8.s_2
import R8.U_2
import app.auth.token.AuthToken
import app.authentication.QueryParams
import app.common.features.ServiceType
import cache.ValueHolder
import d9.d_2
import filters.KeyPredicate

class TokenRepository(private val api: TokenApi) : DataSource {

    /**
     * This prefix comes from TOKEN_SERVICE and is passed to every endpoint below.
     */
    private val serviceName = ServiceType.nameOf(ServiceType.TOKEN_SERVICE)

    // Reuses the cached key subject; drops it when E() reports true and starts a new fetch when none is cached
    @Suppress("UNCHECKED_CAST")
    override fun getToken(): d_2<Jwk> {
        // The holder is created on first use and stored statically, so the cache outlives this
        // instance.
        var holder = ValueHolder.instance
        if (holder == null) {
            holder = ValueHolder()
            ValueHolder.instance = holder
        }
        val cached = holder.value as d_2<Jwk>?
        if (cached != null && cached.E()) {
            holder.value = null
        }
        val current = holder.value as d_2<Jwk>?
        if (current == null) {
            var freshHolder = ValueHolder.instance
            if (freshHolder == null) {
                freshHolder = ValueHolder()
                ValueHolder.instance = freshHolder
            }
            // The subject is cached before the request starts, so a later call during the fetch
            // gets the same pending subject instead of starting a second request.
            val subject = d_2.F<Jwk>()
            freshHolder.value = subject
            // TokenWrapperMapper turns the JwkKeys response into its keys list.
            api.fetchKeys(serviceName)
                .h(TokenWrapperMapper)
                .s(b_2.a())
                .e(subject)
            return subject
        }
        return current
    }

    override fun getKey(kid: String): U_2<Jwk> {
        // Going through getToken means a key lookup reuses the cached fetch, or starts one when
        // nothing is cached.
        val filtered = getToken().k(KeyPredicate(4, kid))
        return U_2<Jwk>(filtered)
    }

    override fun authorize(token: String): a_2 {
        // The "access-token" value is completed locally without a revoke call
        if (token == "access-token") {
            return h_2.a
        }
        // Any other token is revoked against the service prefix, using the same b_2.a() as the key
        // fetch.
        val revoke = api.revokeToken(serviceName, token)
        val scheduler = b_2.a()
        return s_2(revoke, scheduler)
    }

    /**
     * The request's params become the form fields, which is also how the suspend variant below
     * sends them.
     */
    override fun fetchToken(request: QueryParams): n_2<AuthToken> =
        api.requestToken(serviceName, request.params)

    override suspend fun fetchTokenSuspend(request: QueryParams): AuthToken =
        api.requestTokenSuspend(serviceName, request.params)

    /**
     * Clearing the value makes the next getToken create a new subject and fetch the keys again.
     */
    override fun invalidate() {
        var holder = ValueHolder.instance
        if (holder == null) {
            holder = ValueHolder()
            ValueHolder.instance = holder
        }
        holder.value = null
    }
}
