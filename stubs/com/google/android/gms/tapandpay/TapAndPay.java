// Stand-in for play-services-tapandpay (not served here): only the members this app calls. The Tap-and-Pay
// API entry point, as on a device without the Tap-and-Pay service: it offers no wallet and no tokens.
package com.google.android.gms.tapandpay;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

public interface TapAndPay {
    /** The API instance the app registers; the stand-in's has no service behind it. */
    TapAndPay TapAndPay = new TapAndPay() {
        @Override
        public PendingResult<GetTokenStatusResult> getTokenStatus(
                GoogleApiClient client, int tokenServiceProvider, String issuerTokenId) {
            // Without the service no status can be read: the result completes at once, unsuccessful.
            return PendingResults.immediatePendingResult(new GetTokenStatusResult() {
                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.API_NOT_CONNECTED);
                }

                @Override
                public TokenStatus getTokenStatus() {
                    return null;
                }
            });
        }

        @Override
        public PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(new GetStableHardwareIdResult() {
                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.API_NOT_CONNECTED);
                }

                @Override
                public String getStableHardwareId() {
                    return null;
                }
            });
        }

        @Override
        public PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(new GetActiveWalletIdResult() {
                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.API_NOT_CONNECTED);
                }

                @Override
                public String getActiveWalletId() {
                    return null;
                }
            });
        }

        @Override
        public String toString() {
            return "TapAndPay (no Tap-and-Pay service on this device)";
        }
    };

    /** The status of one token, named by its token service provider and issuer token id. */
    PendingResult<GetTokenStatusResult> getTokenStatus(
            GoogleApiClient client, int tokenServiceProvider, String issuerTokenId);

    /** The device's stable hardware id, which Google Pay ties tokens to. */
    PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client);

    /** The id of the device's active Google Pay wallet. */
    PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client);

    interface GetActiveWalletIdResult extends Result {
        String getActiveWalletId();
    }

    interface GetTokenStatusResult extends Result {
        TokenStatus getTokenStatus();
    }

    interface GetStableHardwareIdResult extends Result {
        String getStableHardwareId();
    }
}
