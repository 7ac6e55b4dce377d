/*
 * Koin qualifier keyed by a class; the name is fetched once from ClassNameCache and then drives
 * value, equality, hashing and toString.
 */
package app.typekey

import app.classname.ClassNameCache
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

class ClassTypeKey(@JvmField val type: KClass<*>) : Qualifier{
    @JvmField
    val typeName = ClassNameCache.getJavaClassName(type)
    override val value: String
        get() = typeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(javaClass != other?.javaClass) return false

        other as ClassTypeKey
        // Compares names rather than the KClass objects, so two keys built from different KClass
        // instances still match when their names match.
        if(typeName == other.typeName) return true

        return false
    }

    override fun hashCode(): Int {
        return typeName.hashCode()
    }

    override fun toString(): String {
        return typeName
    }

}
