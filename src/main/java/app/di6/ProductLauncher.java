/*
 * Contract for opening the product behind a quick action, given the host activity and the app
 * variant.
 */
package app.di6;

import androidx.fragment.app.FragmentActivity;

import app.quickactions.QuickActionType;

import nb.common.config.AppVariant;

public interface ProductLauncher {
    void launch(FragmentActivity fragmentActivity, AppVariant appVariant, QuickActionType quickActionType);
}
