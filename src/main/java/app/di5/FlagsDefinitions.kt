package app.di5

import org.koin.core.scope.Scope
import app.auth3.AuthMethodManager
import app.solo.migration.AuthorisationFlags
import auth2.OnboardingPrefs

/**
 * Koin definitions of the authorisation flags. [kind] names the definition in the merged hub;
 * each builds the [AuthorisationFlags] the onboarding manager reads: [OnboardingPrefs] over the
 * scope's [AuthMethodManager], which keeps those flags and enrolments.
 */
class FlagsDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val flags: AuthorisationFlags = OnboardingPrefs(scope.get<AuthMethodManager>())
        return flags
    }
}
