package resource

/** A loaded value. */
class DataResource<T, E>(override val data: T) : Resource<T, E>() {

    fun value(): T = data

    override fun equals(other: Any?): Boolean = other is DataResource<*, *> && data == other.data

    override fun hashCode(): Int = data?.hashCode() ?: 0

    override fun toString() = "DataResource(data=$data)"
}
