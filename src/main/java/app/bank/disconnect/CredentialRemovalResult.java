/*
 * Turns the outcome of a credential removal into a fragment result, posts it on the parent
 * fragment manager under "request_key_remove_credential", then finishes the host activity. A
 * successful removal sends the provider name and access type along with the true flag. A failed
 * one sends only false.
 */
package app.bank.disconnect;

import android.app.Activity;
import android.os.Bundle;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import provider.ProviderType;
import androidx.core.os.BundleKt;

public final class CredentialRemovalResult implements Function3 {
    public final DisconnectBankFragment owner;

    public CredentialRemovalResult(DisconnectBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object removed, Object providerName, Object providerType) {
        // The casts expect a Boolean, a String and a ProviderType in that order; a null first
        // argument throws NullPointerException on unboxing, and a wrong type throws
        // ClassCastException.
        boolean ok = (Boolean) removed;
        String name = (String) providerName;
        ProviderType type = (ProviderType) providerType;
        Bundle args;
        // On failure the name and type are left out of the bundle even when they are non-null.
        if (ok) {
            args = BundleKt.bundleOf(
                    TuplesKt.to("result_key_remove_credential", true),
                    TuplesKt.to("TINK_PROVIDER_NAME", name),
                    TuplesKt.to("TINK_ACCESS_TYPE", type));
        } else {
            args = BundleKt.bundleOf(TuplesKt.to("result_key_remove_credential", false));
        }

        DisconnectBankFragment fragment = this.owner;
        fragment.getParentFragmentManager().setFragmentResult("request_key_remove_credential", args);
        Activity host = fragment.getActivity();
        // When getActivity() returns null, nothing is finished.
        if (host != null) {
            host.finish();
        }
        return Unit.INSTANCE;
    }
}
