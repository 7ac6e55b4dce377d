/*
 * Deferred RxJava action that saves the login presenter's night-mode choice when it runs. It
 * writes only when the presenter's preferences are the customer-scoped kind. For any other
 * preferences object it does nothing.
 */
package app.auth.login;

import android.content.SharedPreferences;

import nb.common.config.CustomerSharedPreferences;
import io.reactivex.rxjava3.functions.Action;

public final class NightModeTask implements Action {
    public final LoginPresenter owner;
    public final boolean nightMode;

    public NightModeTask(LoginPresenter loginPresenter, boolean nightMode) {
        this.owner = loginPresenter;
        this.nightMode = nightMode;
    }

    @Override
    public final void run() {
        LoginPresenter owner = this.owner;
        // Read when the action runs, not when it is built, so the preferences the presenter holds
        // at that moment are the ones written.
        SharedPreferences preferences = owner.preferences;
        // The flag is only stored in the demo customer's preferences
        if (preferences instanceof CustomerSharedPreferences) {
            ((CustomerSharedPreferences) preferences).selectCustomer("demo_customer");
            ((CustomerSharedPreferences) owner.preferences).edit().putBoolean("nightMode", this.nightMode).commit();
        }
    }
}
