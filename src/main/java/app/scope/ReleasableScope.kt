package app.scope

/** A scope that holds resources until [release] lets them go; after that it is not used again. */
interface ReleasableScope {
    fun release()
}
