/*
 * Returns a different result depending on the kind given to the constructor: 0 reads whether a
 * payment item is removable, 1 returns a menu group's items, 2 returns the analytics action of a
 * quick action's type, and any other value registers three definitions on a Koin module and
 * returns Unit. The argument is cast without a check, so an argument of the wrong type for the
 * kind throws ClassCastException.
 */
package app.dispatch4

import app.bootstrap.CoreDefinitions
import app.bridge.ImageBytesLoader
import app.bridge.PreferenceJsonReader
import app.chat.KoinModuleDefinitions
import app.di2.FeatureDefinitions
import app.payment.list.PaymentItem
import app.quickactions.QuickAction
import card.dispute.api.WelleZaRepository
import org.koin.core.module.Module
import org.koin.core.definition.Definition
import search2.MenuGroup

class DispatchFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> (arg as PaymentItem).isRemovable
            1 -> (arg as MenuGroup).items()
            2 -> {
                val action = arg as QuickAction
                action.type.analyticsAction
            }
            else -> {
                // Koin module definitions
                val module = arg as Module
                // single makes Koin keep one shared WelleZaRepository, while the two factory calls
                // below make Koin build a new instance on each request.
                module.single<WelleZaRepository>(definition = CoreDefinitions(8) as Definition<WelleZaRepository>)
                module.factory<PreferenceJsonReader>(definition = KoinModuleDefinitions(7) as Definition<PreferenceJsonReader>)
                module.factory<ImageBytesLoader>(definition = FeatureDefinitions(0.toByte(), 9) as Definition<ImageBytesLoader>)
                Unit
            }
        }
    }

}
