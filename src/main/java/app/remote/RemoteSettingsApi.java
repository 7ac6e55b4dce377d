/*
 * Declares reactive remote calls with Google Pay result types: an untyped token Single, an
 * enrolment response, signing-order responses looked up by card type or by strings, token
 * reference ids, and a Completable update taking a GooglePaySignature.
 */
package app.remote;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import app.googlepay.GooglePayEnrolmentResponse;
import app.googlepay.GooglePaySignature;
import app.googlepay.GooglePaySigningOrderResponse;
import app.googlepay.GooglePayTokenRefIdsResponse;

import cards.CardType;

public interface RemoteSettingsApi {
    Single<?> fetchToken(String str, String str2);

    Single<GooglePayEnrolmentResponse> fetchSettings(String str, CardType cardType, String str2, String str3, String str4, String str5);

    Single<GooglePaySigningOrderResponse> fetchStatus(String str, CardType cardType, String str2);

    Single<GooglePaySigningOrderResponse> fetchHistory(String str, String str2, String str3);

    Single<GooglePayTokenRefIdsResponse> fetchDefaults();

    Completable updateSettings(String str, String str2, GooglePaySignature googlePaySignature);
}
