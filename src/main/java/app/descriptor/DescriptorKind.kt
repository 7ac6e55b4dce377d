package app.descriptor

/**
 * The kind of an [ElementDescriptor]: the scalar, value and structure kinds extend it, and
 * [Named] marks a descriptor whose elements are looked up by name (an enum). Kinds are stateless
 * markers, so two kinds are equal when they are of the same class.
 */
abstract class DescriptorKind {
    object Named : DescriptorKind()

    override fun toString(): String = javaClass.simpleName

    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    override fun hashCode(): Int = toString().hashCode()
}
