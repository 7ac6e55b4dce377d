/*
 * Reads two Serializable extras from a Bundle with the class-checked getSerializable. The PFM
 * resolution accepts any Serializable, while the logout method must be a LogoutMethod.
 */
package app.settings.logout;

import app.auth.token.LogoutMethod;

import android.os.Bundle;

import java.io.Serializable;

public final class LogoutExtras {

    public static Serializable getPfmResolution(Bundle bundle) {
        return bundle.getSerializable("EXTRA_PFM_RESOLUTION", Serializable.class);
    }

    public static Serializable getLogoutMethod(Bundle bundle) {
        return bundle.getSerializable("logoutMethod", LogoutMethod.class);
    }
}
