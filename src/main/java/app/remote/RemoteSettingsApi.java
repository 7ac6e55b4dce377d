package app.remote;

import F8.n_2;

import R8.U_2;

import app.googlepay.GooglePayEnrolmentResponse;
import app.googlepay.GooglePaySignature;
import app.googlepay.GooglePaySigningOrderResponse;
import app.googlepay.GooglePayTokenRefIdsResponse;

import cards.CardType;

/**
 * Method names do not match their result types; go by the response types: enrolment, signing order
 * and token reference ids.
 */
public interface RemoteSettingsApi {
    U_2 fetchToken(String str, String str2);

    n_2<GooglePayEnrolmentResponse> fetchSettings(String str, CardType cardType, String str2, String str3, String str4, String str5);

    n_2<GooglePaySigningOrderResponse> fetchStatus(String str, CardType cardType, String str2);

    n_2<GooglePaySigningOrderResponse> fetchHistory(String str, String str2, String str3);

    n_2<GooglePayTokenRefIdsResponse> fetchDefaults();

    F8.a_2 updateSettings(String str, String str2, GooglePaySignature googlePaySignature);
}
