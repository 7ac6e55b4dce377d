/*
 * Reacts to the remember-me switch on the login screen. It dismisses the snackbar unless
 * keepSnackbar is set, then logs the new switch position. When switched off, it clears stored auth
 * data and returns the presenter to method choice. Finally, if the preferred auth method is
 * available, it either disables field 1 and marks the method enabled, or resets fields 1 and 2.
 */
package app.ui5;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.auth.login.LoginPresenter;
import app.auth.token.AuthMethod;
import app.auth3.AuthMethodManager;
import app.common.features.FeatureFlags;

import nb.common.config.AppVariant;

public final class RememberMeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginFragment fragment;

    public RememberMeSwitchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!fragment.keepSnackbar) {
            fragment.dismissSnackbar();
        }
        // Every step after the snackbar needs the view binding, so nothing is tracked or changed
        // while it is null.
        if (this.fragment.binding != null) {
            Analytics.tracker.trackInteraction("Remember-Me-Login-Switch", InteractionEvent.ComponentType.SELECTOR, null, isChecked ? "on" : "off", null, null);
            LoginPresenter presenter = (LoginPresenter) this.fragment.presenter;
            int length = this.fragment.getBinding().personalCodeField.getInput().length();
            this.fragment.getBinding().passwordField.getInput().length();
            AuthMethodManager authMethodManager = presenter.authUtils;
            // Switching off also hides any biometric prompt and clears the busy and
            // biometric-login flags on the presenter.
            if (!isChecked) {
                authMethodManager.clearStoredAuthData();
                presenter.showMethodChoice();
                presenter.getView().hideBiometricPrompt();
                presenter.isBusy = false;
                presenter.isBiometricLogin = false;
            }
            AuthMethod authMethod = authMethodManager.getPreferredMethod();
            FeatureFlags featureFlags = presenter.features;
            AppVariant appVariant = presenter.variant;
            // When the method is not available for this variant and these feature flags, no field
            // is changed.
            if (authMethod.isAvailable(appVariant, featureFlags)) {
                // Only a switch turned on with a non-empty personal code disables field 1; for
                // example, on with an empty code, or any switch-off, resets fields 1 and 2
                // instead.
                if (isChecked && length > 0) {
                    presenter.getView().disableField(1);
                    authMethod.markEnabled(appVariant);
                } else {
                    presenter.getView().resetField(1);
                    presenter.getView().resetField(2);
                }
            }
        }
    }
}
