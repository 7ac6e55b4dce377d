/*
 * Contract for sharing a beneficiary: enabled and supported checks, a per-beneficiary canHandle
 * test, and two actions that take a Context.
 */
package app.share;

import android.content.Context;

import address.Beneficiary;

import app.ui.button.KindFunction;

public interface ShareHandler {
    boolean isEnabled();

    boolean isSupported();

    void handle(Context context, Beneficiary beneficiary, KindFunction kindFunction);

    boolean canHandle(Beneficiary beneficiary);

    void dispatch(Context context, Beneficiary beneficiary);
}
