/*
 * Listener with bind and unbind hooks plus a PersonalCodeSetupFragment result.
 */
package app.callbacks5;

import app.focus.PersonalCodeSetupFragment;

public interface BindCallbacks {
    void onBind();
    void onUnbind();
    void onResult(PersonalCodeSetupFragment fragment);
}
