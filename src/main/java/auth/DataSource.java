package auth;

import app.auth.jwks.Key;
import app.auth.token.AuthToken;
import app.authentication.QueryParams;

import kotlin.coroutines.Continuation;

/**
 * The token service: its signing keys (fetched once and shared, looked up by key id), tokens
 * obtained as a Single or through a continuation, and the revocation of a token.
 */
public interface DataSource {
    d9.d_2<Key> getToken();

    R8.U_2<Key> getKey(String kid);

    F8.a_2 authorize(String token);

    F8.n_2<AuthToken> fetchToken(QueryParams request);

    Object fetchTokenSuspend(QueryParams request, Continuation<? super AuthToken> continuation);

    void invalidate();
}
