package app.codes

import org.koin.core.scope.Scope
import bramevio.MapperFactory

/**
 * Koin definitions of the mappers; [kind] names the definition in the merged hub. The binding is
 * of the [MapperFactory] type itself, so the definition hands out the mapper factory of the same
 * kind (kind 5: the onboarding's notification-permission step).
 */
class MapperDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as Scope
        return MapperFactory(kind)
    }
}
