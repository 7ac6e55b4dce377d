/*
 * Declares two calls. One fetches using a string and re-authorization data. The other loads the
 * list of agreements for an app variant as a Single.
 */
package app.accounts2;

import app.agreements.model.Agreement;
import app.agreements.model.ReAuthorizationData;
import app.rx.operators2.MaybeObserveOn;

import java.util.List;

import nb.common.config.AppVariant;

import io.reactivex.rxjava3.core.Single;

public interface ServiceApi {
    MaybeObserveOn fetch(String str, ReAuthorizationData reAuthorizationData);

    Single<List<Agreement>> loadList(AppVariant appVariant);
}
