/*
 * Acts as a single function object whose behaviour is chosen by caseIndex. Case 0 tests whether a
 * chat event is a ChatEventConnected, and case 1 wraps a non-null string in ResultHolder. Cases 2
 * and 3 cast their argument to ActivityResult or String. Any other index registers
 * PlatformLauncher as a Koin singleton in the given module. Each case casts its argument, so a
 * wrong argument type throws ClassCastException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.chat

import androidx.activity.result.ActivityResult
import textchat.items.ChatEvent
import textchat.items.ChatEventConnected
import app.di.DataDefinitions
import kotlin.reflect.KClass
import nb.features.textchat.TextChatBackgroundService
import app.payment.tokens.PlatformLauncher
import results.ResultHolder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

class ChatModuleInitializer(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        val t = param
        when (caseIndex) {
            0 -> {
                val event = t as ChatEvent
                val instance = TextChatBackgroundService.isRunning
                return event is ChatEventConnected
            }
            1 -> {
                val value = t as String?
                return if (value != null) {
                    ResultHolder(value)
                } else null
            }
            2 -> return t as ActivityResult
            3 -> {
                return t as String
            }
            else -> {
                // Registers a singleton definition for PlatformLauncher in the module
                val module = t as Module
                val definition = DataDefinitions(2)
                val scopeQualifier = zr.b_2.e
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val beanDefinition = BeanDefinition(scopeQualifier, PlatformLauncher::class, null, definition, kind, secondaryTypes)
                val factory = SingleInstanceFactory(beanDefinition)
                // The factory is indexed under its primary type PlatformLauncher with no qualifier
                // and no secondary types, and DataDefinitions(2) supplies the instance.
                module.indexPrimaryType(factory)
                return Unit
            }
        }
    }
}
