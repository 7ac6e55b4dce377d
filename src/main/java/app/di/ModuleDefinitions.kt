/*
 * Serves either as a Koin module body or as an event check, depending on id. For ids 0 and 1 it
 * registers three singletons on the Module passed in and returns Unit. Any other id tests whether
 * the ChatEvent passed in is an AgentMessageItem.
 */
package app.di

import textchat.items.AgentMessageItem
import textchat.items.ChatEvent
import app.directdebit.api.ConsentDialogManager
import app.directdebit.api.PolicyChecker
import directdebit.DirectDebitService
import app.meeting.MeetingPromptController
import meetings.contract.CardActionHandler
import meetings.repository.SessionStateHolder
import org.koin.core.definition.Definition
import org.koin.core.module.Module

// id selects which module body (or event check) this instance runs
@Suppress("UNCHECKED_CAST")
class ModuleDefinitions(private val id: Int) : (Any?) -> Any? {

    /**
     * p1 must be a Module for ids 0 and 1 and a ChatEvent otherwise, or the cast throws. The
     * Definition casts are unchecked, so a type mismatch only surfaces when the binding is
     * resolved.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                (p1 as Module).apply {
                    single(definition = ServiceDefinitions(0) as Definition<SessionStateHolder>)
                    single(definition = DataDefinitions(0) as Definition<MeetingPromptController>)
                    single(definition = DependencyDefinitions(0.toByte(), 0) as Definition<CardActionHandler>)
                }
                return Unit
            }
            // ServiceDefinitions(1) returns the DirectDebitService that DataDefinitions(1)
            // registers, so a PolicyChecker lookup resolves to that same DirectDebitRepository.
            1 -> {
                (p1 as Module).apply {
                    single(definition = ServiceDefinitions(1) as Definition<PolicyChecker>)
                    single(definition = DataDefinitions(1) as Definition<DirectDebitService>)
                    single(definition = DependencyDefinitions(0.toByte(), 1) as Definition<ConsentDialogManager>)
                }
                return Unit
            }
            else -> return (p1 as ChatEvent) is AgentMessageItem
        }
    }

}
