package registries

import com.airbnb.deeplinkdispatch.base.Utils

/**
 * The deep link registries (BaseRegistry) of the feature modules in app.bootstrap.KoinModules,
 * selected by [kind]: 4 the text chat's, 10 the pre-authenticated call's. Both are built on an
 * empty match index, as the app's other module registries are (app.di2.NetworkDefinitions 4, 5).
 * Neither reads the scope (p1) or the parameters (p2).
 */
class RegistryDefinitions(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        4 -> app.chat.DeepLinkRegistry(Utils.readMatchIndexFromStrings(arrayOf("")), arrayOf())
        10 -> app.deeplink.di.DeepLinkRegistry(Utils.readMatchIndexFromStrings(arrayOf("")), arrayOf())
        else -> throw IllegalArgumentException("No registry definition $kind")
    }
}
