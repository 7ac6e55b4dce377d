package app.di12

import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.core.definition.Kind

/**
 * Declares how one type is built: the scope it belongs to, its main class, an optional qualifier,
 * the function that builds it, its [Kind] and any further classes it is bound under.
 */
class BeanDefinition<T>(
    qualifier: Qualifier,
    clazz: KClass<*>,
    stringQualifier: Qualifier?,
    val definition: Function2<*, *, T>,
    beanKind: Kind,
    secondaryTypes: List<KClass<*>>,
) {

    // The first parameter is the scope qualifier; the names follow the module definitions that
    // pass these by name.
    val scopeQualifier: Qualifier = qualifier

    val kClass: KClass<*> = clazz

    /**
     * The qualifier that tells this binding apart from others of the same class, if any.
     */
    val qualifier: Qualifier? = stringQualifier

    val kind: Kind = beanKind

    /**
     * The secondary classes the definition is also bound under.
     */
    var classes: List<KClass<*>> = secondaryTypes

    /**
     * The scope part of the lookup key, the scope qualifier's value.
     */
    val name: String
        get() = scopeQualifier.value

    override fun toString(): String {
        val qualifierText = qualifier?.let { ",qualifier:$it" } ?: ""
        val scopeText = if (scopeQualifier.value == "_root_") "" else ",scope:$scopeQualifier"
        val typesText = if (classes.isEmpty()) "" else ",binds:" + classes.joinToString(",") { it.qualifiedName ?: it.toString() }
        return "[$kind:'${kClass.qualifiedName}'$qualifierText$scopeText$typesText]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeanDefinition<*>) return false
        return kClass == other.kClass && qualifier == other.qualifier && scopeQualifier == other.scopeQualifier
    }

    override fun hashCode(): Int {
        var result = qualifier?.hashCode() ?: 0
        result = 31 * result + kClass.hashCode()
        result = 31 * result + scopeQualifier.hashCode()
        return result
    }
}
