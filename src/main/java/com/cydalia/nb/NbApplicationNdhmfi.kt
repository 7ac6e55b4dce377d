/*
 * Adds this build's own dependency modules on top of those its superclass registers, including a
 * preferences provider built from two SharedPreferences. registerModules calls super first, so the
 * inherited modules come before the ones appended here in the final list.
 */
package com.cydalia.nb

import activation.activationModule
import ads.adsModule
import android.content.SharedPreferences
import authentication.authenticationModule
import bluetooth.bluetoothModule
import bootstrap.PreferencesProvider
import cardcontrol.cardControlModule
import cardpin.cardPinModule
import changelog.changelogModule
import faq.faqModule
import featureflags.featureFlagsModule
import fingerprint.fingerprintModule
import loans.loanApplicationModule
import org.koin.core.module.Module
import org.koin.dsl.module
import passcode.passcodeModule
import passwords.passwordsModule
import permissions.permissionsModule
import processlifecycle.processLifecycleModule
import registration.registrationModule
import remoteconfig.remoteConfigModule
import sandbox.sandboxModule
import signing.signingModule
import tracking.trackingModule
import versioninfo.versionInfoModule
import wallet.walletModule

class NbApplicationNdhmfi : NbCommonApplication() {

    override fun registerModules(modules: ArrayList<Module>) {
        super.registerModules(modules)

        // Both get() calls ask for an unqualified SharedPreferences, so they resolve the same
        // definition; as a single, the provider is built once, when it is first requested.
        modules.add(module { single<PreferencesProvider> { AppPreferences(get(), get()) } })
        modules.add(cardControlModule)
        modules.add(authenticationModule)
        modules.add(signingModule)
        modules.add(registrationModule)
        modules.add(activationModule)
        modules.add(passcodeModule)
        modules.add(fingerprintModule)
        modules.add(changelogModule)
        modules.add(adsModule)
        modules.add(loanApplicationModule)
        modules.add(permissionsModule)
        modules.add(bluetoothModule)
        modules.add(walletModule)
        modules.add(faqModule)
        modules.add(remoteConfigModule)
        modules.add(featureFlagsModule)
        modules.add(sandboxModule)
        modules.add(versionInfoModule)
        modules.add(trackingModule)
        modules.add(processLifecycleModule)
        modules.add(passwordsModule)
        // buildList yields a one-element list, so this appends cardPinModule as the last entry.
        modules.addAll(buildList { add(cardPinModule) })
    }

    /**
     * Passes both preferences straight to the PreferencesProvider constructor, so the single above
     * can build the provider type.
     */
    class AppPreferences(
        preferences: SharedPreferences,
        preferences1: SharedPreferences
    ) : PreferencesProvider(preferences, preferences1)

    companion object {
        /**
         * A const, so the value 0 is inlined wherever it is used at compile time.
         */
        const val DEFAULT_ID = 0
    }
}
