package auth;

import app.auth.token.AuthToken;
import app.authentication.QueryParams;
import app.cards.CardsSubject;
import app.rx.CardSource;
import app.rx.base.Completable;
import app.rx.base.Single;
import auth3.AuthorizeContinuation;

/**
 * Source of cards and auth tokens. Tokens can be obtained as a Single or through a continuation.
 */
public interface DataSource {
    CardsSubject cards();

    CardSource card(String str);

    Completable removeCard(String str);

    Single<AuthToken> token(QueryParams queryParams);

    Object fetchToken(QueryParams queryParams, AuthorizeContinuation authorizeContinuation);

    void invalidate();
}
