package factories

import org.koin.core.scope.Scope
import app.deeplink.DeepLinkRegistry
import components.FactoryComponent
import preauthdata.PreauthCallRepository
import preauthservice.PreauthCallService
import services.FactoryService
import textchat.TextChatNavigator

/**
 * Koin definitions of the feature modules in app.bootstrap.KoinModules, selected by [kind]: 1 the
 * text chat navigator, 4 the MWA deep link registry, 8 the pre-authenticated call service. p1 is
 * the Koin scope; the parameters (p2) are not read. app.di8.ModuleConfigurer adds 2 [FactoryComponent]
 * and 6 [FactoryService].
 */
class FactoryDefinitions(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as Scope
        return when (kind) {
            1 -> TextChatNavigator()
            // The micro web apps' registry, the one CalvaFenActivity dispatches with.
            4 -> DeepLinkRegistry()
            2 -> FactoryComponent()
            6 -> FactoryService()
            8 -> PreauthCallService(scope.get<PreauthCallRepository>())
            else -> throw IllegalArgumentException("No factory definition $kind")
        }
    }
}
