package app.model

/**
 * A holder of entries. [AppUtils][app.util3.AppUtils], as a mapper, turns each [Entry] into the
 * value it holds.
 */
class Container {

    /** One held value. */
    interface Entry {
        fun value(): Any?
    }
}
