// Stand-in for play-services-tapandpay (not served here): only the members this app calls. The Tap-and-Pay
// API entry point, as on a device without the Tap-and-Pay service: it offers no wallet, and reads the state only of the
// tokens a run puts in TOKEN_STATES.
package com.google.android.gms.tapandpay;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public interface TapAndPay {
    /**
     * The tokens the device's wallet holds, by issuer token id, with their state (TokenStatus.b, e.g. 3 while the token
     * waits for the bank's in-app verification): empty on a device without Tap-and-Pay; a run puts a wallet's tokens here.
     */
    java.util.Map<String, Integer> TOKEN_STATES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The API instance the app registers; the stand-in's has no service behind it. */
    TapAndPay TapAndPay = new TapAndPay() {
        @Override
        public PendingResult<GetTokenStatusResult> getTokenStatus(
                GoogleApiClient client, int tokenServiceProvider, String issuerTokenId) {
            // A token the wallet holds reports its state; any other can't be read: the result completes at once, unsuccessful.
            Integer state = TOKEN_STATES.get(issuerTokenId);
            return PendingResults.immediatePendingResult(new GetTokenStatusResult() {
                @Override
                public Status getStatus() {
                    return new Status(state != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.API_NOT_CONNECTED);
                }

                @Override
                public TokenStatus getTokenStatus() {
                    if (state == null) return null;
                    TokenStatus status = new TokenStatus();
                    status.b = state;
                    return status;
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
        public void pushTokenize(GoogleApiClient client, android.app.Activity activity, android.os.Parcelable request) {
            // Without the service there is no Google Pay screen to add the card in: nothing opens.
        }

        @Override
        public String toString() {
            return "TapAndPay (no Tap-and-Pay service on this device)";
        }
    };

    /**
     * The Tap-and-Pay API that a GoogleApiClient is built with. Its client has no service behind
     * it, as on a device without Tap-and-Pay: connecting reports API_UNAVAILABLE.
     */
    Api<Api.ApiOptions.NoOptions> API =
            new Api<>("TapAndPay.API", new UnavailableClientBuilder(), new Api.ClientKey<UnavailableClient>());

    /** Builds the API's client, which never connects. */
    final class UnavailableClientBuilder
            extends Api.AbstractClientBuilder<UnavailableClient, Api.ApiOptions.NoOptions> {
        @Override
        public UnavailableClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks,
                OnConnectionFailedListener onConnectionFailedListener) {
            return new UnavailableClient();
        }
    }

    /** The API's client on a device without Tap-and-Pay: every connect fails, nothing is served. */
    final class UnavailableClient implements Api.Client {
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public void disconnect(String reason) {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return true;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }

    /** The status of one token, named by its token service provider and issuer token id. */
    PendingResult<GetTokenStatusResult> getTokenStatus(
            GoogleApiClient client, int tokenServiceProvider, String issuerTokenId);

    /** The device's stable hardware id, which Google Pay ties tokens to. */
    PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client);

    /** The id of the device's active Google Pay wallet. */
    PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client);

    /**
     * Starts Google Pay's push provisioning of a card (the issuer's token request) on top of the
     * activity, which receives the outcome as an activity result.
     */
    void pushTokenize(GoogleApiClient client, android.app.Activity activity, android.os.Parcelable request);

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
