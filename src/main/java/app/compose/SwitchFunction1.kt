/*
 * One function object whose kind picks the result. Kinds 0 and 1 return Unit. Kind 2 registers
 * definitions into a Koin module. Any other kind casts its argument to a Pair and returns the
 * first element cast to String.
 */
package app.compose

import app.loan.ActionRequest
import app.display.Displayable
import app.dradario.AccountSelector
import app.common.features.DependencyDefinitions
import app.dradario.DradaRioViewModel
import app.events.EventHost
import app.common.features.ServiceDefinitions
import org.koin.core.module.Module

class SwitchFunction1(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Empty semantics block.
            0 -> Unit
            // Empty module.
            1 -> Unit
            // Seven definitions are added. All but ServiceDefinitions use single, so Koin reuses
            // one instance, while factory builds a new ServiceDefinitions on each request.
            2 -> {
                val module = p0 as Module
                module.single { Displayable() }
                module.single { EventHost() }
                module.single { DradaRioViewModel() }
                module.single { AccountSelector() }
                module.single { DependencyDefinitions() }
                module.single { ActionRequest() }
                module.factory { ServiceDefinitions() }
                Unit
            }
            else -> (p0 as Pair<*, *>).first as String
        }
    }
}
