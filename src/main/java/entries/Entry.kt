package entries

/**
 * One keyed entry of an [EntryList] or [EntryGroup]: a [Key] paired with either a [Value] or a
 * declared [Type].
 */
class Entry private constructor(
    val key: Key,
    val value: Value?,
    val type: Type?
) {

    /** The name an entry is stored under. */
    class Key(val name: String) {
        override fun equals(other: Any?) = other is Key && other.name == name
        override fun hashCode() = name.hashCode()
        override fun toString() = name
    }

    /** The value an entry holds. */
    class Value(val value: Any?) {
        override fun equals(other: Any?) = other is Value && other.value == value
        override fun hashCode() = value?.hashCode() ?: 0
        override fun toString() = value.toString()
    }

    /** The declared type of an entry that carries no value yet. */
    class Type(val name: String) {
        override fun equals(other: Any?) = other is Type && other.name == name
        override fun hashCode() = name.hashCode()
        override fun toString() = name
    }

    override fun toString() = "$key=${value ?: type}"

    companion object {
        /** An entry holding [value] under [key]. */
        @JvmStatic
        fun of(key: Key, value: Value): Entry = Entry(key, value, null)

        /** An entry declaring [type] under [key]. */
        @JvmStatic
        fun of(key: Key, type: Type): Entry = Entry(key, null, type)
    }
}
