package app.onboarding

import org.koin.core.scope.Scope
import app.async2.OnboardingManager
import app.di2.ServiceDefinitions2
import org.koin.core.parameter.ParametersHolder

/**
 * Koin definitions of the onboarding feature, chosen by [kind]. Every kind builds the
 * [OnboardingManager] in the same way as [ServiceDefinitions2]'s onboarding-manager definition
 * (kind 4), so both registrations get an equally wired manager.
 */
class OnboardingDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val parameters = p2 as ParametersHolder
        return ServiceDefinitions2(0.toByte(), 4).invoke(scope, parameters) as OnboardingManager
    }
}
