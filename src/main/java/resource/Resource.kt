package resource

/**
 * The state of a value loaded for a screen: loaded ([DataResource]), failed ([ErrorState]) or
 * another state. [data] is the loaded value of type [T] and [error] the failure of type [E], each
 * null in the states that have none.
 */
abstract class Resource<T, E> {

    /** The loaded value; null unless loaded. */
    open val data: T?
        get() = null

    /** The failure; null unless failed. */
    open val error: E?
        get() = null
}
