/*
 * Declares two calls returning n_2<TokenHolder>, one taking a TokenTarget request and one a String
 * id.
 */
package app.subjecttoken;

import F8.n_2;
import app.tokenexchange.TokenHolder;
import app.tokenexchange.TokenTarget;

public interface ThreadApi {
    n_2<TokenHolder> fetchThreadRequest(TokenTarget request);
    n_2<TokenHolder> fetchThread(String id);
}
